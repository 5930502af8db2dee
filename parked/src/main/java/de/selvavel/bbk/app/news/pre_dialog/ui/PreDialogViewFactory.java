/*
 * Starts a pre-dialog activity until the user has accepted it once, and reports that acceptance
 * through a Completable. showPreDialogIfNecessary checks a "hasToShow" flag in the given
 * preferences. If the flag is set, it starts PreDialogActivity with a fixed request code and
 * returns the shared subject. The host activity must forward onActivityResult here. An OK result
 * for that code clears the flag and completes the subject, and any other result leaves it pending.
 */
package de.selvavel.bbk.app.news.pre_dialog.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

public class PreDialogViewFactory {

    private final static String TAG = PreDialogViewFactory.class.getSimpleName();

    private final static String ARG_SHOW = "hasToShow";

    private final static int REQUEST_CODE = 42421;

    private final SharedPreferences sharedPreferences;
    private final CompletableSubject subject;

    public PreDialogViewFactory(SharedPreferences sharedPreferences) {
        // There is one subject per factory. Once completed, later subscribers also receive
        // completion at once.
        subject = CompletableSubject.create();
        this.sharedPreferences = sharedPreferences;
    }

    public Completable showPreDialogIfNecessary(Activity activity) {
        if (!hasToShow()) {
            return Completable.complete();
        }
        showPreDialog(activity);
        return subject;
    }

    private boolean hasToShow() {
        // The default is true, so the dialog shows on first use, before anything has been stored.
        return sharedPreferences.getBoolean(ARG_SHOW, true);
    }

    private void showNextTime(boolean show) {
        sharedPreferences.edit().putBoolean(ARG_SHOW, show).apply();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            showNextTime(false);
            subject.onComplete();
        }
    }

    public void showPreDialog(Activity activity) {
        PreDialogActivity.startActivity(activity, REQUEST_CODE);
    }

    /**
     * Opens the private "preDialog" preferences file, which holds the flag this class reads and
     * writes.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("preDialog", Context.MODE_PRIVATE);
    }
}
