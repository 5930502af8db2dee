/*
 * Sends app usage, push and health events to a Matomo server through one Tracker that the
 * constructor builds. Each report method checks isTrackingEnabled first, which needs the stored
 * consent flag and a build version code at or above a remotely configured minimum; reportDiskUsage
 * skips that check when forced. Events pass through trackEvent or trackSimpleEvent and wait in the
 * tracker's queue until dispatch sends them, because timed sending is switched off. A non-forced
 * dispatch is gated by a remote delay, a sample roll fixed per instance and a random gap after the
 * last shown notification, and the last-dispatch time is kept in preferences.
 */
package app.analytics2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.analytics.AppTracker;

import de.selvavel.bbk.app.news.ui.introduction.IntroductionActivity;
import de.selvavel.bbk.app.news.ui.on_boarding.OnBoardingActivity;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature;
import de.selvavel.bbk.mobile.app.settings.ui.helpcenter.HelpCenterActivity;
import de.selvavel.bbk.mobile.app.ui.corona.map.WelraRaFragment;
import de.selvavel.bbk.mobile.app.ui.corona.map.WelraRaInfoActivity;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.corona_kreis_info.CoronaKreisInfoFragment;

import app.dashboard.FeatureConfig;
import app.dashboard.RemoteParameter;
import app.logging.Logger;
import app.main.PreferenceStore;
import app.main.StringIds;
import app.map2.MapFragment;
import app.settings.SettingsFragment;
import app.settings.police.PoliceSettingsFragment;
import app.ticker.LiveTickerFragment;
import corona.ui.CoronaMainFragment;
import ralsavio.SettingsRalsavioFragment;
import settings.dwd.SettingsDWDFragment;
import settings.compose.SettingsLhpFragment;
import sydatia.SydaTiaFragment;
import quatebex.ui.QuateBexDetailsFragment;
import ui.addchannel.AddChannelFragment;
import ui.addchannel.AddChannelPreSelectFragment;
import corona.tips.CoronaTipsFragment;
import help.HelpFaqFragment;
import faq.FaqPage;
import imprint.ImprintFragment;
import dataprotection.DataProtectionFragment;
import libraries.LibrariesFragment;
import legend.LegendFragment;
import accessibility.AccessibilityFragment;
import language.LanguageFragment;
import statistics.StatisticsFragment;
import bsh.SettingsBshFragment;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import grid.GridUtils;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Diese Klasse implementiert alle Events, die an Matomo gemeldet werden.
 */
public class MatomoTracker implements AppTracker {
    /**
     * Tag passed to Logger for this class's log lines.
     */
    private static final String TAG = "a";

    /**
     * Matomo site id parsed from a string resource; a non-numeric resource makes the constructor
     * throw NumberFormatException before any tracker exists.
     */
    private final int siteId;
    /**
     * Shared app preferences holding the consent flag, the last dispatch time and the last
     * notification time; read by isTrackingEnabled and dispatch, written by setEnabled and
     * dispatch.
     */
    private final SharedPreferences preferences;
    /**
     * Compared against the remote minimum version in isTrackingEnabled and sent as custom
     * dimension 1 with every event.
     */
    private final int appVersionCode;
    private final String appVersion;

    /**
     * Used only by reportDiskUsage, to measure used storage against the threshold and to produce
     * the event label.
     */
    private final StorageReport storageMonitor;

    /**
     * Set once by getTracker; every event and every dispatch goes through this instance.
     */
    private Tracker tracker;

    /**
     * Drawn once per instance in the range 0 to 99 and never redrawn, so a process either passes
     * or fails the sampling gate in dispatch for its whole life. With a remote percentage of 25, a
     * roll of 12 passes and a roll of 30 never dispatches unless forced; 0 blocks every instance,
     * 100 lets every instance through.
     */
    private final int sampleRoll = new Random().nextInt(100);

    public MatomoTracker(Context context) {
        // siteId has to be assigned before getTracker runs, because the tracker builder reads it.
        siteId = Integer.parseInt(context.getString(StringIds.matomo_site_id));
        preferences = PreferenceStore.getInstance(context).getPreferences();
        appVersionCode = 4549;
        appVersion = "3.5.2";

        // The tracker field is still null here, so getTracker builds a new one instead of
        // returning a cached one.
        tracker = getTracker(context);
        storageMonitor = new StorageReport(context);
        storageMonitor.setPrettyPrint(false);
    }

