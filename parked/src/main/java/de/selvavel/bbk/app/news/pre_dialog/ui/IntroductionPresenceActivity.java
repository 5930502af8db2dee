/*
 * Shows three fixed presence slides built from string and drawable resources, and is started for a
 * result. Unlike IntroductionActivity, it reports nothing to the tracker.
 */
package de.selvavel.bbk.app.news.pre_dialog.ui;

import android.app.Activity;
import android.content.Intent;

import de.selvavel.bbk.app.news.R;
import de.selvavel.bbk.mobile.app.base.ui.pager.BaseSlideActivity;
import de.selvavel.bbk.mobile.app.base.ui.pager.BaseSlideFragment;

import java.util.ArrayList;
import java.util.List;

public class IntroductionPresenceActivity extends BaseSlideActivity {

    /**
     * The result arrives in the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, IntroductionPresenceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public List<BaseSlideFragment.BaseSlide> createSlides() {
        // Slides appear in the order added. Each pairs presence_title_n and presence_msg_n with
        // presence_slide_n, for n from 1 to 3.
        List<BaseSlideFragment.BaseSlide> baseSlides = new ArrayList<>();

        baseSlides.add(new BaseSlideFragment.BaseSlide(
                getString(R.string.presence_title_1),
                getString(R.string.presence_msg_1),
                R.drawable.presence_slide_1));

        baseSlides.add(new BaseSlideFragment.BaseSlide(
                getString(R.string.presence_title_2),
                getString(R.string.presence_msg_2),
                R.drawable.presence_slide_2));

        baseSlides.add(new BaseSlideFragment.BaseSlide(
                getString(R.string.presence_title_3),
                getString(R.string.presence_msg_3),
                R.drawable.presence_slide_3));

        return baseSlides;
    }
}
