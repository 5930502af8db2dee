/*
 * Checks whether Google Play services are usable, passing 13400000 as the minimum APK version, and
 * shows dialogs when they are not. checkAvailability only logs the status code and shows Google's
 * resolution dialog for a resolvable problem. checkPlayServicesAsync wraps the same check in a
 * Completable that finishes immediately once the push controller is initialized. Otherwise the
 * Completable finishes at once on success, or when the resolution or incompatibility dialog is
 * dismissed.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import app.logging.Logger;
import app.main.StringIds;
import app.ui.DialogUtils;

import de.selvavel.bbk.mobile.app.BbkApplication;

import io.reactivex.CompletableSource;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesChecker {
    private static final String TAG = "f";

    public static void checkAvailability(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int code = apiAvailability.isGooglePlayServicesAvailable(activity, 13400000);
        Logger.info(TAG, "GooglePlayService Status: " + code);
        // A code of 0 means Play services are available; a problem that cannot be resolved is only
        // logged here, and no dialog is shown.
        if (code != 0 && apiAvailability.isUserResolvableError(code)) {
            Dialog dialog = apiAvailability.getErrorDialog(activity, code, 123);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public static Completable checkPlayServicesAsync(Activity activity) {
        // defer evaluates the push controller state each time the Completable is subscribed, not
        // when it is built.
        return Completable.defer(() ->
                    checkPlayServicesTask(activity));
    }

    private static CompletableSource checkPlayServicesTask(Activity activity) throws Exception {
        if (((BbkApplication) activity.getApplication()).getPushController().isInitialized()) {
            return Completable.complete();
        } else {
            return Completable.create((CompletableEmitter source) ->
                            resolvePlayServices(activity, source))
                    ;
        }
    }

    private static void resolvePlayServices(Activity activity, CompletableEmitter source) throws Exception {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int code = apiAvailability.isGooglePlayServicesAvailable(activity, 13400000);
        Logger.info(TAG, "GooglePlayService Status: " + code);
        if (code == 0) {
            source.onComplete();
        } else if (apiAvailability.isUserResolvableError(code)) {
            Dialog dialog = apiAvailability.getErrorDialog(activity, code, 123);
            if (dialog != null) {
                dialog.setOnDismissListener((DialogInterface dialog1) ->
                        completeOnDismiss(source, dialog1));
                dialog.show();
            } else {
                // When no resolution dialog is returned, the incompatibility message is shown
                // instead.
                showIncompatibleDialog(activity, source);
            }
        } else {
            showIncompatibleDialog(activity, source);
        }
    }

    private static void completeOnDismiss(CompletableEmitter source, DialogInterface dialog) {
        source.onComplete();
    }

    /**
     * Records the failure in the application cache before showing the message. The click listener
     * passed here only dismisses the dialog, and the dismiss listener then completes the stream,
     * so the caller continues either way.
     */
    private static void showIncompatibleDialog(Activity activity, CompletableEmitter source) {
        BbkApplication bbkApp = (BbkApplication) activity.getApplication();
        bbkApp.getCache().reportPushFailure("Play Service incompatible");
        Dialog incompatibleDialog = DialogUtils.createMessageDialog(
                activity,
                (DialogInterface dialog, int which) ->
                    dismissDialog(dialog, which),
                null,
                activity.getString(StringIds.play_services_incompatible_title),
                activity.getString(StringIds.play_services_incompatible_message),
                activity.getString(android.R.string.ok),
                null);
        incompatibleDialog.setOnDismissListener((DialogInterface dialog) ->
                completeOnCancel(source, dialog));
        incompatibleDialog.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void completeOnCancel(CompletableEmitter source, DialogInterface dialog) {
        source.onComplete();
    }
}
