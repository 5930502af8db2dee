/*
 * Creates the PushDeleteViewModel for one provider. It takes the settings repository and push
 * controller from the application object, and the provider's own preferences from
 * SeverityViewModel.getPrefs. The requested model class is not checked, so this factory fits only
 * where that type is requested.
 */
package app.notifications

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.registration.PushControllerProvider
import app.settings2.SeverityViewModel
import de.selvavel.bbk.mobile.app.base.model.Provider
import settings.SettingsComponent
import settings.slider.WizardViewModel

class PushViewModelFactory(
    private val wizardViewModel: WizardViewModel?,
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val provider: Provider
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The application must implement both SettingsComponent and PushControllerProvider. A null
        // repository or push controller throws at the !! below.
        val settingsController = (activity.application as SettingsComponent).repository
        val pushController = (activity.application as PushControllerProvider).pushController
        val preferences = SeverityViewModel.getPrefs(provider, activity)
        @Suppress("unchecked_cast")
        return PushDeleteViewModel(
            wizardViewModel,
            lifecycleOwner,
            settingsController!!,
            preferences,
            pushController!!,
            provider
        ) as T
    }
}
