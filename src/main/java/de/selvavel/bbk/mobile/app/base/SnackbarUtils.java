/*
 * Shows long, blue-background snackbars with HTML-formatted text in a view of an Activity, by
 * default the one with id container. The overloads turn a string resource, optionally formatted
 * with arguments, into text and all end in the one taking a layout id and a message, which posts
 * the work to the UI thread.
 */
package de.selvavel.bbk.mobile.app.base;

import android.app.Activity;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public class SnackbarUtils {
    /**
     * @param activity
     * @param baseResource resource id without placeholder, example for format string "You got %s snakes, from %s"
     *                     base resource will be text without placeholders, example "You got "
     */
    public static void showSnackbar(final Activity activity,
                                    @StringRes int baseResource) {

        // A resource id of -1 means no message, so the call does nothing and logs nothing.
        if (baseResource != -1) {
            showSnackbar(activity, activity.getString(baseResource));
        }
    }


    public static void showSnackbar(final Activity activity,
                                    @StringRes int baseResource,
                                    String... nameResources) {
        showSnackbar(activity, R.id.container, baseResource, nameResources);
    }

    public static void showSnackbar(final Activity activity,
                                    @IdRes final int coordinatorLayoutId,
                                    @StringRes int baseResource,
                                    String... nameResources) {

        if (activity != null) {
            if (baseResource != -1) {
                // nameResources fill the format placeholders in order, e.g. "You got %s snakes,
                // from %s" with "3" and "the garden" gives "You got 3 snakes, from the garden".
                showSnackbar(activity, coordinatorLayoutId, activity.getString(baseResource, (Object[]) nameResources));
            }
        } else {
            Log.e(TAG, "Activity is null, can not delivered msg " + baseResource);
        }
    }


    public static void showSnackbar(final Activity activity,
                                    @IdRes final int coordinatorLayoutId,
                                    final String message) {
        if (activity != null) {
            final WeakReference<Activity> weakActivity = new WeakReference<>(activity);

            weakActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (weakActivity.get() != null) {

                        // The view is looked up when the runnable runs, not when it is posted; if
                        // the id is not found in the current layout, an error with the id and
                        // message is logged instead.
                        View coordinator = weakActivity.get().findViewById(coordinatorLayoutId);

                        if (coordinator != null) {
                            // The message is parsed as HTML, so markup such as bold tags is
                            // rendered; the LENGTH_LONG default is then replaced by the duration
                            // from the snakbar_time integer resource.
                            Snackbar snackbar = Snackbar.make(coordinator, Html.fromHtml(message), Snackbar.LENGTH_LONG)
                                    .setDuration(activity.getResources().getInteger(R.integer.snakbar_time));
                            snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.blue));
                            snackbar.show();
                        } else {
                            if (weakActivity.get() != null) {
                                Log.e(TAG, "CoordinatorLayout is null! id: " + coordinatorLayoutId + " msg: " + message);
                            } else {
                                Log.e(TAG, "Activity is null, can not delivered " + message);
                            }
                        }
                    }
                }
            });
        } else {
            // A null Activity is logged at warning level here but at error level in the
            // resource-based overload.
            Log.w(TAG, "Activity is null, can not deliver " + message);
        }
    }

    public static final String TAG = SnackbarUtils.class.getSimpleName();

    public static void showSnackbar(Activity activity, String errorMsg) {
        showSnackbar(activity, R.id.container, errorMsg);
    }
}
