package de.selvavel.bbk.mobile.app.base.util;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Tells the user about a failure in a dialog with the message and an OK button that closes it.
 */
public class ErrorDialogUtil {

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void show(Context context, @StringRes int message) {
        if (context == null) {
            return;
        }
        show(context, context.getString(message));
    }
}
