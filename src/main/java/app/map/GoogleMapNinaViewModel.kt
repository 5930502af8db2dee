package app.map

import android.app.Activity
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil
import com.google.android.gms.maps.LocationSource.OnLocationChangedListener
import app.main.StringIds
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn
import app.logging.Logger
import app.dashboard.CoronaActions
import app.dashboard.EmptyCallback
import app.location2.FusedLocationSource
import java.lang.ref.WeakReference

internal class GoogleMapNinaViewModel(
    activity: Activity,
    private val settingsController: CoronaActions
) : ViewModel() {

    private val mapLoadedState = MutableStateFlow(false)
    val mapLoaded = mapLoadedState.asStateFlow()
    private val disposables = CompositeDisposable()

    /**
     * The activity last handed to this model, held weakly so a destroyed one is not kept alive;
     * the location polling and its snackbars use it.
     */
    private var currentActivity = WeakReference(activity)

    init {
        // With status 0 or 1, the map counts as loaded as soon as the model is built, without
        // waiting for checkLocationSettings.
        val permissionState =  settingsController.getPermissionStatus(activity)
        // Statuses 0 and 1 need no notice
        if (permissionState == 0 || permissionState == 1) {
            mapLoadedState.value = true
        }
    }

    val locationSource = LocationSource()

    /**
     * The first corner is the southwest one and the second the northeast one, the order
     * LatLngBounds expects.
     */
    val mapBounds = LatLngBounds(
        LatLng(47.269076, 5.866278),
        LatLng(54.911325, 15.042277)
    )

    // Requests the last location every five seconds while the map is loaded
    val newLocationFlow: SharedFlow<LocationState.LocationEvent> = channelFlow {
        // WhileSubscribed cancels this loop at the delay once the last collector leaves. Each pass
        // releases the previous subscription in disposables before adding a new one, and the last
        // one is released in onCleared.
        while (true) {
                val activity = currentActivity.get()?.takeUnless { it.isDestroyed }
                if (mapLoaded.value && activity != null) {
                    disposables.clear()
                    subscribeLocation(
                        activity,
                        settingsController,
                        { location ->
                            lastLocation = location
                            // A null location is still stored in lastLocation but is never
                            // emitted.
                            if (location != null) {
                                trySend(LocationState.LocationEvent(location))
                            }
                        },
                        disposables
                    )
                }
            delay(5000)
        }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Checks the location permission status once and shows the notice if it is needed.
     * [doOnMapLoaded] is called afterwards in every case.
     */
    fun checkLocationSettings(activity: Activity, doOnMapLoaded: (Activity) -> Unit) {
        currentActivity = WeakReference(activity)
        if (!mapDialogShown) {
            // Set before the check, so later calls from this or any other instance skip the notice
            // even if it is still open.
            mapDialogShown = true
            val noticeCallback = object : EmptyCallback() {
                override fun onDecline() {
                    mapLoadedState.value = true
                }
            }
            val permissionState = settingsController.getPermissionStatus(activity)
            // Statuses 0 and 1 need no notice
            if (permissionState == 0 || permissionState == 1) {
                mapLoadedState.value = true
            } else {
                // Here mapLoaded becomes true only when the notice callback fires, and until then
                // the flow requests no location.
                settingsController.showNotice(activity, noticeCallback)
            }
        }

        // This is called even while the notice is still open, so the map may run before mapLoaded
        // is true.
        doOnMapLoaded(activity)
    }

    internal companion object {
        // Shared by all instances, so the check above runs only once
        private var mapDialogShown = false
        private val TAG = GoogleMapNinaViewModel::class.java.simpleName

        fun subscribeLocation(
            activity: Activity,
            settingsController: CoronaActions,
            onLocationReceived: (Location?) -> Unit,
            compositeDisposable: CompositeDisposable
        ) {
            compositeDisposable.add(
                FusedLocationSource(settingsController, activity)
                    .getLastLocation(activity)
                    .subscribe(
                        { location ->
                            Logger.debug(TAG, "last location: $location")
                            onLocationReceived(location)
                            // The null is passed on first, then the user is told that no location
                            // is available.
                            if (location == null) {
                                SnackbarUtil.showSnackbar(
                                    activity,
                                    activity.getString(StringIds.locationUnavailable)
                                )
                            }
                        },
                        { throwable ->
                            Logger.exception(TAG, throwable)
                            SnackbarUtil.showSnackbar(activity, activity.getString(StringIds.locationError))
                        })
            )
        }
    }

    /**
     * Holds at most one listener, and emit does nothing before a listener is set or after
     * deactivate.
     */
    class LocationSource : com.google.android.gms.maps.LocationSource {
        private var listener: OnLocationChangedListener? = null

        override fun activate(locationSourceListener: OnLocationChangedListener) {
            listener = locationSourceListener
        }

        override fun deactivate() {
            listener = null
        }

        fun emit(location: Location) {
            listener?.onLocationChanged(location)
        }
    }

    var lastLocation: Location? = null

    sealed class LocationState {
        data class LocationEvent(val location: Location) : LocationState()
    }
}
