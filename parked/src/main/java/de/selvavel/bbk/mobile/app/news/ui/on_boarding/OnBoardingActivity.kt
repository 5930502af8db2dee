/*
 * Shows an introduction flow built from an OnBoardingEntryModel that arrives in the launching
 * Intent, on top of BaseIntroductionActivity. Launcher.start packs a version string and the
 * entries into extras. onCreate unpacks them, keeps the entries in entryModel and builds an
 * OnBoardingViewModel from the version before calling super.onCreate. setupViewModel turns the
 * stored entries into the skip button setting and IntroSlide items, and onDestroy notifies the
 * onboarding view model after the base teardown.
 */
package de.selvavel.bbk.mobile.app.news.ui.on_boarding

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import de.selvavel.bbk.mobile.app.news.repository.on_boarding.OnBoardingEntryModel
import introduction.BaseIntroductionActivity
import introductionitems.IntroSlide
import introductionviewmodel.IntroductionViewModel
import onboardingviewmodel.OnBoardingViewModel
import onboardingviewmodel.OnBoardingViewModelFactory
import app.tracker.TrackerComponent

class OnBoardingActivity : BaseIntroductionActivity() {

    /**
     * Null until onCreate reads the argEntries extra, and stays null if that extra is missing or
     * holds another type.
     */
    private var entryModel: OnBoardingEntryModel? = null

    private lateinit var onBoardingViewModel: OnBoardingViewModel

    override fun setupViewModel(viewModel: IntroductionViewModel) {
        // Without entries neither the skip button nor any slide is set.
        val entryModel = this.entryModel ?: return
        viewModel.setSkipButton(entryModel.skipButton)
        viewModel.setSlides(entryModel.slides.map { it ->
            IntroSlide(
                title = it.title,
                description = it.description,
                imageUrl = it.imageUrl
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as TrackerComponent).cache.trackActivityScreen(this)

        // Launcher.start always supplies this extra; starting the activity any other way without
        // it makes the cast to a non-null String throw.
        val version: String = intent.getStringExtra("argVersion") as String

        val entries: OnBoardingEntryModel? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(
                "argEntries",
                OnBoardingEntryModel::class.java
            )
        } else {
            // Extras of another type are ignored instead of failing the cast
            intent.getParcelableExtra<Parcelable>("argEntries") as? OnBoardingEntryModel
        }

        this.entryModel = entries

        onBoardingViewModel = ViewModelProvider(
            this,
            OnBoardingViewModelFactory(version, this)
        )[OnBoardingViewModel::class.java]

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        onBoardingViewModel.onActivityDestroyed()
    }

    companion object Launcher {
        fun start(currentVersion: String, onBoardingEntryModel: OnBoardingEntryModel, activity: Activity) {
            val intent = Intent(activity, OnBoardingActivity::class.java)
            intent.putExtra("argVersion", currentVersion)
            intent.putExtra("argEntries", onBoardingEntryModel)
            // The extra keys here must match the ones read in onCreate; request code 0 is what the
            // caller receives back in onActivityResult.
            activity.startActivityForResult(intent, 0)
        }
    }
}
