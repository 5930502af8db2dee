package solution;

import android.app.Activity;
import android.content.Context;

import app.dashboard.CoronaActions;

import de.selvavel.bbk.mobile.app.R;

import io.reactivex.Completable;

import tracking.Tracker;

/**
 * Lets Play services show its dialog that fixes the location settings. The error is the
 * ResolvableApiException the settings check failed with.
 */
public class ResolveLocationSettingsAction implements Solution {

    private final Throwable error;
    private final CoronaActions settingsController;
    private final Tracker tracker;
    private final Context context;

    public ResolveLocationSettingsAction(Throwable error, CoronaActions settingsController, Tracker tracker, Context context) {
        this.error = error;
        this.settingsController = settingsController;
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public String getText() {
        return context.getString(R.string.solution_location_settings);
    }

    @Override
    public Completable execute(Activity activity) {
        // showError starts the resolution of the ResolvableApiException for the activity.
        return Completable.fromAction(() -> settingsController.showError(error, activity));
    }
}
