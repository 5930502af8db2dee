/*
 * Help center solution that opens the device's data roaming settings. The settings screen is
 * started when execute is called, not when the result is subscribed. The Completable it returns is
 * already complete.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.solutions;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.settings.R;

import io.reactivex.Completable;

/**
 * Opens the data roaming settings of the device.
 */
public class NetworkSolution extends AbstractSolution {

    private final Context context;

    /**
     * Constructor.
     *
     * @param tracker Tracker instance
     * @param context Context instance
     */
    public NetworkSolution(Tracker tracker, Context context) {
        // Resources for the description are taken from the same context that later starts the
        // settings activity.
        super(tracker, context.getResources());
        this.context = context;
    }

    @Override
    protected int getDescriptionId() {
        return R.string.network_solution;
    }

    @Override
    public Completable execute() {
        Intent settingsIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        context.startActivity(settingsIntent);
        // Completes at once; it does not wait for the user to return from the settings screen.
        return Completable.complete();
    }
}
