/*
 * Turns one push payload into a posted notification. dispatch runs PushVerifier's check first.
 * Only after that check completes does it run isRelevant, which tests the subscribed regions and,
 * if needed, the device position. The chain works on the io scheduler and delivers its result on
 * the main thread. There, publish picks a channel by provider and severity, creates that channel
 * if it is missing, and posts the notification. Only after a successful post does it store the
 * time, report to the tracker and trigger alertManager.check. A failed verification or location
 * lookup ends in a warning log.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.maps.model.LatLng;

import alert.AlertManager;

import app.location2.LocationSource;
import app.logging.Logger;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.payload.PayloadData;
import de.selvavel.bbk.mobile.app.base.model.payload.PushPayloadModel;
import de.selvavel.bbk.mobile.app.base.model.payload.ZArea;
import de.selvavel.bbk.mobile.app.base.notification.NotificationChannels;
import de.selvavel.bbk.mobile.app.ui.MainActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tracking.Tracker;

/**
 * Handles one incoming push: checks it with PushVerifier against the user's severity settings,
 * decides whether it concerns the user (a subscribed region, or the current position for the
 * "my location" subscription), shows the notification and tells the screens to reload.
 */
public class PushController {

    /**
     * Log tag for the warnings written by dispatch and publish.
     */
    private static final String TAG = "PushController";

    /**
     * Used only when a "my location" subscription exists, to get the device position for an alert
     * with an area.
     */
    private final LocationSource locationSource;
    /**
     * Supplies the subscribed regions, maps a position to a register value and tests a register
     * value against a warning area.
     */
    private final SubscribeChannelController subscribeChannelController;
    /**
     * Its check() runs once after each notification that was actually posted.
     */
    private final AlertManager alertManager;
    /**
     * Also handed to every PushVerifier. It receives the location-check results and the publish
     * statistics.
     */
    private final Tracker tracker;
    /**
     * The five provider preferences are not read in this class; dispatch passes them to each new
     * PushVerifier.
     */
    private final SharedPreferences ralsavioPrefs;
    private final SharedPreferences policePrefs;
    private final SharedPreferences bshPrefs;
    private final SharedPreferences dwdPrefs;
    private final SharedPreferences lhpPrefs;
    /**
     * The app's general preferences; "lastNotificationShownTime" is written here, where the
     * dashboard and the tracker read it.
     */
    private final SharedPreferences settingsPrefs;

    /**
     * Only stores its dependencies; nothing is read or subscribed until dispatch is called.
     */
    public PushController(LocationSource locationSource,
                          SubscribeChannelController subscribeChannelController,
                          AlertManager alertManager,
                          Tracker tracker,
                          SharedPreferences ralsavioPrefs,
                          SharedPreferences policePrefs,
                          SharedPreferences bshPrefs,
                          SharedPreferences dwdPrefs,
                          SharedPreferences lhpPrefs,
                          SharedPreferences settingsPrefs) {
        this.locationSource = locationSource;
        this.subscribeChannelController = subscribeChannelController;
        this.alertManager = alertManager;
        this.tracker = tracker;
        this.ralsavioPrefs = ralsavioPrefs;
        this.policePrefs = policePrefs;
        this.bshPrefs = bshPrefs;
        this.dwdPrefs = dwdPrefs;
        this.lhpPrefs = lhpPrefs;
        this.settingsPrefs = settingsPrefs;
    }

    /**
     * The controller built from the application's components and the per-provider severity
     * preferences, as the push service and the diagnosis screen's test pushes use it.
     */
    public static PushController forApplication(de.selvavel.bbk.mobile.app.BbkApplication application, Context context) {
        // Each call builds a new controller. getCache supplies the Tracker, and SeverityViewModel
        // supplies each provider's preferences.
        return new PushController(
                application.getLocationSource(),
                application.getSubscribeChannelController(),
                application.getAlertManager(),
                application.getCache(),
                app.settings2.SeverityViewModel.Companion.getPrefs(Provider.ralsavio, context),
                app.settings2.SeverityViewModel.Companion.getPrefs(Provider.police, context),
                app.settings2.SeverityViewModel.Companion.getPrefs(Provider.bsh, context),
                app.settings2.SeverityViewModel.Companion.getPrefs(Provider.dwd, context),
                app.settings2.SeverityViewModel.Companion.getPrefs(Provider.lhp, context),
                app.main.PreferenceStore.getInstance(context).getPreferences()
        );
    }

