/*
 * Builds a GoogleMapNinaViewModel for the activity given at construction, taking its settings
 * controller from the application, which must implement SettingsComponent.
 */
package app.map

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import settings.SettingsComponent

internal class GoogleMapNinaViewModelFactory(
    private val activity: Activity
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GoogleMapNinaViewModel(
            activity = activity,
            settingsController = (activity.application as SettingsComponent).repository
        ) as T
    }
}
