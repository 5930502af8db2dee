/*
 * Holds the fetched onboarding entry for the onboarding screen. Through finish, it records in
 * shared preferences that onboarding was shown for the current version, so the controller's check
 * answers false after that. Because it takes constructor arguments, it is built through
 * OnboardingViewModelFactory.
 */
package de.selvavel.bbk.app.news.onboarding.ui;

import androidx.lifecycle.ViewModel;
import android.content.Context;

import de.selvavel.bbk.app.news.onboarding.controller.OnboardingController;
import de.selvavel.bbk.app.news.onboarding.controller.OnboardingControllerFactory;
import de.selvavel.bbk.app.news.onboarding.model.OnboardingEntry;
import de.selvavel.bbk.mobile.app.base.log.Log;

class OnboardingViewModel extends ViewModel
{
    public static final String TAG = OnboardingViewModel.class.getSimpleName();
    private final OnboardingEntry entry;
    private final OnboardingController newsController;


    OnboardingViewModel(OnboardingEntry entry, String currentVersion, Context context)
    {
        //init business objects
        Log.v(TAG, "create new onboarding view model");

        this.entry = entry;
        this.newsController = OnboardingControllerFactory.newInstance(currentVersion, context);
    }

    public OnboardingEntry getEntry()
    {
        return entry;
    }
    void finish()
    {
        this.newsController.finish();
    }
}
