package de.selvavel.bbk.app.news.onboarding.controller;

import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.base.log.Log;

import io.reactivex.Single;

/**
 * Remembers per app version whether onboarding was finished; the version string itself is the
 * preference key, so every new version shows onboarding again.
 */
public class OnboardingController
{
    private static final String TAG = OnboardingController.class.getSimpleName();

    private final SharedPreferences sharedPreferences;
    private final String currentVersion;


    /**
     * generate a new onboarding Controller
     *
     * @param sharedPrefs shared preferences to store the version of onboarding
     * @param currentVersion current appliaction version
     */
    OnboardingController(final SharedPreferences sharedPrefs, final String currentVersion)
    {
        if (sharedPrefs == null)
            throw new IllegalArgumentException("sharedPrefs null");
        // An empty version is rejected as well, since it would become the preference key.
        if (currentVersion == null || currentVersion.isEmpty())
            throw new IllegalArgumentException("currentVersion null");

        this.sharedPreferences = sharedPrefs;
        this.currentVersion = currentVersion;
    }

    /**
     * checks if onboarding for current version was shown before.
     *
     * @return a single that emits true if onboarding screen should be shown
     */
    public Single<Boolean> shouldShowOnboarding()
    {
        // A missing key reads as false, so a version that was never finished yields true.
        boolean shouldShow = !this.sharedPreferences.getBoolean(this.currentVersion, false);
        Log.v(TAG, String.format("Should show for version '%s': %b", this.currentVersion, shouldShow));

        return Single.just(shouldShow);
    }

    /**
     * store in shared prefs that the onboarding screen was shown
     */
    public void finish()
    {
        Log.v(TAG, String.format("finish news for version '%s'", this.currentVersion));

        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // following shouldShowOnboarding already returns false.
        this.sharedPreferences.edit().putBoolean(this.currentVersion, true).apply();
    }


}
