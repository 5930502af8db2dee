/*
 * A ViewModel that lets a screen record, through an OnboardingFlag, that onboarding has been
 * shown.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import onboarding2.OnboardingFlag

class OnBoardingViewModel(
    private val onBoardingController: OnboardingFlag,
) : ViewModel() {

    /**
     * Marks the onboarding as shown.
     */
    fun finishOnBoarding() {
        onBoardingController.markShown()
    }
}
