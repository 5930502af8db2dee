/*
 * Offers a fix that opens the system location settings. getText reads its label from the given
 * resources. execute wraps startActivity in a Completable, so nothing happens until it is
 * subscribed, and it completes as soon as the settings screen is started.
 */
package solution;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;

import de.selvavel.bbk.mobile.app.R;

import io.reactivex.Completable;

import tracking.Tracker;

/**
 * Opens the device's location settings when location is switched off.
 */
public class OpenLocationSettingsAction implements Solution {

    private final Tracker tracker;
    private final Resources resources;

    public OpenLocationSettingsAction(Tracker tracker, Resources resources) {
        this.tracker = tracker;
        this.resources = resources;
    }

    @Override
    public String getText() {
        return resources.getString(R.string.solution_location_settings);
    }

    @Override
    public Completable execute(Activity activity) {
        // If no activity handles the intent, the thrown exception becomes the Completable's error.
        return Completable.fromAction(() -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }
}
