/*
 * Shows a three-page presence introduction in the shared pager screen. launch starts it for a
 * result with request code 0, and initViewModel builds the pages from drawable and string
 * resources.
 */
package de.selvavel.bbk.app.news.ui.introduction

import android.app.Activity
import android.content.Intent
import app.main.DrawableIds
import app.pager.BasePagerActivity
import app.pager.PagerPage
import app.pager.PagerViewModel
import app.resources.ResourceIds

class IntroductionPresenceActivity : BasePagerActivity() {

    companion object {
        fun launch (activity : Activity) {
            val intent = Intent(activity,IntroductionPresenceActivity::class.java)
            // The request code is fixed at 0, and callers cannot choose another here.
            activity.startActivityForResult(intent,0)
        }
    }

    // inject the pager entries
    override fun initViewModel(viewModel: PagerViewModel) {
        // List order is page order; each page sets imageResource and leaves imagePath null.
        val entries = listOf(
            PagerPage(
                imageResource = DrawableIds.presenceIntroImage1,
                title = getString(ResourceIds.presenceIntroTitle1),
                body = getString(ResourceIds.presenceIntroBody1)
            ),

            PagerPage(
                imageResource = DrawableIds.presenceIntroImage2,
                title = getString(ResourceIds.presenceIntroTitle2),
                body = getString(ResourceIds.presenceIntroBody2)
            ),

            PagerPage(
                imageResource = DrawableIds.presenceIntroImage3,
                title = getString(ResourceIds.presenceIntroTitle3),
                body = getString(ResourceIds.presenceIntroBody3)
            )
        )
        // Assigning the state value replaces any pages set earlier.
        viewModel.pages.value = entries
    }
}
