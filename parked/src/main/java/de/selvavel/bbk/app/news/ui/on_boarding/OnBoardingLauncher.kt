package de.selvavel.bbk.app.news.ui.on_boarding

import android.annotation.SuppressLint
import android.app.Activity
import de.selvavel.bbk.app.news.repository.on_boarding.OnBoardingEntryModel
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import gh.b_2
import gh.f_2
import gh.n_2
import gh.o_2
import onboarding.OnBoardingRepositoryFactory
import onboarding2.OnboardingFlags

class OnBoardingLauncher {

    companion object {

        @SuppressLint("CheckResult")
        fun launch (currentVersion : String,activity : Activity) : b_2 {
            return b_2.k {
                val source = OnboardingFlags.create(currentVersion,activity).toObservable()


                // Entries load only when the flag is true, using the device language prefix and
                // current version.
                val showCheck : (Boolean) -> o_2<out OnBoardingEntryModel> = { currentShouldShow ->
                    if (currentShouldShow){
                        val prefix = LocalisationUtil.getLanguagePrefix()
                        OnBoardingRepositoryFactory.create(prefix,currentVersion,activity).loadEntries()
                    }
                    else n_2.u()
                }


                // Opens the onboarding screen with the loaded entries and the same version string.
                val openAction : (OnBoardingEntryModel) -> f_2 = { currentEntries ->
                    OnBoardingActivity.launch(currentVersion,currentEntries,activity)
                    b_2.i()
                }

                source
                    .q(showCheck)
                    .D(openAction)
                    .s()
            }

        }
    }
}
