package solution;

import android.app.Activity;

import io.reactivex.Completable;

/**
 * Fix the help center offers for a problem an analyze step found: a text for the row and the
 * action run when the user taps it.
 */
public interface Solution {

    /**
     * Text shown under the problem row.
     */
    String getText();

    /**
     * Runs the fix from the given screen.
     */
    Completable execute(Activity activity);
}
