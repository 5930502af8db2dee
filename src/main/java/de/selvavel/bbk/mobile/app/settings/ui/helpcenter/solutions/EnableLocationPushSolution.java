/*
 * Help center solution that turns on location-based push. execute records the tracker event at
 * once, then returns a Completable that runs only when subscribed. On subscribe it calls
 * settingsController.setMyLocationEnabled(true, ...) and turns the callback into the stream's
 * result. settingChanged completes the Completable, and settingError fails it with an IOException.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.solutions;

import android.content.res.Resources;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.settings.R;
import de.selvavel.bbk.mobile.app.settings.controller.SettingsController;

import io.reactivex.Completable;

import java.io.IOException;

/**
 * EnableLocationPushSolution class for enabling location push.
 */
public class EnableLocationPushSolution extends AbstractSolution {

    private final SettingsController settingsController;

    private static final String TAG = EnableLocationPushSolution.class.getSimpleName();

    /**
     * Constructor.
     *
     * @param settingsController SettingsController instance
     * @param tracker            Tracker instance
     * @param resources          Resources instance
     */
    public EnableLocationPushSolution(SettingsController settingsController, Tracker tracker, Resources resources) {
        super(tracker, resources);
        this.settingsController = settingsController;
    }


    @Override
    public Completable execute() {
        // Tracking happens when execute is called, even if the returned Completable is never
        // subscribed.
        trackExecution();

        // Completable.create runs this body once per subscriber, so subscribing twice calls
        // setMyLocationEnabled twice.
        return Completable.create(emitter -> {
            Log.v(TAG, "execute()");

            settingsController.setMyLocationEnabled(true, new SettingsController.SettingsCallback() {

                @Override
                public void settingChanged() {
                    emitter.onComplete();
                }

                @Override
                public void settingError() {
                    // This message reaches the subscriber's error handler.
                    emitter.onError(new IOException("Permission konnte nicht gesetzt werden."));
                }
            });

        });
    }

    @Override
    protected int getDescriptionId() {
        // AbstractSolution.getDescription resolves this id into the solution's description text.
        return R.string.locatopm_push_solution;
    }
}
