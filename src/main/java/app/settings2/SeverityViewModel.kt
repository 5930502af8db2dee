/*
 * Holds the push message severity setting for one provider and keeps stored preferences, server
 * registration and Compose state in step. Companion functions read and write the severity and push
 * flag in SharedPreferences under the PushPrefKeys names. init loads them once, seeds pushEnabled
 * and moves an optional wizard to the matching step. updateSeverity sends a changed value through
 * PushController, and only a successful registration persists it and updates the in-memory
 * severity. A failure shows a snackbar and rolls back the wizard step or the push flag.
 * Subscriptions and the loading observer live until onCleared releases them.
 */
package app.settings2

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.dashboard.CoronaActions
import app.logging.Logger
import app.main.StringIds
import io.reactivex.disposables.CompositeDisposable
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.Severity
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil
import de.selvavel.bbk.mobile.app.registration.controller.PushController
import de.selvavel.bbk.mobile.app.registration.exception.NetworkException
import settings.slider.WizardViewModel

open class SeverityViewModel(
        wizardViewModel: WizardViewModel?,
        lifecycleOwner: LifecycleOwner,
        private val pushController: PushController, settingsController: CoronaActions,
        private val sharedPreferencesProvider: SharedPreferences,
        private val provider: Provider
) : ViewModel() {
    /**
     * Last severity known to be registered. It is set from storage in init and afterwards only by
     * a successful server call, so a failed attempt can be retried with the same value.
     */
    protected var severity: Severity?

    protected val disposables = CompositeDisposable()

    val busy = mutableStateOf<Boolean>(false)
    val settingsEnabled = mutableStateOf<Boolean>(true)
    /**
     * Assigned in both branches of init, because it starts false whenever no severity could be
     * resolved.
     */
    val pushEnabled: MutableState<Boolean>

    // Observed for the model's whole life, since it outlives the screen that built it, and
    // released in onCleared.
    private val loadingState = settingsController.loadingState
    private val loadingObserver = Observer<Boolean> { settingsEnabled.value = it }


    companion object {
        private val tag = javaClass.simpleName

        fun getPrefs(provider: Provider, context: Context): SharedPreferences {
            Logger.verbose(tag, String.format("get shared prefs for provider '$provider.name'"))
            // Each provider gets its own private preferences file, named after the provider with
            // "Settings" appended.
            return context.getSharedPreferences(provider.name + "Settings", Context.MODE_PRIVATE)

        }

        ///////////////////////////////////////////////////
        // state

        fun getSavedSeverity(provider: Provider,
                         sharedPreferences: SharedPreferences): Severity? {

            val severity = sharedPreferences.getString(app.settings2.PushPrefKeys.getSeverityKey(), null)

            // With nothing stored, ralsavio always counts as push on, lhp as off, and any other
            // provider as on.
            val pushState = when (provider) {
                Provider.ralsavio -> true
                Provider.lhp -> sharedPreferences.getBoolean(app.settings2.PushPrefKeys.getPushKey(), false)
                // push is true messages are handled
                else -> sharedPreferences.getBoolean(app.settings2.PushPrefKeys.getPushKey(), true)
            }
            // For example, lhp with nothing stored gives pushState false and so null. A provider
            // stored as push on but without a severity falls back to its defaultSeverity.
            val currentSeverity = when {
                severity == null && pushState -> provider.defaultSeverity
                severity == null -> null
                else -> Severity.getValueOf(severity)
            }
            return currentSeverity
        }

        /**
         * Defaults to true when the flag was never written, unlike the lhp branch of
         * getSavedSeverity.
         */
        fun isPushEnabled(sharedPreferences: SharedPreferences) =
                sharedPreferences.getBoolean(app.settings2.PushPrefKeys.getPushKey(), true)

        fun setPushEnabled(enabled: Boolean, sharedPreferences: SharedPreferences) {
            sharedPreferences.edit().putBoolean(app.settings2.PushPrefKeys.getPushKey(), enabled).apply()

        }

        fun saveSeverity(severity: Severity,
                         sharedPreferences: SharedPreferences) {

            val editor = sharedPreferences.edit()
            // Writing the severity and push true in one apply keeps the two keys from disagreeing
            // after a save.
            editor.putString(app.settings2.PushPrefKeys.getSeverityKey(), severity.name).putBoolean(app.settings2.PushPrefKeys.getPushKey(), true).apply()
        }

        fun clearSeverity(sharedPreferences: SharedPreferences) {
            // Mirror of saveSeverity: dropping the severity also marks push as off, so
            // getSavedSeverity then returns null.
            sharedPreferences.edit().remove(app.settings2.PushPrefKeys.getSeverityKey())
                    .putBoolean(app.settings2.PushPrefKeys.getPushKey(), false).apply()
        }
    }

    ///////////////////////////////////////////////////
    // api

    init {
        severity = getSavedSeverity(provider, sharedPreferencesProvider)
        // Local copy so the mutable property can be smart-cast to non-null in the when below.
        val severity = severity
        if (severity != null) {
            Logger.verbose(tag, "set severity to " + severity)
            pushEnabled = mutableStateOf(isPushEnabled(sharedPreferencesProvider))

            // Extreme maps to STEP_1, Severe to STEP_2 and every other severity to STEP_3, the
            // same mapping used to restore the step after a failed registration.
            wizardViewModel?.setStep(when (severity) {
                Severity.Extreme -> WizardViewModel.WizardStep.STEP_1
                Severity.Severe -> WizardViewModel.WizardStep.STEP_2
                else -> WizardViewModel.WizardStep.STEP_3
            })

        } else {
            this.pushEnabled = mutableStateOf(false)
        }

        loadingState.observeForever(loadingObserver)
    }

    ///////////////////////////////////////////////////
    // slider

    protected fun showError(t: Throwable, activity: Activity) {
        // A NetworkException carries its own string resource. Any other throwable gets the generic
        // error text.
        val errorResId = when (t) {
            is NetworkException -> {
                t.resId
            }
            else -> {
                StringIds.genericError
            }
        }

        val errorMessage = activity.getString(errorResId)
        Logger.warn(tag, "throw error: " + errorMessage)

        SnackbarUtil.showSnackbar(activity, errorMessage)
    }

    fun updateSeverity(severity: Severity, context: Activity,
                    wizardViewModel: WizardViewModel? = null) {
        // Picking the already registered severity again causes no server call and no state change.
        if (this.severity == null || this.severity != severity) {
            Logger.verbose(tag, "setSeverity() for provider '${provider}' to '${severity}'")
            setSeverityOnServer(provider, severity, context, wizardViewModel)
        }
    }

    protected fun setSeverityOnServer(provider: Provider, severity: Severity,
                                      activity: Activity, wizardViewModel: WizardViewModel? = null) {
        busy.value = true
        // Push is shown as on before the result arrives. The error branch turns it back off only
        // when no wizard is driving the change.
        pushEnabled.value = true
        val disposable = pushController.registerPreference(provider.pushSeverityKey, severity.value).subscribe({
            Logger.verbose(tag, "registerSuccess() ${provider}.pushSeverityKey")
            // Storage and the in-memory severity change only after the server accepted the value.
            saveSeverity(severity, sharedPreferencesProvider)
            busy.value = false
            this.severity = severity
        }, { t ->
            Logger.warn(tag, "registerFailed() ${provider}.pushSeverityKey")
            showError(t, activity)
            busy.value = false
            wizardViewModel?.let {
                // restore the wizard step of the severity that is still stored
                getSavedSeverity(provider, sharedPreferencesProvider)?.let {
                    wizardViewModel.setStep(when (it) {
                        Severity.Extreme -> WizardViewModel.WizardStep.STEP_1
                        Severity.Severe -> WizardViewModel.WizardStep.STEP_2
                        else -> WizardViewModel.WizardStep.STEP_3
                    })
                }
            }
            if (wizardViewModel == null) {
                pushEnabled.value = false
            }
        })

        // Kept so onCleared can dispose a request that is still running when the model goes away.
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Without this the forever observer would keep writing into settingsEnabled of a cleared
        // model.
        loadingState.removeObserver(loadingObserver)
        disposables.clear()
        super.onCleared()
    }
}
