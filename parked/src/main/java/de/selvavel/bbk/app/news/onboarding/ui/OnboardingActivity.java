/*
 * Shows onboarding slides built from a serializable OnboardingEntry. start puts a version string
 * and the entry into intent extras. onCreate reads them back, hands both to
 * OnboardingViewModelFactory to obtain the view model, and only then calls super.onCreate.
 * createSlides turns the entry's slides into BaseSlide items, and onDone reports completion to the
 * view model before the base class completes.
 */
package de.selvavel.bbk.app.news.onboarding.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.app.news.onboarding.model.OnboardingEntry;
import de.selvavel.bbk.app.news.onboarding.model.OnboardingSlide;
import de.selvavel.bbk.mobile.app.base.ui.pager.BaseSlideActivity;
import de.selvavel.bbk.mobile.app.base.ui.pager.BaseSlideFragment;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import app.tracker.TrackerComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Onboarding activity.
 * The information shown in the slides is defined by the {@link OnboardingEntry} object that is passed by the start function as extra.
 */
public class OnboardingActivity extends BaseSlideActivity {

    /**
     * Assigned in onCreate before super.onCreate. createSlides and onDone both read it, so neither
     * may run before that assignment.
     */
    private OnboardingViewModel viewModel;

    /**
     * Start the activity and pass the {@link OnboardingEntry} object to show.
     */
    public static void start(String version, OnboardingEntry entries, Context context) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        // These extra keys must match the ones read back in onCreate; the entry travels as a
        // Serializable.
        intent.putExtra("argVersion", version);
        intent.putExtra("argEntries", entries);
        context.startActivity(intent);
    }

    @Override
    protected void onDone() {
        viewModel.onOnboardingFinished();
        super.onDone();
    }

    @Override
    public List<BaseSlideFragment.BaseSlide> createSlides() {
        List<BaseSlideFragment.BaseSlide> list = new ArrayList<>();

        if(viewModel.getEntry().getSlides() != null) {
            for(OnboardingSlide slide : viewModel.getEntry().getSlides()) {
                if(!viewModel.getEntry().isSkipButtonEnabled()) {
                    list.add(new BaseSlideFragment.BaseSlide(slide.getTitle(), slide.getMsg(), slide.getImagePath(), false));
                }
                else {
                    list.add(new BaseSlideFragment.BaseSlide(slide.getTitle(), slide.getMsg(), slide.getImagePath()));
                }
            }
        }

        // Without a skip button, the last slide carries the close button instead. For example,
        // with three slides the first two get none and the third has it enabled. Null or empty
        // slides give an empty list, and nothing is enabled.
        if(!viewModel.getEntry().isSkipButtonEnabled() && !list.isEmpty()) {
            list.get(list.size() - 1).setCloseButtonEnabled(true);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ((TrackerComponent) getApplication()).getCache().trackActivityScreen(this);
        LocalisationUtil.applyLanguage(getApplicationContext(), LocalisationUtil.Language.DEUTSCH); // always uses the German resources
        String version = getIntent().hasExtra("argVersion") ? getIntent().getStringExtra("argVersion"): "3.4.3"; // defaults to 3.4.3
        // An absent extra yields null, which is passed on to the factory unchanged.
        OnboardingEntry entry = (OnboardingEntry) getIntent().getSerializableExtra("argEntries");
        viewModel = new ViewModelProvider(this, new OnboardingViewModelFactory(version, this, entry)).get(OnboardingViewModel.class);
        super.onCreate(bundle);
    }
}
