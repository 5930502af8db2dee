/*
 * Shows onboarding slides delivered in the launch Intent. launch packs the version and the entries
 * as extras. onCreate reads them and builds a version-keyed OnBoardingViewModel before the base
 * onCreate runs. initViewModel then copies the skip flag and the slides into the pager state.
 */
package de.selvavel.bbk.app.news.ui.on_boarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.onboarding.OnBoardingViewModel
import app.onboarding.OnBoardingViewModelFactory
import app.pager.BasePagerActivity
import app.pager.PagerPage
import app.pager.PagerViewModel
import app.tracker.TrackerComponent
import de.selvavel.bbk.app.news.repository.on_boarding.OnBoardingEntryModel

class OnBoardingActivity : BasePagerActivity() {

    companion object {
        fun launch ( currentVersion : String,onBoardingEntryModel: OnBoardingEntryModel,activity: Activity) {
            val intent = Intent(activity, OnBoardingActivity::class.java)
            // The keys argVersion and argEntries must match the reads in onCreate.
            intent.putExtra("argVersion",currentVersion)
            intent.putExtra("argEntries",onBoardingEntryModel)
            activity.startActivityForResult(intent,0)
        }
    }

    private lateinit var onBoardingViewModel: OnBoardingViewModel
    private lateinit var onBoardingEntryModel: OnBoardingEntryModel

    override fun onCreate(savedInstanceState: Bundle?) {
        val tracker = (application as TrackerComponent).cache
        tracker.trackActivityScreen(this)

        // Both extras are required; if either one is missing, the cast throws and the activity
        // fails to start.
        val currentVersion = intent.getStringExtra("argVersion") as String
        onBoardingEntryModel = intent.getSerializableExtra("argEntries") as OnBoardingEntryModel
        onBoardingViewModel =
            ViewModelProvider(
                this,
                OnBoardingViewModelFactory(currentVersion,this)
            )[OnBoardingViewModel::class.java]

        // Called last so the lateinit fields are set if the base onCreate calls initViewModel,
        // since reading them earlier would throw.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs only when the activity is actually finishing, not on configuration changes.
        if (isFinishing) onBoardingViewModel.finishOnBoarding()
    }

    // inject the pager entries
    override fun initViewModel(viewModel: PagerViewModel) {
        viewModel.skipVisible.value = onBoardingEntryModel.skipButton
        // Null titles or messages become empty strings, so a slide with no msg shows an empty
        // body.
        viewModel.pages.value = onBoardingEntryModel.slides.map {
            PagerPage(imagePath = it.getImagePath(),title = it.getTitle().orEmpty(), body = it.getMsg().orEmpty())
        }
    }


}
