/*
 * Ties the confirmation dialog to the Single created in
 * RegionSubscriptionController.subscribeLocationRegion: confirming emits the region, and
 * cancelling fails that Single.
 */
package app.region2;

import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import app.dashboard.CoronaActions;

import io.reactivex.SingleEmitter;

class SubscribeCallback implements CoronaActions.ConfirmCallback {
    final RegionSubscriptionController controller;
    final SingleEmitter<DashboardRegion> emitter;
    final DashboardRegion region;

    SubscribeCallback(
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
        emitter.onSuccess(region);
    }

    @Override
    public void onCancel() {
        // The RuntimeException reaches the subscriber of selectRegion directly; no logging is
        // attached on this path.
        emitter.onError(new RuntimeException("error on setting error"));
    }
}
