/*
 * Callback for channel additions that ignores both success and error, for callers that need no
 * result.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.controller;

import de.selvavel.bbk.mobile.app.base.model.Region;

public class DefaultAddChannelCallback implements SubscribeChannelController.AddChannelCallback {
    @Override
    public void onChannelAddSuccess(Region subscribedChannel) {

    }

    @Override
    public void onChannelAddError(Throwable err) {

    }
}
