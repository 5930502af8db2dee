package app.region2;

import de.selvavel.bbk.mobile.app.base.model.DashboardRegion.DashboardRegion;
import app.dashboard.CoronaActions;

import gh.s_2;

/**
 * Confirmation for adding the current location. Confirming stores nothing and only passes the
 * region on.
 */
class SubscribeCallback implements CoronaActions.ConfirmCallback {
    final RegionSubscriptionController controller;
    final s_2<DashboardRegion> emitter;
    final DashboardRegion region;

    SubscribeCallback(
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
        emitter.c(region);
    }

    @Override
    public void onCancel() {
        // Cancelling ends the subscription with an error.
        emitter.a(new RuntimeException("error on setting error"));
    }
}
