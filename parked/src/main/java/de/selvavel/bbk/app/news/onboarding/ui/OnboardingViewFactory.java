package de.selvavel.bbk.app.news.onboarding.ui;

import android.content.Context;
import android.os.Build;

import de.selvavel.bbk.app.news.exception.NotSupportedAndroidVersionException;
import de.selvavel.bbk.app.news.onboarding.controller.OnboardingControllerFactory;
import de.selvavel.bbk.app.news.onboarding.net.OnBoardingRemoteDataSource;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Locale;

public class OnboardingViewFactory
{
    private static final String TAG = OnboardingViewFactory.class.getSimpleName();

    /**
     * starts on boarding activity/screen if onboarding was not shown and there are new entries
     *
     * @param currentAppVersion current version of app
     * @param onBoardingBaseUrl base url of onboarding server
     * @param securePort secure port of onboarding server
     * @param tracker tracker
     * @param context context
     * @return a completeable which emits onCompleted depending on what the action is
     */
    public static Completable showOnboardingIfNecessary(String currentAppVersion, String onBoardingBaseUrl, int securePort, Tracker tracker, Context context)
    {
        //onboarding is not supported for android with api level <= 14
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            Log.i(TAG, "onboarding is not supported in this android version");
            // The caller gets an error instead of a plain completion, so it can tell this case
            // from "nothing to show".
            return Completable.error(new NotSupportedAndroidVersionException(String.format(Locale.GERMAN, "Android-Version '%d' is not supported", Build.VERSION.SDK_INT)));
        }

        //check if onboarding needed
        return OnboardingControllerFactory.newInstance(currentAppVersion, context)
                .shouldShowOnboarding()
                //check if are new entries for onboarding
                .flatMapMaybe(shouldShow -> {

                    // The server is asked only while this version's onboarding has not been
                    // finished.
                    if (shouldShow)
                    {
                        Log.v(TAG, "onboarding IS necessary");
                        // A failed fetch makes the returned Completable fail; no activity is
                        // started then.
                        return new OnBoardingRemoteDataSource(onBoardingBaseUrl, securePort, currentAppVersion, tracker)
                                .getOnboarding()
                                .toMaybe();
                    }
                    else
                        Log.v(TAG, "onboarding is NOT necessary");

                    //entries are not necessary
                    return Maybe.empty();
                })
                .flatMapCompletable(entries -> {

                    Log.v(TAG, String.format("entries are: %s", entries));
                    Log.e(TAG, "Entries: " + entries);

                    // Reached only when an entry was emitted; an empty Maybe completes without
                    // starting the activity. The shown flag is not set here, only by
                    // OnboardingViewModel.finish().
                    OnboardingActivity.startActivity(currentAppVersion, entries, context);

                    return Completable.complete();
                });
    }


}
