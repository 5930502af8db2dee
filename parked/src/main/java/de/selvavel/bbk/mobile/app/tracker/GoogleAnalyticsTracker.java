/*
 * Sends Google Analytics hits for screen views, channel and warning actions, preference-sync
 * mismatches, exceptions, timings and generic events, all through one tracker fetched in the
 * constructor. The fragment and activity screen calls reduce to the class, which is mapped to a
 * fixed screen name, set on the tracker and then sent as a screen view. Event categories are
 * static strings built once from the platform and environment names. The enum-based track
 * overloads resolve their enums to strings and funnel into the string-based one, which builds the
 * event from category, action and optional label.
 */
package de.selvavel.bbk.mobile.app.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;

import de.selvavel.bbk.app.news.onboarding.ui.OnboardingActivity;
import de.selvavel.bbk.app.news.pre_dialog.ui.PreDialogActivity;
import de.selvavel.bbk.mobile.app.AnalyticsTrackers;
import de.selvavel.bbk.mobile.app.base.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.base.tracker.actions.TrackerAction;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsFragment;
import de.selvavel.bbk.mobile.app.settings.ui.dwd.SettingsDwdFragment;
import de.selvavel.bbk.mobile.app.settings.ui.helpcenter.HelpCenterActivity;
import de.selvavel.bbk.mobile.app.settings.ui.lhp.SettingsLhpFragment;
import de.selvavel.bbk.mobile.app.settings.ui.ralsavio.SettingsRalsavioFragment;
import de.selvavel.bbk.mobile.app.ui.WebViewFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.AddChannelFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardFragment;
import de.selvavel.bbk.mobile.app.ui.data_protection.DataProtectionFragment;
import de.selvavel.bbk.mobile.app.ui.sydatia.SydaTiaFragment;
import de.selvavel.bbk.mobile.app.ui.helpfaq.FaqFragment;
import de.selvavel.bbk.mobile.app.ui.helpfaq.HelpFaqFragment;
import de.selvavel.bbk.mobile.app.ui.map.AlertMapFragment;

public class GoogleAnalyticsTracker implements Tracker {

    private static final String TAG = "GoogleAnalyticsTracker";
    /**
     * The condition compares two fixed literals, so it is always false and the name is always
     * "live"; the bracketed categories below therefore read, for example, "ErrorResearch [ Android
     * live]".
     */
    private static final String EnvironmentName = "live".equals("dev") ? "test" : "live";
    private static final String OS = "Android";

    //The actual google analytics tracker object
    private final com.google.android.gms.analytics.Tracker mTracker;
    //These SharedPrefs contain a boolean to determine whether the user has agreed to be tracked
    //or not
    private final SharedPreferences mSharedPrefs;

    /**
     * Kept only to build the exception parser in error(Exception).
     */
    private final Context context;

    /**
     * Category for error research events
     */
    public static final String CATEGORY_ERROR_RESEARCH = "ErrorResearch [ " + OS + " " + EnvironmentName + "]";
    /**
     * Category for all events generated during preference synchronisation
     */
    private static final String TRACKER_SYNC_CATEGORY = "Sync [ " + OS + " " + EnvironmentName + "]";

    /**
     * Evaluates to "Push [ Android live]" and is used only for failed push preference registration
     * events.
     */
    private static final String TRACKER_PUSH_CATEGORY = "Push [ " + OS + " " + EnvironmentName + "]";
    /**
     * Category for all events generated adding or removing channels, uses a special name on the live environment
     */
    private static final String TRACKER_CHANNEL_CATEGORY = "live".equals("live") ? "Channel" : "Channel [ " + OS + " " + EnvironmentName + "]";
    /**
     * As with the channel category above, the literal comparison is always true, so the plain
     * names "Channel" and "System" are used without the bracketed suffix.
     */
    private static final String TRACKER_SYSTEM_CATEGORY = "live".equals("live") ? "System" : "System [ " + OS + " " + EnvironmentName + "]";

    public GoogleAnalyticsTracker(Context context) {

        // Every hit this class sends goes through this one app-level tracker taken from the
        // AnalyticsTrackers registry.
        this.mTracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP, context);
        // The consent flag is read from these preferences on each call, so a change to
        // "googleAnalytics" takes effect on the next call without recreating this object.
        this.mSharedPrefs = SharedPreferencesSingleton.getInstance(context).getPrefs();