    /**
     * Verifies the payload and, if it concerns the user, shows it. A payload that fails the
     * checks is only logged.
     */
    public void dispatch(PushPayloadModel payload, Context context) {
        // The application context is used for the whole chain, which finishes later on the main
        // thread, so the chain does not hold the passed service or activity.
        Context appContext = context.getApplicationContext();
        // A new verifier is made for each push. If its Completable fails, the deferred isRelevant
        // never runs and the error reaches the logging consumer. Single.defer delays reading
        // regions and location until verification has completed.
        new PushVerifier(ralsavioPrefs, policePrefs, bshPrefs, dwdPrefs, lhpPrefs, tracker, appContext)
                .verify(payload)
                .andThen(Single.defer(() -> isRelevant(payload, appContext)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(relevant -> {
                    // relevant is false only when the location check finds the position outside
                    // the warning area.
                    if (relevant) {
                        publish(payload, appContext);
                    }
                }, e -> Logger.warn(TAG, "push " + payload.getId() + " not shown: " + e.getMessage()));
    }

    /**
     * A push for a subscribed region is shown. Otherwise, with the "my location" subscription, it
     * is shown only when the current position lies in the warning area. Without either, the push
     * server's own filtering decides, and it is shown.
     */
    private Single<Boolean> isRelevant(PushPayloadModel payload, Context context) {
        // A payload without data or without an area cannot be placed, so the check below treats it
        // as relevant.
        ZArea area = payload.getData() != null ? payload.getData().getZArea() : null;
        // Pushes whose type is not "ALERT", including a null type, skip all region and location
        // checks.
        if (!"ALERT".equals(payload.getType()) || area == null) {
            return Single.just(true);
        }
        // One pass does two jobs: it returns on the first fixed region whose register value lies
        // in the area, and it remembers whether a "my location" entry exists.
        boolean hasMyLocation = false;
        for (DashboardRegion region : subscribeChannelController.getRegions()) {
            if (region.isMyLocation()) {
                hasMyLocation = true;
            } else if (subscribeChannelController.isInArea(region.getRegisterValue(), area)) {
                return Single.just(true);
            }
        }
        // Example: regions A and B, neither matching, and no "my location" entry gives true, so
        // the push is shown. With such an entry, the code falls through to the position check.
        if (!hasMyLocation) {
            return Single.just(true);
        }
        // Labels the tracker reports; String.valueOf turns a null provider into "null".
        String provider = String.valueOf(payload.getData().getProvider());
        // Uses the last known fix, or requests a fresh one if there is none. The position is then
        // turned into a register value and tested against the area. An error in any of these steps
        // skips the success report, reaches dispatch's error consumer, and the push is not shown.
        return locationSource.getLastLocation(context)
                .switchIfEmpty(locationSource.requestLocationUpdate2(context))
                .map(PushController::toLatLng)
                .flatMap(subscribeChannelController::findRegisterValue)
                .map(registerValue -> subscribeChannelController.isInArea(registerValue, area))
                .doOnSuccess(inArea -> {
                    // Each completed location check is counted as either relevant or not relevant
                    // for the provider.
                    if (inArea) {
                        tracker.reportLocationPushRelevant(provider);
                    } else {
                        tracker.reportLocationPushNotRelevant(provider);
                    }
                })
                .doOnError(e -> tracker.reportLocationPushFailure(provider));
    }

    /**
     * Only latitude and longitude go on to findRegisterValue; accuracy and altitude are dropped.
     */
    private static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Runs on the main thread. The order matters: the channel must exist before notify, and the
     * time, reports and refresh come only after a successful post.
     */
    private void publish(PushPayloadModel payload, Context context) {
        PayloadData data = payload.getData();
        Provider provider = data.getProvider();
        // Example: a dwd push gives the dwd channel whatever its severity, because channelFor
        // checks the provider before the severity.
        String channelId = channelFor(provider, data.getSeverity());
        ensureChannel(context, channelId);

        // An absent or empty title falls back to the app name.
        String title = data.getNotificationTitle() != null && !data.getNotificationTitle().isEmpty()
                ? data.getNotificationTitle()
                : context.getString(R.string.app_name);

        // MainActivity's IntentHandler opens the warning named by "warningId", or the corona
        // screen for "covidId".
        Intent intent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(provider == null ? "covidId" : "warningId", payload.getId());
        // The request code is the id's hash, so different warnings get separate PendingIntents.
        // FLAG_UPDATE_CURRENT puts the newest extras into a PendingIntent that already exists for
        // the same code. FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent contentIntent = PendingIntent.getActivity(context, payload.getId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // PRIORITY_HIGH matters only before Android O; from O on, the channel's importance
        // decides. Auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification_android5)
                .setContentTitle(title)
                .setContentText(data.getHeadline())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getHeadline()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // With notifications switched off, nothing is posted, and the shown time, the publish
        // reports and the alertManager refresh are all skipped.
        if (!manager.areNotificationsEnabled()) {
            tracker.reportNotificationsDisabled();
            return;
        }
        // notify throws SecurityException when the post-notifications permission is not granted.
        // Like the disabled case, this skips all bookkeeping below.
        try {
            // One notification per warning: an update of the same warning replaces it.
            manager.notify(payload.getId(), 0, builder.build());
        } catch (SecurityException e) {
            Logger.warn(TAG, "notification permission missing: " + e.getMessage());
            return;
        }

        // Wall-clock milliseconds; apply writes asynchronously.
        settingsPrefs.edit().putLong("lastNotificationShownTime", System.currentTimeMillis()).apply();
        // Each shown push is reported twice: once in general and once per provider.
        tracker.reportNotificationPublished(payload.getId());
        reportProviderPush(provider, payload.getId());
        // The dashboard and the live ticker reload what they show.
        alertManager.check();
    }

    /**
     * A null provider marks a corona ticker push, the same case that gets the "covidId" extra in
     * publish.
     */
    private void reportProviderPush(Provider provider, String tag) {
        if (provider == null) {
            tracker.reportCoronaTickerPush(tag);
            return;
        }
        switch (provider) {
            case ralsavio:
                tracker.reportRalsavioPush(tag);
                break;
            case dwd:
                tracker.reportDwdPush(tag);
                break;
            case lhp:
                tracker.reportLhpPush(tag);
                break;
            case police:
                tracker.reportPolizeikanalPush(tag);
                break;
            case bsh:
                tracker.reportBshPush(tag);
                break;
            case biwapp:
                tracker.reportBiWappPush(tag);
                break;
            case katwarn:
                tracker.reportKatWarnPush(tag);
                break;
            // Any provider not listed above counts as unknown.
            default:
                tracker.reportUnknownProviderPush(tag);
                break;
        }
    }

    /**
     * Weather and flood warnings have their own channels; extreme warnings of the other providers
     * go to the extreme channel, the rest to the general warning channel.
     */
    private static String channelFor(Provider provider, Severity severity) {
        // Example: dwd with Extreme still gets the dwd channel, because provider checks come
        // first. Police with Extreme gets the extreme channel; police with any other severity gets
        // the general channel.
        if (provider == Provider.dwd) {
            return NotificationChannels.dwd_unknown.getId();
        }
        if (provider == Provider.lhp) {
            return NotificationChannels.lhp_unknown.getId();
        }
        if (severity == Severity.Extreme) {
            return NotificationChannels.ralsavio_extreme.getId();
        }
        return NotificationChannels.ralsavio_unknown.getId();
    }

    private static void ensureChannel(Context context, String channelId) {
        // Channels exist only from Android O; before that, NotificationCompat ignores the channel
        // id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel is created only when missing, so the user's settings for an existing channel
        // are kept.
        if (manager != null && manager.getNotificationChannel(channelId) == null) {
            // The id without its ordering prefix, e.g. "ralsavio_extreme", names the channel.
            String name = channelId.substring(channelId.indexOf('_') + 1);
            // Every channel created here gets high importance.
            manager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
