/*
 * Builds the onboarding ViewModel, creating its OnboardingFlag from the current version string
 * with the activity as context.
 */
package app.onboarding

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import onboarding2.OnboardingFlags

class OnBoardingViewModelFactory(
    private val currentVersion: String,
    private val activity: Activity,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored, so every call yields a new OnBoardingViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OnBoardingViewModel(
        onBoardingController = OnboardingFlags.create(
            currentVersion = currentVersion,
            context = activity,
        )
    ) as T
}
