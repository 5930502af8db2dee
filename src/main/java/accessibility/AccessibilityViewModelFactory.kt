/*
 * Builds AccessibilityViewModel with the activity as its context for ViewModelProvider. The
 * requested model class is ignored.
 */
package accessibility

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AccessibilityViewModelFactory(private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        @Suppress("unchecked_cast")
        return AccessibilityViewModel(activity) as T
    }
}
