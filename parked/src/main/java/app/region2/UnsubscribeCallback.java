package app.region2;

import de.selvavel.bbk.mobile.app.base.model.DashboardRegion.DashboardRegion;
import de.selvavel.bbk.mobile.app.settings.exception.SettingsError;
import app.dashboard.CoronaActions;

import gh.s_2;

/**
 * Confirmation for removing the current location. It resolves the pending removal, and cancelling
 * fails it.
 */
class UnsubscribeCallback implements CoronaActions.ConfirmCallback {
    final RegionSubscriptionController controller;
    final s_2<DashboardRegion> emitter;
    final DashboardRegion region;

    UnsubscribeCallback(
            RegionSubscriptionController controller,
            s_2<DashboardRegion> emitter,
            DashboardRegion region
    ) {
        this.controller = controller;
        this.emitter = emitter;
        this.region = region;
    }

    @Override
    public void onConfirm() {
        // Cleared first so the next getRegions call builds a fresh location entry.
        controller.setCurrentLocation(null);
        emitter.c(region);
    }

    @Override
    public void onCancel() {
        // Cancelling ends the removal with a SettingsError.
        emitter.a(new SettingsError());
    }
}
