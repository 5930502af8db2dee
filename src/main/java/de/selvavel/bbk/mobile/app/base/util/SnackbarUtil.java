package de.selvavel.bbk.mobile.app.base.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.log.Log;

/**
 * Shows messages as snackbars, either over the whole screen (the activity's content view) or in a
 * container view of the layout. Every snackbar stays for R.integer.snakbar_time and has the blue
 * background.
 */
public class SnackbarUtil {

    public static final String TAG = SnackbarUtil.class.getSimpleName();

    /**
     * The context must be the activity showing the message.
     */
    public static void showSnackbar(Context context, String message) {
        showInView((Activity) context, android.R.id.content, message, null, null);
    }

    public static void showSnackbarResource(Activity activity, @StringRes int messageResource) {
        showSnackbar(activity, activity.getString(messageResource));
    }

    /**
     * The arguments fill the placeholders of the string resource, in order.
     */
    public static void showFormattedSnackbar(Activity activity, @IdRes int containerId, @StringRes int messageResource, Object... args) {
        if (activity == null) {
            Log.w(TAG, "Activity is null, can not deliver msg " + messageResource);
            return;
        }
        postSnackbarInView(activity, containerId, activity.getString(messageResource, args));
    }

    /**
     * Posts the snackbar to the UI thread, so it may be called from any thread. Nothing is shown
     * when the activity is gone by then.
     */
    public static void postSnackbarInView(Activity activity, @IdRes int containerId, String message) {
        if (activity == null) {
            Log.w(TAG, "Activity is null, can not deliver " + message);
            return;
        }
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        activity.runOnUiThread(() -> {
            Activity current = weakActivity.get();
            if (current != null) {
                showInView(current, containerId, message, null, null);
            }
        });
    }

    /**
     * Tells that the area was refreshed and offers the action to load it again.
     */
    public static void postActionSnackbar(Activity activity, View.OnClickListener action) {
        if (activity == null) {
            Log.w(TAG, "Activity is null, can not deliver action snackbar");
            return;
        }
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        activity.runOnUiThread(() -> {
            Activity current = weakActivity.get();
            if (current != null) {
                showInView(current, android.R.id.content, current.getString(R.string.dashboard_refreshed),
                        current.getString(android.R.string.ok), action);
            }
        });
    }

    private static void showInView(Activity activity, @IdRes int containerId, String message, String actionText, View.OnClickListener action) {
        View container = activity.findViewById(containerId);
        if (container == null) {
            Log.e(TAG, "Container is null! id: " + containerId + " msg: " + message);
            return;
        }
        Snackbar snackbar = Snackbar.make(container, Html.fromHtml(message), Snackbar.LENGTH_LONG)
                .setDuration(activity.getResources().getInteger(R.integer.snakbar_time));
        if (action != null) {
            snackbar.setAction(actionText, action);
        }
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.blue));
        snackbar.show();
    }
}
