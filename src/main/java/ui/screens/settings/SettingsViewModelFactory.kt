package ui.screens.settings

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.ConfigProvider
import app.main.PreferenceStore

/**
 * Builds the settings hub's view model from the app preferences ("BbkPreferencesFile", where
 * MainActivity reads the design) and the application's feature configuration.
 */
class SettingsViewModelFactory(private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsViewModel(
        PreferenceStore.getInstance(activity.applicationContext).preferences,
        (activity.application as ConfigProvider).config
    ) as T
}
