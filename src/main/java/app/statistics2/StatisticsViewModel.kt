package app.statistics2

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.CoronaActions
import app.dashboard.RemoteParameter
import app.dashboard.RemoteValueReader
import de.selvavel.bbk.mobile.app.BbkApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the usage-statistics switch. statisticsEnabled is the stored consent ("googleAnalytics",
 * read through the app's consent settings); statisticsAllowed tells whether statistics may be
 * collected by this build at all: the remote minimum version code must not exceed the app's
 * version code, the same rule MatomoTracker applies before sending anything.
 */
class StatisticsViewModel(
    private val settings: CoronaActions,
    valueReader: RemoteValueReader
) : ViewModel() {

    private val enabledState = MutableStateFlow(settings.isEnabled)
    val statisticsEnabled: StateFlow<Boolean> = enabledState.asStateFlow()

    private val allowedState = MutableStateFlow(
        valueReader.getRemoteValue(RemoteParameter.matomo_min_version_code) <= VERSION_CODE
    )
    val statisticsAllowed: StateFlow<Boolean> = allowedState.asStateFlow()

    /**
     * Stores the new consent; turning it off shows the notice snackbar on the activity.
     */
    fun toggle(value: Boolean, activity: Activity) {
        settings.setAnalyticsEnabled(value, activity)
        enabledState.value = settings.isEnabled
    }

    class Factory(private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val app = activity.application as BbkApplication
            return StatisticsViewModel(app.repository, app.valueReader) as T
        }
    }

    private companion object {
        // version code of this build, as in MainActivity and MatomoTracker
        const val VERSION_CODE = 4549
    }
}
