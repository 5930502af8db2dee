package de.selvavel.bbk.mobile.app.base.util;

import android.content.Context;
import android.view.View;

import util.DarkThemeUtil;

/**
 * Entrance animations of the slide and settings screens, and the dark mode check those screens
 * use to pick their theme.
 */
public class ViewAnimator {

    private static final long DURATION = 500L;

    /**
     * Makes the view visible and fades it in from transparent.
     */
    public static void fadeIn(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    /**
     * Fades the view in while it slides up into place from a quarter of its height below.
     */
    public static void animate(View view) {
        view.setAlpha(0f);
        view.setTranslationY(view.getHeight() > 0 ? view.getHeight() / 4f : 40f);
        view.animate().alpha(1f).translationY(0f).setDuration(DURATION).start();
    }

    public static boolean isDarkMode(Context context) {
        return DarkThemeUtil.isDarkModeEnabled(context);
    }
}
