/*
 * Decides on each subscription whether onboarding must show for the current version. If it must,
 * the code loads the entries for the current locale prefix and opens OnBoardingActivity. The
 * returned Completable completes in every case, including on error.
 */
package de.selvavel.bbk.app.news.ui.on_boarding

import android.annotation.SuppressLint
import android.app.Activity
import de.selvavel.bbk.app.news.repository.on_boarding.OnBoardingEntryModel
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import onboarding.OnBoardingRepositoryFactory
import onboarding2.OnboardingFlags

class OnBoardingLauncher {

    companion object {

        @SuppressLint("CheckResult")
        fun showIfNeeded (currentVersion : String,activity : Activity) : Completable {
            // defer runs the flag check and the loading again on each subscribe, not at the moment
            // showIfNeeded is called.
            return Completable.defer {
                val source = OnboardingFlags.create(currentVersion,activity).shouldShow()


                val showCheck : (Boolean) -> ObservableSource<out OnBoardingEntryModel> = { currentShouldShow ->
                    if (currentShouldShow){
                        val prefix = LocalisationUtil.getCurrentPrefix()
                        OnBoardingRepositoryFactory.create(prefix,currentVersion,activity).toObservable()
                    }
                    else Observable.empty()
                }


                val openAction : (OnBoardingEntryModel) -> CompletableSource = { currentEntries ->
                    OnBoardingActivity.launch(currentVersion,currentEntries,activity)
                    Completable.complete()
                }

                source
                    .flatMapObservable(showCheck)
                    .flatMapCompletable(openAction)
                    .onErrorComplete()
            }

        }
    }
}
