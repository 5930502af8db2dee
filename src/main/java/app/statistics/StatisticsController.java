/*
 * Asks the user for statistics consent once. showStatisticsIfNeeded returns a deferred Completable
 * that completes at once when the preference key "googleAnalytics" exists, and otherwise launches
 * the dialog activity and waits on a shared subject. The hosting activity must forward its
 * activity results to handleActivityResult, and an OK result for the dialog's request code
 * completes the subject.
 */
package app.statistics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import de.selvavel.bbk.app.news.ui.statistics_dialog.StatisticsDialogActivity;

import app.logging.Logger;

import io.reactivex.CompletableSource;
import io.reactivex.Completable;

import io.reactivex.subjects.CompletableSubject;

public class StatisticsController {

    private static final String TAG = "d";

    private final SharedPreferences preferences;
    private final CompletableSubject analytics;

    public StatisticsController(SharedPreferences preferences) {
        this.analytics = CompletableSubject.create();
        this.preferences = preferences;
    }

    private boolean needsConsent() {
        return !preferences.contains("googleAnalytics");
    }

    private CompletableSource requestConsent(Activity activity) throws Exception {
        if (!needsConsent())
            return Completable.complete();

        showStatistics(activity);
        return analytics;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.error(TAG, "onActivityResult: " + requestCode + " " + resultCode);
        // Any other result leaves the subject pending, so subscribers keep waiting. Once the
        // subject completes, later subscribers to it complete immediately.
        if (requestCode == 42423 && resultCode == Activity.RESULT_OK)
            analytics.onComplete();
    }

    public void showStatistics(Activity activity) {
        Logger.error(TAG, "showStatistics: " + needsConsent());
        // The same request code must match the one checked in handleActivityResult, or the subject
        // never completes.
        StatisticsDialogActivity.launch(activity, 42423);
    }

    public Completable showStatisticsIfNeeded(Activity activity) {
        Logger.error(TAG, "showStatisticsIfNec: " + needsConsent());
        // defer re-checks the preference on each subscription, not when this method is called.
        return Completable.defer(() -> requestConsent(activity));
    }
}
