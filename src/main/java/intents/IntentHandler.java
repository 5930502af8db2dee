package intents;

import android.os.Bundle;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.MainNavigator;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment;

import app.logging.Logger;
import io.reactivex.disposables.CompositeDisposable;
import tracking.Tracker;

/**
 * Handles the intents MainActivity receives from a tapped notification: a warning notification
 * carries the extra "warningId" and opens that warning's detail screen, a corona notification
 * carries "covidId" and opens the corona screen.
 */
public class IntentHandler {

    private static final String TAG = IntentHandler.class.getSimpleName();

    private final Tracker tracker;
    private final MainNavigator navigator;
    private final MainActivity activity;
    private final CompositeDisposable disposables;

    public IntentHandler(Tracker tracker, MainNavigator navigator, MainActivity activity,
                         CompositeDisposable disposables) {
        this.tracker = tracker;
        this.navigator = navigator;
        this.activity = activity;
        this.disposables = disposables;
    }

    /**
     * Opens the detail screen of the warning named by the extras. The screen loads the warning by
     * its id; the tag combines the fragment class and the id, as the dashboard does, so each
     * warning gets its own back stack entry.
     */
    public void handleWarning(Bundle extras, BbkApplication application) {
        String warningId = extras.getString("warningId");
        Logger.verbose(TAG, "handleWarning(" + warningId + ")");
        if (warningId == null || activity.isFinishing()) {
            return;
        }

        CapWarningFragment fragment = CapWarningFragment.Companion.newInstanceFromWarningId(warningId);
        navigator.showFragment(fragment, true, fragment.getClass().getName() + warningId);
    }

    /**
     * A corona notification opens the corona screen, where the news behind the notification is
     * listed.
     */
    public void handleCovid(String covidId) {
        Logger.verbose(TAG, "handleCovid(" + covidId + ")");
        if (activity.isFinishing()) {
            return;
        }
        navigator.showCorona();
    }
}
