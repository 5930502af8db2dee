/*
 * Builds DataProtectionViewModel for ViewModelProvider. modelClass is never checked, so the result
 * is cast unchecked.
 */
package app.dataprotection

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.privacy.PrivacyPolicyFactory

class DataProtectionViewModelFactory (private val activity: Activity) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each create call makes a new store from the held activity.
        val privacyPolicyRepository = PrivacyPolicyFactory.create(activity)

        @Suppress("UNCHECKED_CAST")
        return DataProtectionViewModel(
            activity,
            privacyPolicyRepository
        ) as T
    }
}
