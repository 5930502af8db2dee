/*
 * Builds an AddChannelViewModel from the activity, its BbkApplication's subscribeChannelController
 * and geoDatabase, and MainActivity's presenter.
 */
package app.ui.addchannel

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.selvavel.bbk.mobile.app.BbkApplication
import de.selvavel.bbk.mobile.app.ui.MainActivity

class AddChannelViewModelFactory(private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The casts throw ClassCastException unless the activity is a MainActivity with a
        // BbkApplication, and the result is returned as T whatever modelClass is.
        @Suppress("UNCHECKED_CAST")
        return AddChannelViewModel(
            activity,
            (activity.application as BbkApplication).subscribeChannelController,
            (activity as MainActivity).presenter,
            (activity.application as BbkApplication).geoDatabase
        ) as T
    }
}
