package ui.screens.map

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.labels.LabelStoreFactory
import app.push.IntegerResources
import app.warnings.provider.WarningDataRepository
import de.selvavel.bbk.mobile.app.BbkApplication
import version.VersionRepositoryFactory

/**
 * Builds the map screen's MapViewModel from the application's components: the permission and
 * location actions, the feature configuration, the remote values, the provider map-data
 * repository, the labels and the version store.
 */
class MapViewModelFactory(
    private val activity: Activity
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val application = activity.application as BbkApplication
        val interval = activity.resources.getInteger(IntegerResources.intervalRes)
        return MapViewModel(
            activity = activity,
            settingsController = application.repository,
            featureToggleController = application.config,
            remoteConfigController = application.valueReader,
            mapRepo = WarningDataRepository.WarningDataRepositoryFactory.create(application),
            labelsRepo = LabelStoreFactory.create(interval, application.applicationContext),
            versionRepo = VersionRepositoryFactory.create(interval, application.applicationContext)
        ) as T
    }
}
