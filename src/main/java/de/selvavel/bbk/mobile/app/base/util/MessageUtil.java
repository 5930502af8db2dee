package de.selvavel.bbk.mobile.app.base.util;

import android.app.Activity;

/**
 * Tells the user about a failed action with a short message over the screen.
 */
public class MessageUtil {

    public static void showError(Activity activity, String message) {
        SnackbarUtil.showSnackbar(activity, message);
    }
}
