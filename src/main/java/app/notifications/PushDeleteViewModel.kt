/*
 * Adds push switching for one provider on top of SeverityViewModel. It offers two ways to turn
 * push off, a way to re-register the stored or default severity, and a way to enable push with a
 * given severity. Each removal marks the model busy and push off before the server call. On
 * success it updates the provider's preferences; on failure it restores both flags and shows the
 * error. Subscriptions are kept in the inherited disposables.
 */
package app.notifications

import android.app.Activity
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import app.dashboard.CoronaActions
import app.logging.Logger
import app.settings2.SeverityViewModel
import de.selvavel.bbk.mobile.app.base.model.Provider
import de.selvavel.bbk.mobile.app.base.model.cap.Severity
import de.selvavel.bbk.mobile.app.registration.controller.PushController
import settings.slider.WizardViewModel

class PushDeleteViewModel(
    activeWizard: WizardViewModel?,
    lifecycleOwner: LifecycleOwner,
    settingsController: CoronaActions,
    private val sharedPreferencesProvider: SharedPreferences,
    private val pushController: PushController,
    private val provider: Provider
) : SeverityViewModel(activeWizard, lifecycleOwner, pushController, settingsController, sharedPreferencesProvider, provider) {

    fun deletePush(activity: Activity) {

        // Push shows as off before the server answers, and the error branch turns it back on.
        busy.value = true
        pushEnabled.value = false
        disposables.add(
            pushController.deletePreference(provider.pushSeverityKey)
                .subscribe(
                    { onDeleteSuccess() },
                    {
                        Logger.warn(
                            TAG,
                            "deleteFailed() " + provider.pushSeverityKey
                        )
                        showError(it, activity)
                        pushEnabled.value = true
                        busy.value = false
                    }
                ))
    }

    private fun onDeleteSuccess() {

        Logger.verbose(
            TAG,
            "deleteSuccess() " + provider.pushSeverityKey
        )
        // Unlike deletePushStrict, success here forgets the stored severity in preferences and in
        // memory. A later showSeverity then falls back to the provider's default.
        SeverityViewModel.clearSeverity(sharedPreferencesProvider)
        severity = null
        busy.value = false
    }

    fun deletePushStrict(activity: Activity) {

        busy.value = true
        pushEnabled.value = false
        disposables.add(
            pushController.deletePreference(provider.pushSeverityKey)
                .subscribe(
                    { onDeleteComplete() },
                    {
                        Logger.warn(
                            TAG,
                            "deleteFailed() " + provider.pushSeverityKey
                        )
                        busy.value = false
                        pushEnabled.value = true
                        showError(it, activity)
                    }
                ))
    }

    /**
     * Keeps the stored severity and only records push as disabled, so showSeverity can register
     * the same level again later.
     */
    private fun onDeleteComplete() {

        Logger.verbose(
            TAG,
            "deleteSuccess() " + provider.pushSeverityKey
        )
        busy.value = false
        SeverityViewModel.setPushEnabled(false, sharedPreferencesProvider)
    }

    fun showSeverity(activity: Activity) {

        // Without a chosen severity the provider default is used. If both are null, nothing is
        // sent to the server.
        val severity = severity ?: provider.defaultSeverity
        severity?.let {
            setSeverityOnServer(provider, it, activity)
        }
    }

    /**
     * Switches push on for a provider without a severity slider: registers the given severity
     * (Unknown, i.e. every warning) on the server; success stores it and turns push on.
     */
    fun enablePush(severity: Severity, activity: Activity) {
        setSeverityOnServer(provider, severity, activity)
    }

    companion object {

        private val TAG: String = javaClass.simpleName
    }
}
