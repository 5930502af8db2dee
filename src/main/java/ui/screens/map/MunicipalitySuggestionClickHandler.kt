package ui.screens.map

import android.app.Activity
import valretix.ValreTixViewModel.GemeindeForm

/**
 * Handles actions when the user clicks a municipality suggestion.
 *
 * @property viewModel The [MapViewModel] containing the logic for handling
 * the [GemeindeForm] click.
 */
internal class MunicipalitySuggestionClickHandler(val viewModel: MapViewModel) : (GemeindeForm, Activity) -> Unit {

    /**
     * Lets this handler be passed wherever a (GemeindeForm, Activity) -> Unit callback is
     * expected; p1 is the selected municipality and p2 the current Activity.
     */
    override fun invoke(p1: GemeindeForm, p2: Activity) {
        this.onSuggestionClicked(p1, p2)
    }

    /**
     * Invoked when a municipality suggestion is clicked.
     *
     * Delegates the click to [MapViewModel.onMunicipalityClicked].
     *
     * @param municipality The selected municipality.
     * @param activity The current [Activity].
     */
    private fun onSuggestionClicked(municipality: GemeindeForm, activity: Activity) {
        this.viewModel.onMunicipalityClicked(municipality, activity)
    }
}
