/*
 * Shows a colored splash layout for a delay read from an integer resource, then starts
 * MainActivity and finishes. The stored night-mode preference is applied first, with the same
 * 0/1/2 mapping and version-dependent default as the help center. The delayed start is posted to a
 * Handler. Pressing back or destroying the activity removes it, so MainActivity starts only if the
 * splash stays until the delay ends.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import app.res.IdRes;
import app.res.LayoutRes;

import app.main.ColorIds;
import base.IntegerIds;
import app.main.PreferenceStore;

import java.lang.ref.WeakReference;

public class SplashScreenActivity extends Activity {
    private Handler handler;
    private boolean backPressed;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		backPressed = true;
		// Removing all pending callbacks cancels the delayed start, so going back doesn't open
		// MainActivity afterwards.
		handler.removeCallbacksAndMessages(null);
	}

	static class DelayedStart implements Runnable {

		/**
		 * The weak reference lets a destroyed splash be collected while the runnable waits. In
		 * that case run does nothing.
		 */
		private final WeakReference<Activity> activityRef;
		private final boolean backPressed;

		DelayedStart(Activity activity, boolean backPressed) {
			activityRef = new WeakReference<>(activity);
			this.backPressed = backPressed;
		}

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity != null) {
				if (!backPressed)
				{
					activity.startActivity(
							new Intent(activity.getApplicationContext(), MainActivity.class));
				}
                // The splash finishes whether or not MainActivity was started.
                activity.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences =
                PreferenceStore.getInstance(this).getPreferences();

        int prefDarkMode = 0;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            prefDarkMode = preferences.getInt("darkmode", 0);
        } else {
            prefDarkMode = preferences.getInt("darkmode", 1);
        }

        switch (prefDarkMode) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        setContentView(LayoutRes.activity_splash_screen);
        findViewById(IdRes.splash_screen).setBackgroundColor(getColor(ColorIds.splash_background));

        handler = new Handler();
        // Passes this as the activity and backPressed as its value at this point.
        handler.postDelayed(new DelayedStart(this, backPressed), getResources().getInteger(IntegerIds.splash_delay));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the pending start before dropping the handler, so nothing runs after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
