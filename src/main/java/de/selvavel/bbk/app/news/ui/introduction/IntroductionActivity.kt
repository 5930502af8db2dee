/*
 * Shows a fixed five-page introduction in the shared pager screen. The companion functions start
 * this activity for a result, using request code 0 or one the caller picks. onCreate runs the base
 * setup first and then reports the screen to the tracker taken from the application. initViewModel
 * fills the pager's page list from drawable and string resources.
 */
package de.selvavel.bbk.app.news.ui.introduction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.main.DrawableIds
import app.main.StringIds
import app.pager.BasePagerActivity
import app.pager.PagerPage
import app.pager.PagerViewModel
import app.resources.ResourceIds
import app.tracker.TrackerComponent

class IntroductionActivity : BasePagerActivity() {

    companion object {
        fun launch (activity : Activity) {
            val intent = Intent(activity,IntroductionActivity::class.java)
            // Same as launchForResult with request code 0.
            activity.startActivityForResult(intent,0)
        }

        fun launchForResult (activity : Activity,requestCode: Int) {
            val intent = Intent(activity,IntroductionActivity::class.java)
            activity.startActivityForResult(intent,requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inject dependencies
        val trackerComponent = application as TrackerComponent
        val tracker = trackerComponent.cache
        tracker.trackActivityScreen(this)
    }

    // inject the pager entries
    override fun initViewModel(viewModel: PagerViewModel) {
        // Pages appear in list order; each one sets a drawable, so imagePath stays null.
        val entries = listOf(
            PagerPage(
                imageResource = DrawableIds.introImage1,
                title = getString(ResourceIds.introTitle1),
                body = getString(ResourceIds.introBody1)
            ),

            PagerPage(
                imageResource = DrawableIds.introImage2,
                title = getString(ResourceIds.introTitle2),
                body = getString(ResourceIds.introBody2)
            ),

            PagerPage(
                imageResource = DrawableIds.introImage3,
                title = getString(StringIds.introTitle3),
                body = getString(ResourceIds.introBody3)
            ),

            PagerPage(
                imageResource = DrawableIds.introImage4,
                title = getString(ResourceIds.introTitle4),
                body = getString(ResourceIds.introBody4)
            ),

            PagerPage(
                imageResource = DrawableIds.introImage5,
                title = getString(ResourceIds.introTitle5),
                body = getString(ResourceIds.introBody5)
            )
        )
        // Replaces the whole page list in one assignment, so Compose observers see a single
        // update.
        viewModel.pages.value = entries
    }
}
