/*
 * Builds MyLocationViewModel for an activity, taking the settings controller and tracker from its
 * application, which must implement SettingsComponent and TrackerComponent or the casts fail.
 */
package mylocation

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.tracker.TrackerComponent
import settings.SettingsComponent

class MyLocationViewModelFactory(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast to T is unchecked: any requested modelClass receives a MyLocationViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MyLocationViewModel(
        (activity.application as SettingsComponent).repository,
        (activity.application as TrackerComponent).cache,
        activity,
        lifecycleOwner
    ) as T
}
