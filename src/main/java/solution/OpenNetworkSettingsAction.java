package solution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import de.selvavel.bbk.mobile.app.R;

import io.reactivex.Completable;

import tracking.Tracker;

/**
 * Opens the device's data roaming settings when the network check could not reach the server.
 */
public class OpenNetworkSettingsAction implements Solution {

    private final Tracker tracker;
    private final Context context;

    public OpenNetworkSettingsAction(Tracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public String getText() {
        return context.getString(R.string.network_solution);
    }

    @Override
    public Completable execute(Activity activity) {
        // Completes as soon as the settings screen is started; the help center checks again on
        // resume.
        return Completable.fromAction(() -> activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)));
    }
}
