/*
 * Shows a five-slide introduction on top of BaseIntroductionActivity. populateSlides resolves each
 * slide's title and text from string resources, pairs them with an image resource, and passes the
 * list to the view model. On creation the screen is reported to the tracker held by the
 * application. Both companion functions launch the activity with startActivityForResult, so the
 * caller's onActivityResult receives the outcome under request code 0 or under the supplied code.
 */
package de.selvavel.bbk.mobile.app.news.ui.introduction

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import baseresources.CommonStringResources
import baseresources.ImageResources

import newsresources.StringResources

import app.tracker.TrackerComponent

import introductionui.BaseIntroductionActivity

import introductionviewmodel.IntroductionViewModel

import introductionmodel.IntroSlide

class IntroductionActivity : BaseIntroductionActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        (application as TrackerComponent).cache.trackActivityScreen(this)
    }

    override fun populateSlides(viewModel: IntroductionViewModel)
    {
        val slides = listOf(IntroSlide(title = getString(StringResources.introductionFirstTitle),
            text = getString(StringResources.introductionFirstText),
            image = ImageResources.introductionFirstImage), IntroSlide(title = getString(StringResources.introductionSecondTitle),
            text = getString(StringResources.introductionSecondText), image = ImageResources.introductionSecondImage),
            IntroSlide(title = getString(CommonStringResources.introductionThirdTitle),
                text = getString(StringResources.introductionThirdText),
                image = ImageResources.introductionThirdImage), IntroSlide(title = getString(StringResources.introductionFourthTitle),
                text = getString(StringResources.introductionFourthText), image = ImageResources.introductionFourthImage),
            IntroSlide(title = getString(StringResources.introductionFifthTitle),
                text = getString(StringResources.introductionFifthText),
                image = ImageResources.introductionFifthImage))

        // The slides are handed over in the order listed above, so reordering the listOf arguments
        // reorders the pages.
        viewModel.setPageItems(slides)
    }

    companion object
    {
        /**
         * Starts the [IntroductionActivity]
         * @param activity Use for the given activity for the context
         */
        fun startIntroduction(activity: Activity)
        {
            val intent = Intent(activity, IntroductionActivity::class.java)
            // Request code 0 is fixed here. Use startIntroductionForResult when the caller must
            // tell this result apart from its other requests.
            activity.startActivityForResult(intent, 0)
        }

        /**
         * Starts the [IntroductionActivity] for result
         * @param activity Use for the given activity for the context
         */
        fun startIntroductionForResult(activity: Activity, startId: Int)
        {
            val intent = Intent(activity, IntroductionActivity::class.java)
            activity.startActivityForResult(intent, startId)
        }
    }
}
