/*
 * Decides whether the language dialog must be shown and exposes the outcome as a Completable that
 * finishes once the user confirms a language. On subscription, showLanguageIfNecessary reads a
 * persisted flag: if the flag is false it completes at once, otherwise it launches the dialog and
 * returns a shared subject. The hosting activity must forward its results to onActivityResult.
 * When request code 42422 comes back with RESULT_OK, that method clears the flag and completes the
 * subject.
 */
package app.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import de.selvavel.bbk.app.news.ui.language_dialog.LanguageDialogActivity;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import io.reactivex.subjects.CompletableSubject;

import app.logging.Logger;

public class LanguageDialogHelper {

    private static final String TAG = "n";
    /**
     * Completes at most once, after which later subscribers finish immediately. If no RESULT_OK
     * ever arrives, it stays pending.
     */
    private final CompletableSubject config = CompletableSubject.create();
    private final SharedPreferences preferences;

    public LanguageDialogHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences("languageDialog", Context.MODE_PRIVATE);
    }

    private boolean shouldShowLanguage() {
        // Defaults to true, so the dialog shows on first run until a successful result stores
        // false.
        return preferences.getBoolean("hasToShowLanguage", true);
    }

    private CompletableSource resolveLanguage(final Activity activity) throws Exception {
        if (!shouldShowLanguage()) {
            return Completable.complete();
        }
        showLanguage(activity);
        return config;
    }

    private void setShowLanguageNextTime(boolean showLanguageNextTime) {
        Logger.error(TAG, "showLanguageNextTime: " + showLanguageNextTime);
        // apply writes asynchronously, so the next check in this process already sees the new
        // value.
        preferences.edit().putBoolean("hasToShowLanguage", showLanguageNextTime).apply();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.error(TAG, "onActivityResult: " + requestCode + " " + resultCode);
        if (requestCode == 42422 && resultCode == Activity.RESULT_OK) {
            setShowLanguageNextTime(false);
            config.onComplete();
        }
    }

    public void showLanguage(final Activity activity) {
        Logger.error(TAG, "showLanguage: " + shouldShowLanguage());
        // Launches regardless of the flag, using the same request code that onActivityResult
        // matches.
        LanguageDialogActivity.launch(activity, 42422);
    }

    public Completable showLanguageIfNecessary(final Activity activity) {
        Logger.error(TAG, "showLanguageIfNec: " + shouldShowLanguage());
        // defer postpones the flag check and the launch until subscription, so each subscriber
        // reads the current preference.
        return Completable.defer(() -> resolveLanguage(activity));
    }

}
