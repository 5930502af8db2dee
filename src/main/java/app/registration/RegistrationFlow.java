/*
 * Runs push registration behind a non-cancelable progress dialog. On failure it logs the error,
 * reports it to the tracker and shows a dialog that closes the calling activity. Every helper is
 * static and keeps no state, and each registerPush call creates its own dialog fragment.
 */
package app.registration;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import app.logging.Logger;
import app.main.StringIds;
import app.main.ThemeIds;
import app.push.ResIdsB;
import app.ui.DialogUtils;

import tracking.Tracker;

import io.reactivex.Completable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RegistrationFlow
{

    /**
     * Log tag passed to Logger when an error is logged.
     */
    public static final String TAG = "g";

    /**
     * Logs the error before building the dialog. The dialog's only listener, fired by its button,
     * dismisses the dialog and finishes the activity.
     */
    private static void showErrorDialog(Throwable e, final Activity activity)
    {
        Logger.exception(TAG, e);
        final String errorMessage = activity.getString(StringIds.errorMessage);
        final String title = activity.getString(ResIdsB.titleRes);
        final String buttonText = activity.getString(ResIdsB.appNameRes);

        DialogUtils.createMessageDialog(activity, (dialog, which) -> dismissAndFinish(activity, dialog, which), null, title, errorMessage, buttonText, null).show();
    }

    private static void dismissAndFinish(Activity activity, DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }

    /**
     * The unused Throwable lets this match doOnError's consumer shape.
     */
    private static void dismissProgress(ProgressDialogFragment progressDialogFragment, Throwable ignored) throws Exception
    {
        progressDialogFragment.dismiss();
    }

    private static void handleRegistrationError(Tracker tracker, Throwable throwable) throws Exception
    {
        reportError(tracker, throwable);
    }

    private static void handleActivityError(Activity activity, Throwable throwable) throws Exception
    {
        showErrorDialog(throwable, activity);
    }

    // Shows a progress dialog while registering; on failure the error is reported and a dialog finishes the activity.
    public static Completable registerPush(PushController pushController, FragmentManager fragmentManager, final Activity activity, Tracker tracker)
    {
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        // The dialog appears at call time, before anyone subscribes. Only the chain's completion
        // or error callbacks below dismiss it.
        progressDialog.show(fragmentManager, "dialog");

        // observeOn moves the callbacks onto the main thread, since they dismiss and show dialogs.
        // The three doOnError handlers run in the order they are registered: dismiss the progress
        // dialog, report to the tracker, then show the error dialog. The error still reaches the
        // subscriber afterwards.
        return pushController.registerDeviceWithInitialPreferences()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(progressDialog::dismiss)
                .doOnError(e -> dismissProgress(progressDialog, e))
                .doOnError(e -> handleRegistrationError(tracker, e))
                .doOnError(e -> handleActivityError(activity, e));
    }

    /**
     * Only the message is sent, which is null for a Throwable created without one.
     */
    private static void reportError(Tracker tracker, Throwable e)
    {
        tracker.reportRegistrationError(e.getMessage());
    }

    /**
     * Both the fragment and its dialog are set non-cancelable, so the back key and outside taps
     * cannot close it. Only the registration chain's dismiss calls remove it.
     */
    public static class ProgressDialogFragment extends DialogFragment
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            ProgressDialog dialog = new ProgressDialog(getActivity(), ThemeIds.progressDialog);
            dialog.setTitle(getString(ResIdsB.dialogRes));
            dialog.setMessage(getString(ResIdsB.buttonRes));
            dialog.setCancelable(false);
            // The spinner is indeterminate because the registration reports no progress amounts.
            dialog.setIndeterminate(true);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            return dialog;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setCancelable(false);
        }
    }
}
