/*
 * Final location step. It reports whether Wi-Fi scanning is always available and adds a new row on
 * each run. The row is fine when scanning is allowed and solvable otherwise, with an action that
 * opens the Wi-Fi settings. The step sets no child, so the location chain ends here whatever the
 * result.
 */
package de.selvavel.bbk.mobile.app.settings.model.helpcenter.location;

import app.analyze.AnalyzeStepViewItem;

import solution.OpenWlanSettingsAction;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.Keep;

import app.logging.Logger;

import app.recycler.BaseItemAdapter;

import app.resource.ids.TextIds;

import tracking.Tracker;

import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AbstractAnalyzeStep;
import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;

import io.reactivex.Completable;

@Keep
public class LocationWlanSettingsAnalyzeStep extends AbstractAnalyzeStep {

    private static final String TAG = LocationWlanSettingsAnalyzeStep.class.getSimpleName();
    private final WifiManager wifiManager;

    LocationWlanSettingsAnalyzeStep(final Tracker tracker, final Context context) {
        super(AnalyzeStep.StepCategory.location, tracker);
        // Taken from the application context so the manager does not keep a reference to an
        // activity context.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected Completable doStep(final BaseItemAdapter<?> adapter, final Context context) {

        return Completable.defer(() -> {

            Logger.verbose(TAG, "analyze location wlan-settings");

            final AnalyzeStepViewItem viewItem = new AnalyzeStepViewItem(context.getString(TextIds.wlanScanTitle), getCategory());
            adapter.addItem(viewItem);

            // isScanAlwaysAvailable is queried here for the log and again for the branch below, so
            // the two reads can differ if the setting changes in between.
            Logger.verbose(TAG, "has location wlan-settings: " + wifiManager.isScanAlwaysAvailable());

            // True when the system may scan for Wi-Fi networks even while Wi-Fi itself is switched
            // off.
            if (wifiManager.isScanAlwaysAvailable()) {
                viewItem.setStatus(AnalyzeStepViewItem.Status.FINE);
                viewItem.setSolution(null);
                viewItem.setDescription(context.getString(TextIds.wlanScanFine));
                viewItem.setError(null);
            } else {
                viewItem.setStatus(AnalyzeStepViewItem.Status.SOLVABLE);
                viewItem.setSolution(new OpenWlanSettingsAction(tracker, context));
                viewItem.setDescription(context.getString(TextIds.wlanScanDisabled));
                // The error is cleared in both branches because this check cannot fail with an
                // exception.
                viewItem.setError(null);
            }

            return Completable.complete();
        });
    }
}
