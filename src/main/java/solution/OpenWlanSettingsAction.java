/*
 * Offers a fix that starts the system request to keep Wi-Fi scanning available. The label comes
 * from the context's strings. execute runs startActivity on subscription and completes once the
 * request is started, not when the user answers.
 */
package solution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import de.selvavel.bbk.mobile.app.R;

import io.reactivex.Completable;

import tracking.Tracker;

/**
 * Asks the user to allow Wi-Fi scanning while Wi-Fi is off, which improves the location.
 */
public class OpenWlanSettingsAction implements Solution {

    private final Tracker tracker;
    private final Context context;

    public OpenWlanSettingsAction(Tracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public String getText() {
        return context.getString(R.string.wlan_scan_solution);
    }

    @Override
    public Completable execute(Activity activity) {
        // If no activity handles the intent, the thrown exception becomes the Completable's error.
        return Completable.fromAction(() -> activity.startActivity(new Intent(WifiManager.ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE)));
    }
}
