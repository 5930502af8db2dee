/*
 * Ties the unsubscribe dialog to the Single that unsubscribeRegion creates for the current
 * location entry: confirming clears the entry and emits it, and cancelling fails with
 * SettingsError.
 */
package app.region2;

import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.settings.exception.SettingsError;
import app.dashboard.CoronaActions;

import io.reactivex.SingleEmitter;

class UnsubscribeCallback implements CoronaActions.ConfirmCallback {
    final RegionSubscriptionController controller;
    final SingleEmitter<DashboardRegion> emitter;
    final DashboardRegion region;

    UnsubscribeCallback(
            RegionSubscriptionController controller,
            SingleEmitter<DashboardRegion> emitter,
            DashboardRegion region
    ) {
        this.controller = controller;
        this.emitter = emitter;
        this.region = region;
    }

    @Override
    public void onConfirm() {
        // Clearing first means getRegions builds a new entry on its next call if location is still
        // enabled.
        controller.setCurrentLocation(null);
        emitter.onSuccess(region);
    }

    @Override
    public void onCancel() {
        emitter.onError(new SettingsError());
    }
}
