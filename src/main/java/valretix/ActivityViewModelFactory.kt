/*
 * Builds a ValreTixViewModel from the activity and its application's geo database, whatever model
 * class is asked for; the application must be a BbkApplication.
 */
package valretix

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.selvavel.bbk.mobile.app.BbkApplication

class ActivityViewModelFactory(private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ValreTixViewModel(
            activity,
            (activity.application as BbkApplication).geoDatabase
        ) as T
    }
}
