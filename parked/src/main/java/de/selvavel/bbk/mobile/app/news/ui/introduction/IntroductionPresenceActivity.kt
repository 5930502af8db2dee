/*
 * Shows a three-slide presence introduction on the same base as IntroductionActivity, using
 * presence strings and images and no screen tracking. populateSlides builds the slides from
 * resources and passes them to the view model. startIntroductionPresence launches the activity for
 * a result.
 */
package de.selvavel.bbk.mobile.app.news.ui.introduction

import android.app.Activity
import android.content.Intent

import baseresources.ImageResources

import newsresources.StringResources

import introductionui.BaseIntroductionActivity

import introductionviewmodel.IntroductionViewModel

import introductionmodel.IntroSlide

class IntroductionPresenceActivity : BaseIntroductionActivity()
{
    override fun populateSlides(viewModel: IntroductionViewModel)
    {
        val slides = listOf(IntroSlide(title = getString(StringResources.presenceFirstTitle),
            text = getString(StringResources.presenceFirstText),
            image = ImageResources.presenceFirstImage), IntroSlide(title = getString(StringResources.presenceSecondTitle),
            text = getString(StringResources.presenceSecondText), image = ImageResources.presenceSecondImage),
            IntroSlide(title = getString(StringResources.presenceThirdTitle), text = getString(StringResources.presenceThirdText),
                image = ImageResources.presenceThirdImage))
        viewModel.setPageItems(slides)
    }

    companion object
    {
        /**
         * Starts the [IntroductionPresenceActivity]
         * @param activity Use for the given activity for the context
         */
        fun startIntroductionPresence(activity: Activity)
        {
            val intent = Intent(activity, IntroductionPresenceActivity::class.java)
            // Results come back to the caller's onActivityResult with request code 0.
            // IntroductionActivity.startIntroduction uses the same code, so the caller cannot tell
            // the two apart by code alone.
            activity.startActivityForResult(intent, 0)
        }
    }
}
