package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.solutions;

import android.app.Activity;

import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.settings.R;
import de.selvavel.bbk.mobile.app.settings.controller.SettingsController;

import io.reactivex.Completable;

/**
 * Solution for the location settings.
 */
public class LocationSettingsSolution extends AbstractSolution {

    /**
     * Error from the failed location-settings check, handed unchanged to requestLocationSettings.
     */
    private final Throwable t;
    private final SettingsController settingsController;
    private final Activity activity;

    /**
     * Constructor.
     *
     * @param t                  Throwable for the location setting error.
     * @param settingsController SettingsController instance
     * @param tracker            Tracker instance
     * @param activity           Activity instance
     */
    public LocationSettingsSolution(Throwable t, SettingsController settingsController, Tracker tracker, Activity activity) {
        super(tracker, activity.getResources());
        this.t = t;
        this.settingsController = settingsController;
        this.activity = activity;
    }

    @Override
    public Completable execute() {
        trackExecution();
        // The request is started synchronously here; the returned Completable is already complete
        // and does not wait for the request's outcome.
        settingsController.requestLocationSettings(t, activity);
        return Completable.complete();
    }

    @Override
    protected int getDescriptionId() {
        return R.string.solution_location_settings;
    }
}
