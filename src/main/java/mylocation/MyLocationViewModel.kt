/*
 * Backs a location-subscription toggle by exposing enabled, busy and error as read-only state
 * flows. setMyLocationEnabled sets enabled and busy at once, then calls the settings controller's
 * Rx dialog. On success, applySubscriptionResult finishes the change. On failure, enabled is
 * reverted, the failure is reported and an error event is emitted. A coroutine started in init
 * turns those events into snackbars on the activity from the latest toggle call, while a
 * forever-observer maps the controller's loading state onto error until onCleared.
 */
package mylocation

import android.app.Activity
import androidx.core.content.edit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.CoronaActions
import app.main.PreferenceStore
import app.main.Settings
import app.main.StringIds
import app.resource.ids.TextIds
import app.ui.AccessibilityUtils
import tracking.Tracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import de.selvavel.bbk.mobile.app.base.exception.PermissionDenyException
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeoutException

class MyLocationViewModel(
    private val settingsController: CoronaActions,
    private val tracker: Tracker,
    activity: Activity,
    lifecycleOwner: LifecycleOwner
) : ViewModel() {
    /**
     * Holds every dialog subscription so onCleared can dispose any that are still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Seeded from the controller's stored setting at construction, then changed only by the toggle
     * path.
     */
    private val enabledState = MutableStateFlow(readLocationSetting())
    val enabled = enabledState.asStateFlow()

    private val busyState = MutableStateFlow(false)
    val busy = busyState.asStateFlow()

    private val errorState = MutableStateFlow(false)
    val error = errorState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped
     * rather than stored.
     */
    private val events = MutableSharedFlow<Event.ErrorEvent>()

    /**
     * The activity last handed to this ViewModel, held weakly so a destroyed one is not kept
     * alive; error snackbars go there.
     */
    private var currentActivity = WeakReference(activity)

    // error is the inverse of the loading state, so false from the controller shows as an error.
    // Observed for the model's whole life, since it outlives the screen that built it, and
    // released in onCleared.
    private val loadingState = settingsController.getLoadingState()
    private val loadingObserver = Observer<Boolean> { state -> errorState.value = !state }

    private fun readLocationSetting() = settingsController.isLocationEnabled()


    /**
     * The UI sees the requested state and busy before the dialog call ends. For example, toggling
     * on and then failing leaves enabled false and busy false again.
     */
    fun setMyLocationEnabled(state: Boolean, context: Activity) {
        currentActivity = WeakReference(context)
        enabledState.value = state
        busyState.value = true

        // Both subscription and observation use the IO scheduler, so both callbacks, including
        // their state flow writes, run off the main thread.
        disposables.add(
            settingsController.buildDialog(state, context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        applySubscriptionResult(state, context)
                    },
                    {
                        busyState.value = false
                        enabledState.value = !state

                        // emit may suspend until the collector takes the event, so it runs in a
                        // coroutine instead of directly in the Rx callback.
                        viewModelScope.launch(Dispatchers.IO) {
                            events.emit(Event.ErrorEvent(it))
                        }
                        val exception: Exception
                        val firebaseCrashlytics: FirebaseCrashlytics

                        // The requested state picks which failure is tracked and which message is
                        // recorded. Crashlytics receives the last request, response and headers
                        // from Settings as custom keys only when Settings.enabled is true.
                        if (state) {
                            tracker.reportMyLocationSubscribeFailed()
                            if (Settings.enabled) {
                                firebaseCrashlytics = FirebaseCrashlytics.getInstance()
                                firebaseCrashlytics.setCustomKey("Request", Settings.lastRequest)
                                firebaseCrashlytics.setCustomKey("Response", Settings.lastResponse)
                                firebaseCrashlytics.setCustomKey("Header", Settings.lastRequestHeaders)
                                exception = java.lang.Exception("Subscribe my location failed")
                                firebaseCrashlytics.recordException(exception)
                            }
                        } else {
                            tracker.reportMyLocationUnsubscribeFailed()
                            if (Settings.enabled) {
                                firebaseCrashlytics = FirebaseCrashlytics.getInstance()
                                firebaseCrashlytics.setCustomKey("Request", Settings.lastRequest)
                                firebaseCrashlytics.setCustomKey("Response", Settings.lastResponse)
                                firebaseCrashlytics.setCustomKey("Header", Settings.lastRequestHeaders)
                                exception = java.lang.Exception("Unsubscribe my location failed")
                                firebaseCrashlytics.recordException(exception)
                            }
                        }
                    }
                )
        )
    }

    /**
     * Reached only after the dialog call succeeds. On subscribe, it starts the location updater
     * and stores showBatteryOptimization as true.
     */
    private fun applySubscriptionResult(state: Boolean, context: Activity) {
        busyState.value = false

        if(state){
            tracker.reportMyLocationSubscribed()
            // This runs on the IO thread chosen by observeOn, so the pause below blocks that
            // thread, not the UI thread.
            val fromAccessibility = AccessibilityUtils.isTouchExplorationOn(context)


            if (fromAccessibility) {
                // short pause while touch exploration is active
                Thread.sleep(500)
            }
            settingsController.getLocationUpdater(context).start()
            PreferenceStore.getInstance(context.applicationContext).getPreferences().edit {
                putBoolean("showBatteryOptimization", true)
            }
        } else {
            tracker.reportMyLocationUnsubscribed()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with observeForever in init; without it the controller's loading state would keep
        // notifying this cleared model.
        loadingState.removeObserver(loadingObserver)
        disposables.clear()
    }

    /**
     * Private, so only this class can create or match these events.
     */
    private sealed class Event {
        data class ErrorEvent(val throwable: Throwable) : Event()
    }

    init {
        // Runs for the ViewModel's lifetime on Main and turns each error into a snackbar on the
        // current activity (skipped once it is gone): permission and timeout failures get their
        // own text, anything else the generic one.
        viewModelScope.launch(Dispatchers.Main) {
            events
                .collect {
                    // The weak reference may be cleared or may point to a destroyed activity; in
                    // either case the event is consumed without a snackbar.
                    val activity = currentActivity.get()?.takeUnless { a -> a.isDestroyed } ?: return@collect
                    SnackbarUtil.showSnackbar(
                        activity,
                        when (it.throwable){
                            is PermissionDenyException -> activity.getString(StringIds.permissionDeniedError)
                            is TimeoutException -> activity.getString(StringIds.timeoutError)
                            else -> activity.getString(TextIds.genericError)
                        }
                    )
                }
        }
        // Placed last, after loadingState and loadingObserver are initialized above, so the
        // observer it registers is never null.
        loadingState.observeForever(loadingObserver)
    }
}
