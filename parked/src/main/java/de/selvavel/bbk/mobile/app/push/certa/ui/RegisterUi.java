/*
 * Runs push registration behind a blocking progress dialog. register shows the dialog, builds a
 * CertaApi from the activity's shared preferences and returns a Completable that registers the
 * device and then sets up preferences. The dialog is dismissed on the main thread when the chain
 * finishes or fails. A failure also opens an error dialog that cannot be cancelled, and its close
 * button sends the task to the back and ends the process.
 */
package de.selvavel.bbk.mobile.app.push.certa.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.push.certa.CertaApi;
import de.selvavel.bbk.mobile.app.push.certa.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

public class RegisterUi {

    public static final String TAG = RegisterUi.class.getSimpleName();

    /**
     * The progress dialog appears as soon as this is called, but no network work starts until the
     * returned Completable is subscribed.
     */
    public static Completable register(Tracker tracker, FragmentManager fragmentManager, Activity view) {
        DialogFragment dialogFragment = new RegisterDialog();
        dialogFragment.show(fragmentManager, "dialog");

        SharedPreferences sharedPreferences = CertaApi.getSharedPreferences(view);
        CertaApi certaApi = new CertaApi(tracker, sharedPreferences, view);
        // andThen starts initPreferences only after registerDevice completes, so an error in
        // registerDevice skips it. observeOn sits before the doOn callbacks so that dismissing the
        // dialog and showing the error dialog happen on the main thread.
        return certaApi.registerDevice()
                .andThen(certaApi.initPreferences())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(dialogFragment::dismiss)
                .doOnError(e -> dialogFragment.dismiss())
                .doOnError(e -> createErrorDialog(e, view));
    }

    private static void createErrorDialog(Throwable e, Activity activity) {
        Log.e(TAG, e);

        String title;
        String message;
        // This check must come before the plain IOException branch. Otherwise an IOException with
        // message INVALID_SENDER would get the network text instead of the project error.
        if (e instanceof IOException && "INVALID_SENDER".equals(e.getMessage())) {
            title = activity.getString(R.string.error);
            message = activity.getString(R.string.error_project);
        } else if (e instanceof IOException) {
            title = activity.getString(R.string.network_required);
            message = activity.getString(R.string.network_required_des);
        } else {
            title = activity.getString(R.string.error);
            // Any other error shows its own message text as the body.
            message = e.getMessage();
        }

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.close, (d, w) -> {
                    // Closing is the only way out because the dialog cannot be cancelled, and it
                    // ends the whole process rather than returning to the app.
                    activity.moveTaskToBack(true);
                    System.exit(0);
                })
                .create()
                .show();
    }

    public static class RegisterDialog extends DialogFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Back presses and outside taps cannot dismiss the progress dialog while registration
            // runs.
            setCancelable(false);
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog progressDialog = new ProgressDialog(this.getActivity(), this.getTheme());
            progressDialog.setTitle(getString(R.string.please_wait));
            progressDialog.setMessage(getString(R.string.nina_setup));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            return progressDialog;
        }
    }
}
