/*
 * Shows five fixed introduction slides, each built from a title string, a message string and a
 * drawable resource, and is started for a result. Slides appear in the order of the add calls in
 * createSlides. The screen is reported to the tracker once the base activity has been created.
 */
package de.selvavel.bbk.app.news.pre_dialog.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.selvavel.bbk.app.news.R;
import de.selvavel.bbk.mobile.app.base.ui.pager.BaseSlideActivity;
import de.selvavel.bbk.mobile.app.base.ui.pager.BaseSlideFragment;

import app.tracker.TrackerComponent;

import java.util.ArrayList;
import java.util.List;

public class IntroductionActivity extends BaseSlideActivity {

    /**
     * The caller receives the outcome in onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public List<BaseSlideFragment.BaseSlide> createSlides() {
        // A fresh list is built on each call. Each slide n pairs intro_title_n and intro_msg_n
        // with the drawable intro_slide_n, for n from 1 to 5.
        List<BaseSlideFragment.BaseSlide> baseSlides = new ArrayList<>();

        baseSlides.add(new BaseSlideFragment.BaseSlide(
                getString(R.string.intro_title_1),
                getString(R.string.intro_msg_1),
                R.drawable.intro_slide_1));

        baseSlides.add(new BaseSlideFragment.BaseSlide(
                getString(R.string.intro_title_2),
                getString(R.string.intro_msg_2),
                R.drawable.intro_slide_2));

        baseSlides.add(new BaseSlideFragment.BaseSlide(
                getString(R.string.intro_title_3),
                getString(R.string.intro_msg_3),
                R.drawable.intro_slide_3));

        baseSlides.add(new BaseSlideFragment.BaseSlide(
                getString(R.string.intro_title_4),
                getString(R.string.intro_msg_4),
                R.drawable.intro_slide_4));

        baseSlides.add(new BaseSlideFragment.BaseSlide(
                getString(R.string.intro_title_5),
                getString(R.string.intro_msg_5),
                R.drawable.intro_slide_5));


        return baseSlides;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TrackerComponent) getApplication()).getCache().trackActivityScreen(this);
    }
}
