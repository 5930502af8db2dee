/*
 * Adapts PushCallback for activity code by moving notifications onto the activity's UI thread and
 * calling the abstract overloads with hasUi set to true. A PushManagerException instead shows a
 * fixed snackbar message and skips the abstract onError.
 */
package de.selvavel.bbk.mobile.app.push;

import android.app.Activity;

import de.selvavel.bbk.mobile.app.exception.PushManagerException;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

public abstract class UiPushCallback implements PushCallback {
    private final Activity activity;

    public UiPushCallback(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onError(Exception e, boolean hasUi);

    protected abstract void onSuccess(boolean hasUi);

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSuccess(true);
            }
        });
    }

    @Override
    public void onError(final Exception e) {
        // Checked before the null-activity test; any other error, including null, is dropped when
        // no activity was given.
        if (e instanceof PushManagerException) {
            UiUtils.showSnackbar(activity, "Die Registrierung beim Pushnachrichtendienst war fehlerhaft. Bitte starten Sie die App erneut.");
        } else if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onError(e, true);
                }
            });
        }
    }
}
