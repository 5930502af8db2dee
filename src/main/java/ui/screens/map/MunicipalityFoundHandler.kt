package ui.screens.map

import android.app.Activity
import com.google.android.gms.maps.model.LatLng

/**
 * Handles logic when a municipality has been found via search.
 *
 * @property viewModel The [MapViewModel] instance responsible
 * for reacting to a found municipality.
 */
internal class MunicipalityFoundHandler(val viewModel: MapViewModel) : (LatLng, String, Activity) -> Unit {

    /**
     * Called when a municipality is found during a search operation.
     *
     * This callback delegates the handling to [onMunicipalityFound].
     */
    override fun invoke(p1: LatLng, p2: String, p3: Activity) =
        this.onMunicipalityFound(p1, p2, p3)

    /**
     * Forwards the found municipality to [MapViewModel.onSearchResultSelected].
     *
     * @param newUserLocation contains latitude and longitude of the found municipality.
     * @param municipalityName the string describing the found municipality.
     * @param activity the current [Activity].
     */
    private fun onMunicipalityFound(
        newUserLocation: LatLng,
        municipalityName: String,
        activity: Activity
    ) = this.viewModel.onSearchResultSelected(newUserLocation, municipalityName, activity)
}
