/*
 * Builds an OnboardingController backed by the private shared-preferences file named "onboarding",
 * so every controller made here reads and writes the same per-version shown flags.
 */
package de.selvavel.bbk.app.news.onboarding.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class OnboardingControllerFactory
{

    public static OnboardingController newInstance(final String currentVersion, final Context context)
    {
        // Only the context is checked here, because getSharedPreferences needs it; currentVersion
        // is checked by the controller constructor.
        if (context == null)
            throw new IllegalArgumentException("context null");

        SharedPreferences sharedPrefs = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);

        return new OnboardingController(sharedPrefs, currentVersion);
    }
}