        this.context = context;
    }

    /**
     * Sets the given fragment to the current view on the google tracker
     *
     * @param fragment - the new current fragment that's in view now
     */
    @Override
    public void trackScreen(Fragment fragment) {
        // Passes the runtime class, so a subclass of a mapped fragment does not satisfy the equals
        // checks below.
        trackScreen(fragment.getClass());
    }

    /**
     * Same as the other trackScreen method, but for activities
     *
     * @param activity
     */
    @Override
    public void trackScreen(Activity activity) {
        trackScreen(activity.getClass());
    }

    /**
     * Tracks the current visible screen, if the user has agreed to tracking
     */
    public void trackScreen(Class<?> cls) {

        // Tracking is opt-out: a missing "googleAnalytics" entry counts as consent. Screen views
        // and the channel and warning events check this flag; the other event, timing and
        // exception methods below send regardless.
        if (!mSharedPrefs.getBoolean("googleAnalytics", true)) {
            return;
        }

        // Stays null when no branch matches, and that null is still passed on to trackScreenName.
        String screenName = null;

        // The first matching branch wins, so the order of these checks decides the name whenever
        // more than one could match.
        if (cls.equals(DashboardFragment.class)) {
            screenName = "Dashboard";
        } else if (cls.equals(AddChannelFragment.class)) {
            screenName = "Ort hinzufügen";
        } else if (cls.equals(AlertMapFragment.class)) {
            screenName = "Karte";
        } else if (cls.equals(CapWarningFragment.class)) {
            screenName = "Detailansicht";
        } else if (cls.equals(SydaTiaFragment.class)) {
            screenName = "Notfalltipps";
        } else if (cls.equals(WebViewFragment.class)) {
            screenName = "WebView";
        } else if (cls.equals(HelpFaqFragment.class)) {
            screenName = "Hilfe/FAQ";
        } else if (cls.equals(FaqFragment.class)) {
            screenName = "FAQ";
        } else if (cls.equals(DataProtectionFragment.class)) {
            screenName = "Datenschutz";
        } else if (cls.equals(SettingsFragment.class)) {
            screenName = "Einstellungen";
        } else if (cls.isAssignableFrom(SettingsRalsavioFragment.class)) {
            screenName = "RalsaVio Einstellungen";
        } else if (cls.isAssignableFrom(SettingsDwdFragment.class)) {
            screenName = "DWD Einstellungen";
        } else if (cls.isAssignableFrom(SettingsLhpFragment.class)) {
            screenName = "LHP Einstellungen";
        } else if (cls.equals(PreDialogActivity.class)) {
            screenName = "Pre-Dialog";
        } else if (cls.equals(OnboardingActivity.class)) {
            screenName = "Onboarding";
        } else if (cls.equals(HelpCenterActivity.class)) {
            screenName = "Hilfecenter";
        }

        this.trackScreenName(screenName);
    }

    private void trackScreenName(String screenName) {
        // setScreenName stores the name on the tracker itself, so it has to come before the send,
        // and it stays attached to later hits from the same tracker until it is changed.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void tryToAddChannel(Region region) {
        // Nothing is sent when consent is off or there is no region name for the label; the
        // channel methods below use the same guard and differ only in their action text.
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || region == null || region.getName() == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_CHANNEL_CATEGORY)
                .setAction("Versuch des Abonnements")
                .setLabel(region.getName())
                .build());
    }

    public void channelAdded(Region region) {
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || region == null || region.getName() == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_CHANNEL_CATEGORY)
                .setAction("Abonnement erfolgreich")
                .setLabel(region.getName())
                .build());
    }

    public void tryToUndoChannel(Region region) {
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || region == null || region.getName() == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_CHANNEL_CATEGORY)
                .setAction("Versuch Löschen rückgängig zu machen")
                .setLabel(region.getName())
                .build());
    }

    public void undoChannel(Region region) {
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || region == null || region.getName() == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_CHANNEL_CATEGORY)
                .setAction("Channel Löschen rückgängig gemacht")
                .setLabel(region.getName())
                .build());
    }

    public void tryToDeleteChannel(Region region) {
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || region == null || region.getName() == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_CHANNEL_CATEGORY)
                .setAction("Versuch Channel zu löschen")
                .setLabel(region.getName())
                .build());
    }

    public void deleteChannel(Region region) {
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || region == null || region.getName() == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_CHANNEL_CATEGORY)
                .setAction("Channel gelöscht")
                .setLabel(region.getName())
                .build());
    }

    public void expandChannel(Region region) {
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || region == null || region.getName() == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_CHANNEL_CATEGORY)
                .setAction("Card aufgeklappt")
                .setLabel(region.getName())
                .build());
    }

    public void trackOpenWarning(CapWarning warning) {
        // Warning events use the fixed category "Warnung" with the warning identifier as label; a
        // null warning or identifier sends nothing, and the share event below follows the same
        // rule.
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || warning == null || warning.identifier == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Warnung")
                .setAction("Detailansicht geöffnet")
                .setLabel(warning.identifier)
                .build());
    }

    public void shareWarning(CapWarning warning) {
        if (!mSharedPrefs.getBoolean("googleAnalytics", true) || warning == null || warning.identifier == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Warnung")
                .setAction("Warninhalt geteilt")
                .setLabel(warning.identifier)
                .build());
    }

    public void newPreferenceSync(String prefToAdd) {
        // A null or empty preference name sends nothing; consent is not checked here.
        if (prefToAdd == null || prefToAdd.length() == 0) return;

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_SYNC_CATEGORY)
                .setAction("Preferences müssen neu synchronisiert werden")
                .setLabel(prefToAdd)
                .build());
    }

    @Override
    public void inequalPreference(String pref, String value) {
        // The label joins both arguments, so pref "a" with value "1" gives "a = 1"; a null in
        // either sends nothing. The two methods below follow the same pattern with other action
        // text.
        if (pref == null || value == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_SYNC_CATEGORY)
                .setAction("Nicht identisch")
                .setLabel(pref + " = " + value)
                .build());
    }

    @Override
    public void notRegisteredPreference(String pref, String value) {
        if (pref == null || value == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_SYNC_CATEGORY)
                .setAction("Nicht registriert")
                .setLabel(pref + " = " + value)
                .build());
    }

    @Override
    public void erroneousRegisteredPreference(String pref, String value) {
        if (pref == null || value == null) return;
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_SYNC_CATEGORY)
                .setAction("Irrtümlich registriert")
                .setLabel(pref + " = " + value)
                .build());
    }

    @Override
    public void error(Exception error) {
        // A new parser is built on each call with no extra package list; it formats the
        // description from the current thread's name and the exception.
        StandardExceptionParser exceptionParser = new StandardExceptionParser(context, null);
        String description = exceptionParser.getDescription(Thread.currentThread().getName(), error);

        // Every exception sent from here is marked non-fatal.
        mTracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription(description)
                .setFatal(false)
                .build());
    }

    private String getCategory(TrackerCategory trackerCategory) {
        return trackerCategory.getCategory();
    }

    @Override
    public void trackNetworkCall(String task, String requestType, long timerResult) {
        // The request type becomes the timing variable and the task the label; the cast keeps a
        // duration such as 1500 unchanged, while values beyond the int range wrap.
        mTracker.send(new HitBuilders.TimingBuilder()
                .setCategory(getCategory(TrackerCategory.network_request))
                .setVariable(requestType)
                .setValue((int) timerResult)
                .setLabel(task)
                .build());
    }

    public void trackOnLowMemory() {
        // Sent without a label and without a consent check.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_SYSTEM_CATEGORY)
                .setAction("OnLowMemory")
                .build());
    }

    public void trackRegisteredPreferencesFailed(String errorMessage) {
        // errorMessage is passed to the label with no null check, and consent is not consulted.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_PUSH_CATEGORY)
                .setAction("Fehler")
                .setLabel(errorMessage)
                .build());
    }

    @Override
    public void track(String category, String action, String label) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        // The label is optional; a null label is simply left off the event.
        if (label != null)
            eventBuilder.setLabel(label);
        mTracker.send(eventBuilder.build());
    }

    @Override
    public void track(TrackerCategory trackerCategory, TrackerAction trackerAction) {
        // The action string doubles as label, so MapTrackerAction.zoom sends action "zoom" with
        // label "zoom".
        track(trackerCategory, trackerAction, trackerAction.getAction());
    }

    @Override
    public void track(TrackerCategory trackerCategory, TrackerAction trackerAction, String label) {
        // Resolves both enums to strings and delegates to the string overload, where a null label
        // is dropped.
        track(trackerCategory.getCategory(), trackerAction.getAction(), label);
    }

    @Override
    public void trackTiming(TrackerCategory trackerCategory, TrackerAction trackerAction, String label, float valueInMilliseconds) {
        // The cast truncates toward zero, so 12.9 milliseconds is sent as 12.
        mTracker.send(new HitBuilders.TimingBuilder()
                .setCategory(getCategory(trackerCategory))
                .setVariable(trackerAction.getAction())
                .setValue((int) valueInMilliseconds)
                .setLabel(label)
                .build());
    }
}
