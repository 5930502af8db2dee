/*
 * Routes a received push payload to a handler chosen by its kind: location pushes go to a
 * LocationPushHandler and all others to a ChannelPushHandler. Each push is tracked with its
 * payload id before the handler is chosen. A new handler is built for every push from the
 * controllers and preference stores passed in. The location handler also needs the download,
 * location and all-channel controllers. handlePush then hands the payload over.
 */
package de.selvavel.bbk.mobile.app.push;

import android.content.Context;
import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.base.controller.AllChannelController;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.base.tracker.actions.PushActions;
import de.selvavel.bbk.mobile.app.notification.NotificationController;
import de.selvavel.bbk.mobile.app.push.net.payload.PushPayload;
import de.selvavel.bbk.mobile.app.settings.controller.FeatureToggleController;
import de.selvavel.bbk.mobile.app.settings.location.LocationController;

public class PushReceiver {

    private static final String TAG = PushReceiver.class.getSimpleName();

    /**
     * Expects a non-null payload with a non-null id, since both are dereferenced for tracking
     * before any handler sees the payload; no verification happens here.
     */
    public void handlePushPayload(PushPayload pushPayload,
                                  SharedPreferences sharedPreferences,
                                  SharedPreferences dwdSharedPrefs,
                                  Tracker tracker,
                                  NotificationController notificationController,
                                  DownloadManager downloadManager,
                                  LocationController locationController,
                                  AllChannelController allChannelController,
                                  FeatureToggleController featureToggleController,
                                  Context context) {

        // Assigned in exactly one of the two branches, so it is always set before handlePush runs.
        PushHandler pushHandler;

        if (pushPayload.isLocationPush()) {
            Log.i(TAG, "Push message is location push");
            tracker.track(TrackerCategory.push, PushActions.location, pushPayload.getId().toString());

            // Only this branch uses downloadManager, locationController and allChannelController;
            // the channel handler is built without them.
            pushHandler = new LocationPushHandler(downloadManager,
                    locationController,
                    notificationController,
                    allChannelController,
                    tracker,
                    sharedPreferences,
                    dwdSharedPrefs,
                    featureToggleController,
                    context);
        } else {
            Log.i(TAG, "Push message is channel push");
            tracker.track(TrackerCategory.push, PushActions.channel, pushPayload.getId().toString());

            pushHandler = new ChannelPushHandler(notificationController,
                    tracker,
                    sharedPreferences,
                    dwdSharedPrefs,
                    featureToggleController,
                    context);
        }

        handlePush(pushPayload, pushHandler);
    }

    /**
     * Delegates straight to the given handler, with no tracking or handler choice on this path.
     */
    public void handlePush(PushPayload pushPayload, PushHandler pushHandler) {
        pushHandler.handlePush(pushPayload);
    }
}
