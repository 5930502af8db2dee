/*
 * Creates ImprintViewModel instances from an activity, supplying a repository built by
 * ImprintRepositoryFactory and the app's package-named shared preferences.
 */
package app.imprint

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.ImprintRepository
import repository.ImprintRepositoryFactory

class ImprintViewModelFactory(
    private val activity: Activity
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored, so any request returns an ImprintViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val imprintRepository: ImprintRepository = ImprintRepositoryFactory.create(activity)
        // This name matches the file that PreferenceManager uses for default shared preferences.
        val appPackageSharedPreferences = activity
            .getSharedPreferences(activity.application.packageName + "_preferences",
                Context.MODE_PRIVATE)

        return ImprintViewModel(
            activity,
            imprintRepository,
            appPackageSharedPreferences
        ) as T
    }
}