    /**
     * Returns a random UUID kept in the package's default-named private preferences file under a
     * fixed key, creating and storing it on the first call. Later calls, including after a
     * restart, read the same value, so the Matomo user id stays stable until the app's data is
     * cleared. apply() writes to disk in the background, but the new value is returned straight
     * away.
     */
    private String getDeviceId(Context context) {
        SharedPreferences privatePrefs = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String deviceId = privatePrefs.getString("certapush_acit_new_v2", null);
        // No stored value means a first run or cleared app data, so a fresh id is created.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            privatePrefs.edit().putString("certapush_acit_new_v2", deviceId).apply();
        }
        Logger.verbose(TAG, "getDeviceId() " + deviceId);
        return deviceId;
    }

    private synchronized Tracker getTracker(Context context) {
        if (this.tracker != null)
            return this.tracker;
        this.tracker = TrackerBuilder.createDefault(context.getString(StringIds.matomo_tracker_url), siteId)
                .setApplicationBaseUrl("https://" + context.getPackageName())
                .build(org.matomo.sdk.Matomo.getInstance(context))
                .setUserId(getDeviceId(context));

        // A negative dispatch interval turns off the SDK's timed sending, so queued events leave
        // only when dispatch below calls tracker.dispatch().
        this.tracker.setDispatchInterval(-1L);

        // One minute is 60,000 ms; multiplied by 60, 24 and 7 this gives 604,800,000 ms for the
        // cache age.
        long minute = TimeUnit.MINUTES.toMillis(1);
        // offline cache: events are kept for one week, up to 20 MiB
        this.tracker.setOfflineCacheAge(minute * 60 * 24 * 7);
        // 20 × 1024 × 1024 = 20,971,520 bytes.
        this.tracker.setOfflineCacheSize(20L * 1024 * 1024);
        return this.tracker;
    }

    /**
     * True only when the consent flag is set (an unset flag counts as false) and the remote
     * minimum version code is at most appVersionCode. The remote value is read on every call, so a
     * changed minimum applies without a restart. Example: a minimum of 4600 against code 4549
     * turns every tracked event off for this build; a minimum of 0 leaves the decision to the
     * consent flag.
     */
    private boolean isTrackingEnabled() {
        int minVersion = BbkApplication.getInstance2().getValueReader().getRemoteValue(RemoteParameter.matomo_min_version_code);
        return preferences.getBoolean("googleAnalytics", false)
                && minVersion <= appVersionCode;
    }

    /**
     * With force, the queue is sent at once and the consent, sampling and delay checks are
     * skipped. Without force, events are sent only if tracking is enabled, this instance's
     * sampleRoll is below the remote percentage, and the remote delay in hours has passed since
     * the last stored dispatch. On top of that, a random number of seconds must have passed since
     * the last shown notification.
     */
    @Override
    public void dispatch(boolean force) {
        if (force)
            tracker.dispatch();
        else {
            // Both times default to 0, so on a first run the delay gate and the notification gap
            // pass at once.
            long lastAction = preferences.getLong("matomo_last_dispatch", 0);
            long lastNotification = preferences.getLong("lastNotificationShownTime", 0);

            int dispatchDelay = BbkApplication.getInstance2().getValueReader().getRemoteValue(RemoteParameter.matomo_dispatch_delay_hours);
            int percentage = BbkApplication.getInstance2().getValueReader().getRemoteValue(RemoteParameter.matomo_percentage);
            int maxDelaySeconds = BbkApplication.getInstance2().getValueReader().getRemoteValue(RemoteParameter.android_matomo_push_delay_max_seconds);

            // Example: a delay of 24 hours needs 24 × 60 × 60 × 1000 = 86,400,000 ms since the
            // last dispatch. The 60L literals make the product a long, so large hour values do not
            // overflow int arithmetic.
            if (isTrackingEnabled() &&
                    sampleRoll < percentage &&
                    System.currentTimeMillis() > lastAction + (dispatchDelay * 60L * 60L * 1000L)) {
                Random r = new Random();
                // randomDelay lies in [0, maxDelaySeconds); a value of 0 or below skips nextInt,
                // which rejects a non-positive bound, and uses no delay. Example: with a maximum
                // of 300 the gap after the last notification is between 0 and 299 seconds.
                int randomDelay = maxDelaySeconds > 0 ? r.nextInt(maxDelaySeconds) : 0;
                // If a notification was shown too recently, nothing is sent and the stored time is
                // left alone, so a later call can try again with a new random delay.
                if (System.currentTimeMillis() > lastNotification + (randomDelay * 1000L)) {
                    tracker.dispatch();
                    // Stored only after a dispatch, which starts the next delay window from now.
                    preferences.edit().putLong("matomo_last_dispatch", System.currentTimeMillis()).apply();
                }
            }
        }
    }

    // custom dimensions 1 and 2 carry the app's version code and version name
    private void trackSimpleEvent(String category, String action) {
        // Sends category and action only, with no event name. Neither helper checks
        // isTrackingEnabled, so every caller must check it first.
        org.matomo.sdk.extra.TrackHelper.track()
                .dimension(1, String.valueOf(appVersionCode))
                .dimension(2, appVersion)
                .event(category, action)
                .with(tracker);
    }

    /**
     * Same dimensions as trackSimpleEvent, with label added as the event name; callers pass
     * tokens, tags, screen labels, provider names and numbers turned into strings here.
     */
    private void trackEvent(String category, String action, String label) {
        org.matomo.sdk.extra.TrackHelper.track()
                .dimension(1, String.valueOf(appVersionCode))
                .dimension(2, appVersion)
                .event(category, action)
                .name(label)
                .with(tracker);
    }

    /**
     * Stores the consent that isTrackingEnabled reads, so it applies from the next event on.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // apply() updates the in-memory preferences at once, so the very next isTrackingEnabled
        // call already sees the new value even before the disk write ends.
        preferences.edit().putBoolean("googleAnalytics", enabled).apply();
    }

    @Override
    public void trackActivityScreen(Activity activity) {
        // Only the runtime class is passed on, so the screen label depends on the concrete
        // Activity type.
        trackScreenView(activity.getClass());
    }

    @Override
    public void trackFragmentScreen(Fragment fragment) {
        // As with activities, the label comes from the fragment's runtime class alone.
        trackScreenView(fragment.getClass());
    }

    /**
     * Records a screen view when tracking is enabled, with a label picked from the class.
     */
    private void trackScreenView(Class<?> clazz) {
        if (isTrackingEnabled()) {
            // Each test is an exact class match, so a subclass of a listed screen does not match
            // and is reported under its own simple name, as is any unlisted class. A new screen
            // with a fixed label goes into this chain before the final getSimpleName fallback.
            String label = (clazz.equals(DashboardFragment.class)) ? "Dashboard" :
                    (clazz.equals(AddChannelPreSelectFragment.class)) ? "Abonnieren Vorauswahl" :
                            (clazz.equals(AddChannelFragment.class)) ? "Abonnieren Karte" :
                                    (clazz.equals(MapFragment.class)) ? "Karte" :
                                            (clazz.equals(CapWarningFragment.class)) ? "Detailansicht" :
                                                    (clazz.equals(SydaTiaFragment.class)) ? "Notfalltipps" :
                                                            (clazz.equals(QuateBexDetailsFragment.class)) ? "Notfalltipps Detailansicht" :
                                                                    (clazz.equals(HelpFaqFragment.class)) ? "Hilfe/FAQ" :
                                                                            (clazz.equals(FaqPage.class)) ? "FAQ" :
                                                                                    (clazz.equals(ImprintFragment.class)) ? "Impressum" :
                                                                                            (clazz.equals(DataProtectionFragment.class)) ? "Datenschutz" :
                                                                                                    (clazz.equals(SettingsFragment.class)) ? "Einstellungen" :
                                                                                                            (clazz.equals(SettingsRalsavioFragment.class)) ? "RalsaVio Einstellungen" :
                                                                                                                    (clazz.equals(SettingsDWDFragment.class)) ? "DWD Einstellungen" :
                                                                                                                            (clazz.equals(SettingsLhpFragment.class)) ? "LHP Einstellungen" :
                                                                                                                                    (clazz.equals(PoliceSettingsFragment.class)) ? "Polizeikanal Einstellungen" :
                                                                                                                                            (clazz.equals(SettingsBshFragment.class)) ? "BSH Einstellungen" :
                                                                                                                                                    (clazz.equals(IntroductionActivity.class)) ? "Pre-Dialog" :
                                                                                                                                                            (clazz.equals(OnBoardingActivity.class)) ? "Onboarding" :
                                                                                                                                                                    (clazz.equals(HelpCenterActivity.class)) ? "Hilfecenter" :
                                                                                                                                                                            (clazz.equals(LibrariesFragment.class)) ? "Lizenz" :
                                                                                                                                                                                    (clazz.equals(LegendFragment.class)) ? "Legende" :
                                                                                                                                                                                            (clazz.equals(CoronaMainFragment.class)) ? "Corona" :
                                                                                                                                                                                                    (clazz.equals(LiveTickerFragment.class)) ? "Corona LiveTicker" :
                                                                                                                                                                                                            (clazz.equals(CoronaTipsFragment.class)) ? "Corona Tips" :
                                                                                                                                                                                                                    (clazz.equals(de.selvavel.bbk.mobile.app.ui.corona.detail.CoronaDetailFragment.class)) ? "Corona Detailansicht" :
                                                                                                                                                                                                                            (clazz.equals(WelraRaFragment.class)) ? "Corona Karte" :
                                                                                                                                                                                                                                    (clazz.equals(WelraRaInfoActivity.class)) ? "Corona Karte Legende" :
                                                                                                                                                                                                                                            (clazz.equals(CoronaKreisInfoFragment.class)) ? "CoronaSektor Detailansicht" :
                                                                                                                                                                                                                                                    (clazz.equals(AccessibilityFragment.class)) ? "Barrierefreiheit" :
                                                                                                                                                                                                                                                            (clazz.equals(LanguageFragment.class)) ? "Sprachauswahl" :
                                                                                                                                                                                                                                                                    (clazz.equals(StatisticsFragment.class)) ? "Nutzerstatistik"
                                                                                                                                                                                                                                                                            : clazz.getSimpleName();
            // Category and action are the same for every screen; only the label tells screens
            // apart.
            trackEvent("Aufrufe von Bildschirmen", "ViewScreen", label);
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void reportNpnsInitialized(String token) {
        // The push service token is sent as the event name; the three NPNS methods below follow
        // the same pattern with a different action.
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_Initialized", token);
        }
    }

    @Override
    public void reportNpnsRegistered(String token) {
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_RegisteredSuccess", token);
        }
    }

    @Override
    public void reportNpnsDeleted(String token) {
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_DeleteSuccess", token);
        }
    }

    @Override
    public void reportPushFailure(String info) {
        if (isTrackingEnabled()) {
            // The info text becomes the event name under the Push category.
            trackEvent("Push", "Push_PushFailure", info);
        }
    }

    @Override
    public void reportNotificationPublished(String info) {
        if (isTrackingEnabled()) {
            trackEvent("Sonstige", "NotificationPublished", info);
        }
    }

    @Override
    public void reportNotificationsDisabled() {
        if (isTrackingEnabled()) {
            // No label; the action alone records that notifications are off on the device.
            trackSimpleEvent("Sonstige", "NotificationDisabledOnDevice");
        }
    }

    @Override
    public void reportDashboardRenamed() {
        if (isTrackingEnabled()) {
            // The Dashboard methods here send only a fixed action, with no label.
            trackSimpleEvent("Dashboard", "Dashboard_Renamed");
        }
    }

    @Override
    public void reportDashboardRelocated() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Dashboard", "Dashboard_Relocate");
        }
    }

    @Override
    public void reportTileMoved() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Dashboard", "Dashboard_TileMoved");
        }
    }

    @Override
    public void reportNotificationReactionTime(long milis) {
        if (isTrackingEnabled()) {
            // The milliseconds value is sent as a decimal string, for example 1500 becomes "1500".
            trackEvent("Sonstige", "NotificationReactionTime", String.valueOf(milis));
        }
    }

    @Override
    public void reportRegistrationError(String error) {
        if (isTrackingEnabled()) {
            trackEvent("Sonstige", "RegistrationError", error);
        }
    }

    @Override
    public void reportLowMemory() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Sonstige", "OnLowMemory");
        }
    }


    @Override
    public void reportSystemMessagesFetched() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Systemmeldungen", "Systemmessages_Get");
        }
    }

    @Override
    public void reportTokenChanged(String token) {
        // Same NPNS pattern, with the new token as the event name.
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_TokenChanged", token);
        }
    }

    @Override
    public void reportRegionSubscribed(DashboardRegion region) {
        if (isTrackingEnabled()) {
            switch (region.getWarnRange()) {
                case ONE_KM: {
                    trackEvent("Abonnieren erfolgreich", "Subscribe1kmSuccess", GridUtils.toLabel(GridUtils.fromGrid(region.getRegisterValue().getGrid().toArray(new Integer[0]))));
                    break;
                }
                case NINE_KM: {
                    trackEvent("Abonnieren erfolgreich", "Subscribe9kmSuccess", GridUtils.toLabel(GridUtils.fromGrid(region.getRegisterValue().getGrid().toArray(new Integer[0]))));
                    break;
                }
                case GEMEINDE: {
                    trackEvent("Abonnieren erfolgreich", "SubscribeGemeindeSuccess", region.getName());
                    break;
                }
                case KREIS: {
                    trackEvent("Abonnieren erfolgreich", "SubscribeKreisSuccess", region.getName());
                    break;
                }
            }
        }
    }

    @Override
    public void reportRegionSubscribeFailed(DashboardRegion region) {
        if (isTrackingEnabled()) {
            switch (region.getWarnRange()) {
                case ONE_KM: {
                    trackEvent("Abonnieren fehlgeschlagen", "Subscribe1kmFailed", GridUtils.toLabel(GridUtils.fromGrid(region.getRegisterValue().getGrid().toArray(new Integer[0]))));
                    break;
                }
                case NINE_KM: {
                    trackEvent("Abonnieren fehlgeschlagen", "Subscribe9kmFailed", GridUtils.toLabel(GridUtils.fromGrid(region.getRegisterValue().getGrid().toArray(new Integer[0]))));
                    break;
                }
                case GEMEINDE: {
                    trackEvent("Abonnieren fehlgeschlagen", "SubscribeGemeindeFailed", region.getName());
                    break;
                }
                case KREIS: {
                    trackEvent("Abonnieren fehlgeschlagen", "SubscribeKreisFailed", region.getName());
                    break;
                }
            }
        }
    }

    @Override
    public void reportRegionUnsubscribed(DashboardRegion region) {
        if (isTrackingEnabled()) {
            switch (region.getWarnRange()) {
                case ONE_KM: {
                    trackEvent("Deabonnieren erfolgreich", "Delete1kmSuccess", GridUtils.toLabel(GridUtils.fromGrid(region.getRegisterValue().getGrid().toArray(new Integer[0]))));
                    break;
                }
                case NINE_KM: {
                    trackEvent("Deabonnieren erfolgreich", "Delete9kmSuccess", GridUtils.toLabel(GridUtils.fromGrid(region.getRegisterValue().getGrid().toArray(new Integer[0]))));
                    break;
                }
                case GEMEINDE: {
                    trackEvent("Deabonnieren erfolgreich", "DeleteGemeindeSuccess", region.getName());
                    break;
                }
                case KREIS: {
                    trackEvent("Deabonnieren erfolgreich", "DeleteKreisSuccess", region.getName());
                    break;
                }
            }
        }
    }

    @Override
    public void reportRegionUnsubscribeFailed(DashboardRegion region) {
        if (isTrackingEnabled()) {
            switch (region.getWarnRange()) {
                case ONE_KM: {
                    trackEvent("Deabonnieren fehlgeschlagen", "Delete1kmFailed", GridUtils.toLabel(GridUtils.fromGrid(region.getRegisterValue().getGrid().toArray(new Integer[0]))));
                    break;
                }
                case NINE_KM: {
                    trackEvent("Deabonnieren fehlgeschlagen", "Delete9kmFailed", GridUtils.toLabel(GridUtils.fromGrid(region.getRegisterValue().getGrid().toArray(new Integer[0]))));
                    break;
                }
                case GEMEINDE: {
                    trackEvent("Deabonnieren fehlgeschlagen", "DeleteGemeindeFailed", region.getName());
                    break;
                }
                case KREIS: {
                    trackEvent("Deabonnieren fehlgeschlagen", "DeleteKreisFailed", region.getName());
                    break;
                }
            }
        }
    }

    @Override
    public void reportMyLocationSubscribed() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Abonnieren erfolgreich", "SubscribeMyLocationSuccess");
        }
    }

    @Override
    public void reportMyLocationSubscribeFailed() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Abonnieren fehlgeschlagen", "SubscribeMyLocationFailed");
        }
    }

    @Override
    public void reportMyLocationUnsubscribed() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Deabonnieren erfolgreich", "DeleteMyLocationSuccess");
        }
    }

    @Override
    public void reportMyLocationUnsubscribeFailed() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Deabonnieren fehlgeschlagen", "DeleteMyLocationFailed");
        }
    }

    @Override
    public void reportCovidSubscribed() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Abonnieren erfolgreich", "SubscribeCovidSuccess");
        }
    }

    @Override
    public void reportCovidSubscribeFailed() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Abonnieren fehlgeschlagen", "SubscribeCovidFailed");
        }
    }

    @Override
    public void reportCovidUnsubscribed() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Deabonnieren erfolgreich", "DeleteCovidSuccess");
        }
    }

    @Override
    public void reportCovidUnsubscribeFailed() {
        if (isTrackingEnabled()) {
            trackSimpleEvent("Deabonnieren fehlgeschlagen", "DeleteCovidFailed");
        }
    }

    @Override
    public void reportNpnsPreferenceSuccess(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_PreferenceSuccess", tag);
        }
    }

    @Override
    public void reportNpnsPreferenceFailed(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_PreferenceFailed", tag);
        }
    }

    @Override
    public void reportNpnsDeleteFailed(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_DeleteFailed", tag);
        }
    }

    @Override
    public void reportNpnsNotRegistered(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_NotRegistered", tag);
        }
    }

    @Override
    public void reportNpnsRegisterFailed(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_RegisteredFailed", tag);
        }
    }

    @Override
    public void reportNpnsMultiplePreferenceSuccess(String event, HashMap<String, Object> params) {
        if (isTrackingEnabled()) {
            // Only the event string reaches the tracker, as the event name.
            trackEvent("NPNS", "NPNS_MultiplePreferenceSuccess", event);
        }
    }

    @Override
    public void reportNpnsMultiplePreferenceFailed(String event, HashMap<String, Object> params) {
        if (isTrackingEnabled()) {
            trackEvent("NPNS", "NPNS_MultiplePreferenceFailed", event);
        }
    }

    @Override
    public void reportChannelPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_ChannelPush", tag);
        }
    }

    @Override
    public void reportAreaReload(String event) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_ReloadArea", event);
        }
    }

    @Override
    public void reportKatWarnPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_KatWarnReceived", tag);
        }
    }

    @Override
    public void reportDwdPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_DWDReceived", tag);
        }
    }

    @Override
    public void reportRalsavioPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_RalsavioReceived", tag);
        }
    }

    @Override
    public void reportLhpPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_LHPReceived", tag);
        }
    }

    @Override
    public void reportPolizeikanalPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_PolizeikanalReceived", tag);
        }
    }

    @Override
    public void reportBshPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_BSH", tag);
        }
    }

    @Override
    public void reportBiWappPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_BiWappReceived", tag);
        }
    }

    @Override
    public void reportUnknownProviderPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_UnknownProviderReceived", tag);
        }
    }

    @Override
    public void reportCoronaTickerPush(String tag) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_CoronaTickerReceived", tag);
        }
    }

    @Override
    public void reportPushReceivedTime(String provider, String time) {
        if (isTrackingEnabled()) {
            // Unlike the other methods, the action varies: each provider appears as its own action
            // under one category, with the time string as the name.
            trackEvent("Push_Received_Time", provider, time);
        }
    }

    @Override
    public void reportWrongWarningLevelPush() {
        if (isTrackingEnabled()) {
            // No label; only the fixed action is sent.
            trackSimpleEvent("Push", "Push_PushWithWrongWarningLevel");
        }
    }

    @Override
    public void reportLocationPushRelevant(String provider) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_LocationPushRelevant", provider);
        }
    }

    @Override
    public void reportLocationPushNotRelevant(String provider) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_LocationPushNotRelevant", provider);
        }
    }

    @Override
    public void reportLocationPushFailure(String provider) {
        if (isTrackingEnabled()) {
            trackEvent("Push", "Push_LocationPushFailure", provider);
        }
    }

    @Override
    public void reportDiskUsage(boolean force) {
        if (force || isTrackingEnabled()) {
            FeatureConfig config = BbkApplication.getInstance2().getConfig();
            if (force || config.isFeatureEnabled(AndroidFeature.storage_tracking_enabled)) {
                // The threshold is parsed even on a forced call, so a missing or non-numeric
                // feature value throws NumberFormatException then as well.
                long treshhold = Long.parseLong(config.getFeatureValue(AndroidFeature.storage_tracking_disk_treshhold));
                if (force || storageMonitor.computeUsedStorage() >= treshhold) {
                    // The storage description text becomes the event name under the App Health
                    // category.
                    trackEvent("App Health", "Disk_Usage", storageMonitor.describeStorage());
                }
            }
        }
    }
}
