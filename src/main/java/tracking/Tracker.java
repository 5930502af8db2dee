/*
 * Declares the analytics calls as one interface, so callers depend only on these signatures. Every
 * method returns void, so a report gives the caller nothing back. Region events carry a
 * DashboardRegion, and most push and preference events carry a string such as a token, tag or
 * provider name.
 */
package tracking;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;

import java.util.HashMap;

/**
 * The app's analytics events: screens, push registration, received pushes, dashboard and region
 * subscription events. The app reports them to Matomo (app.analytics2.MatomoTracker), which sends
 * them only while the user has agreed to statistics.
 */
public interface Tracker {

    /**
     * dispatch and reportDiskUsage both take a force flag; what it changes is left to the
     * implementing class.
     */
    void dispatch(boolean force);
    void trackActivityScreen(Activity activity);
    void trackFragmentScreen(Fragment fragment);
    void onIdle();
    void reportNpnsInitialized(String token);
    void reportNpnsRegistered(String token);
    void reportNpnsDeleted(String token);
    void reportPushFailure(String info);
    void reportNotificationPublished(String info);
    void reportNotificationsDisabled();
    void reportDashboardRenamed();
    void reportDashboardRelocated();
    void reportTileMoved();
    void reportNotificationReactionTime(long milis);
    void reportRegistrationError(String error);
    void reportLowMemory();
    void reportSystemMessagesFetched();
    void reportTokenChanged(String token);
    /**
     * The four region methods take the DashboardRegion concerned, while the matching my-location
     * and covid methods below take no argument.
     */
    void reportRegionSubscribed(DashboardRegion region);
    void reportRegionSubscribeFailed(DashboardRegion region);
    void reportRegionUnsubscribed(DashboardRegion region);
    void reportRegionUnsubscribeFailed(DashboardRegion region);
    void reportMyLocationSubscribed();
    void reportMyLocationSubscribeFailed();
    void reportMyLocationUnsubscribed();
    void reportMyLocationUnsubscribeFailed();
    void reportCovidSubscribed();
    void reportCovidSubscribeFailed();
    void reportCovidUnsubscribed();
    void reportCovidUnsubscribeFailed();
    void reportNpnsPreferenceSuccess(String tag);
    void reportNpnsPreferenceFailed(String tag);
    void reportNpnsDeleteFailed(String tag);
    void reportNpnsNotRegistered(String tag);
    void reportNpnsRegisterFailed(String tag);
    /**
     * These two take an event name and a map instead of a single tag; Object values let callers
     * pass parameters of any type.
     */
    void reportNpnsMultiplePreferenceSuccess(String event, HashMap<String, Object> params);
    void reportNpnsMultiplePreferenceFailed(String event, HashMap<String, Object> params);
    void reportChannelPush(String tag);
    void reportAreaReload(String event);
    /**
     * One method per warning provider, each taking the push's tag, with reportUnknownProviderPush
     * and reportCoronaTickerPush in the same shape.
     */
    void reportKatWarnPush(String tag);
    void reportDwdPush(String tag);
    void reportRalsavioPush(String tag);
    void reportLhpPush(String tag);
    void reportPolizeikanalPush(String tag);
    void reportBshPush(String tag);
    void reportBiWappPush(String tag);
    void reportUnknownProviderPush(String tag);
    void reportCoronaTickerPush(String tag);
    /**
     * Both arguments are strings, so the time reaches the tracker already formatted by the caller.
     */
    void reportPushReceivedTime(String provider, String time);
    void reportWrongWarningLevelPush();
    void reportLocationPushRelevant(String provider);
    void reportLocationPushNotRelevant(String provider);
    void reportLocationPushFailure(String provider);
    void reportDiskUsage(boolean force);

    /**
     * Switches the user's consent to statistics on or off; events are sent only while it is on.
     */
    void setEnabled(boolean enabled);
}
