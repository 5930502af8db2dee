/*
 * Creates the warning screen's view model by building each repository it needs and passing the
 * screen arguments through unchanged. One timeout read from resources configures the logo,
 * event-code, label and version repositories. The warning and geojson repositories are both keyed
 * by the same warning id. Whatever class is requested, the result is a CapWarningViewModel.
 */
package ui.capwarning

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import version.VersionRepositoryFactory
import app.labels.LabelStoreFactory
import app.push.IntegerResources
import app.warning.WarningRepositoryFactory
import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.base.model.DashboardData
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning
import de.selvavel.bbk.mobile.app.repository.event_codes.EventCodesRepositoryFactory
import app.logo.LogoRepositoryFactory
import warnings.WarningsRepositoryFactory

/**
 * At least one of dashboardData, warningId or capWarning must supply an id. They are tried in that
 * order, and if all three are null the !! throws a NullPointerException inside create.
 */
class CapWarningViewModelFactory(
    private val activity: Activity,
    private val isFromDashboard: Boolean = false,
    private val cityName: String? = null,
    private val dashboardData: DashboardData? = null,
    private val capWarning: CapWarning? = null,
    private val warningId: String? = null,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Read once when the factory is constructed, so every create call uses the same value.
     */
    private val timeout =
        activity.resources.getInteger(IntegerResources.intervalRes)

    /**
     * The cast to T is unchecked, so a caller asking for another type fails only where it uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CapWarningViewModel.create(
            activity = activity,
            isFromDashboard = isFromDashboard,
            cityName = cityName,
            dashboardData = dashboardData,
            capWarning = capWarning,
            logoRepository = LogoRepositoryFactory.create(
                timeout,
                activity.application.baseContext
            ),
            warningRepository = WarningRepositoryFactory.createRepository(
                activity.application as BbkApplication,
                dashboardData?.id ?: warningId ?: capWarning?.identifier!!
            ),
            eventCodesRepository = EventCodesRepositoryFactory.create(
                timeout,
                activity.application.applicationContext
            ),
            labelsRepository = LabelStoreFactory.create(
                timeout,
                activity.application.applicationContext
            ),
            versionRepository = VersionRepositoryFactory.create(
                timeout,
                activity.application.applicationContext
            ),
            geojsonRepository = WarningsRepositoryFactory.create(
                activity.application as BbkApplication,
                dashboardData?.id ?: warningId ?: capWarning?.identifier!!
            )
        ) as T
}
