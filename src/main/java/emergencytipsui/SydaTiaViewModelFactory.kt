package emergencytipsui

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fetch.ResponseLoader
import app.ui.sydatia.SydaTiaLoader
import app.ui.sydatia.SydaTiaViewModel

/**
 * Builds the emergency tips view model on a loader for the content server.
 */
class SydaTiaViewModelFactory(private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SydaTiaViewModel(ResponseLoader(SydaTiaLoader(activity.applicationContext))) as T
}
