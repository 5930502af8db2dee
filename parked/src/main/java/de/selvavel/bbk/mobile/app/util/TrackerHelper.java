/*
 * Sends Google Analytics hits for screen views, channel and warning actions, preference sync
 * checks, push failures, app updates and caught exceptions. The constructor fetches the app
 * tracker from AnalyticsTrackers and the shared preferences once, and each public method then
 * builds one hit and passes it to that tracker. Channel events are labelled with the region name,
 * warning events with the warning identifier and sync events with a preference and region pair,
 * and these skip sending when their label source is null. Most categories carry the environment
 * name, which the constants below resolve to "live".
 */
package de.selvavel.bbk.mobile.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import de.selvavel.bbk.mobile.app.AnalyticsTrackers;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;

public class TrackerHelper {
    private static final String TAG = TrackerHelper.class.getSimpleName();

    /**
     * Kept only for StandardExceptionParser in error().
     */
    private final Context context;
    private final Tracker mTracker;
    private final SharedPreferences mSharedPrefs;

    /**
     * Both literals are fixed, so the comparison is false and EnvironmentName is "live"; the
     * categories below become "Sync [live]", "Push [live]" and "System [live]".
     */
    private static final String EnvironmentName = "live".equals("dev") ? "test" : "live";
    private static final String TRACKER_SYNC_CATEGORY = "Sync [" + EnvironmentName + "]";
    private static final String TRACKER_PUSH_CATEGORY = "Push [" + EnvironmentName + "]";
    /**
     * This comparison is true, so the channel category is plain "Channel" without a bracketed
     * suffix.
     */
    private static final String TRACKER_CHANNEL_CATEGORY = "live".equals("live") ? "Channel" : "Channel [" + EnvironmentName + "]";
    private static final String TRACKER_SYSTEM_CATEGORY = "System [" + EnvironmentName + "]";

    public TrackerHelper(Context context) {
        this.context = context;
        // Tracker and preferences are looked up once; later preference changes are still seen,
        // because each gated call reads the googleAnalytics flag anew.
        mTracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP, context);
        mSharedPrefs = SharedPreferencesSingleton.getInstance(context).getPrefs();
    }

    public void trackFragment(Fragment fragment) {
        // Screen views and the channel and warning events honour the googleAnalytics preference,
        // which defaults to true when unset. The other event and exception methods below send
        // regardless of it.
        if (mSharedPrefs.getBoolean("googleAnalytics", true)) {
            // Any class not listed in the switch is reported under its plain simple class name.
            String name = fragment.getClass().getSimpleName();

            switch (fragment.getClass().getSimpleName()) {
                case "DashboardFragment":
                    name = "Dashboard";
                    break;
                case "AddChannelFragment":
                    name = "Ort hinzufügen";
                    break;
                case "CapWarningFragment":
                    name = "Detailansicht";
                    break;
                case "MapsViewFragment":
                    name = "Karte";
                    break;
                case "SydaTiaAdapter":
                    name = "Notfalltipps";
                    break;
                case "WebViewFragment":
                    name = "WebView";
                    break;
                case "HelpFaqFragment":
                    name = "Hilfe/FAQ";
                    break;
                case "FaqFragment":
                    name = "FAQ";
                    break;
                case "TermsFragment":
                    name = "Nutzungshinweise";
                    break;
                case "SettingsFragment":
                    name = "Einstellungen";
                    break;
                case "SettingsRalsavioFragment":
                    name = "RalsaVio Einstellungen";
                    break;
                case "SettingsDwdFragment":
                    name = "DWD Einstellungen";
                    break;
                case "SettingsLhpFragment":
                    name = "LHP Einstellungen";
                    break;
            }

            // The screen name is set on the shared tracker before sending, so it stays attached to
            // later hits from this tracker until the next screen view replaces it.
            mTracker.setScreenName(name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Each of the seven channel methods sends one event in the Channel category with the region
     * name as label, only when tracking is enabled and the region and its name are non-null; they
     * differ only in the action text.
     */
    public void tryToAddChannel(Region region) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && region != null && region.getName() != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_CHANNEL_CATEGORY)
                    .setAction("Versuch des Abonnements")
                    .setLabel(region.getName())
                    .build());
        }
    }

    public void channelAdded(Region region) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && region != null && region.getName() != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_CHANNEL_CATEGORY)
                    .setAction("Abonnement erfolgreich")
                    .setLabel(region.getName())
                    .build());
        }
    }

    public void tryToUndoChannel(Region region) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && region != null && region.getName() != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_CHANNEL_CATEGORY)
                    .setAction("Versuch Löschen rückgängig zu machen")
                    .setLabel(region.getName())
                    .build());
        }
    }

    public void undoChannel(Region region) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && region != null && region.getName() != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_CHANNEL_CATEGORY)
                    .setAction("Channel Löschen rückgängig gemacht")
                    .setLabel(region.getName())
                    .build());
        }
    }

    public void tryToDeleteChannel(Region region) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && region != null && region.getName() != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_CHANNEL_CATEGORY)
                    .setAction("Versuch Channel zu löschen")
                    .setLabel(region.getName())
                    .build());
        }
    }

    public void deleteChannel(Region region) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && region != null && region.getName() != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_CHANNEL_CATEGORY)
                    .setAction("Channel gelöscht")
                    .setLabel(region.getName())
                    .build());
        }
    }

    public void expandChannel(Region region) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && region != null && region.getName() != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_CHANNEL_CATEGORY)
                    .setAction("Card aufgeklappt")
                    .setLabel(region.getName())
                    .build());
        }
    }

    /**
     * Warning events use the fixed category "Warnung" without environment suffix and the warning
     * identifier as label; a null warning or identifier sends nothing.
     */
    public void trackOpenWarning(CapWarning warning) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && warning != null && warning.identifier != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Warnung")
                    .setAction("Detailansicht geöffnet")
                    .setLabel(warning.identifier)
                    .build());
        }
    }

    public void shareWarning(CapWarning warning) {
        if (mSharedPrefs.getBoolean("googleAnalytics", true) && warning != null && warning.identifier != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Warnung")
                    .setAction("Warninhalt geteilt")
                    .setLabel(warning.identifier)
                    .build());
        }
    }

    /**
     * The sync methods ignore the googleAnalytics preference; this one also skips an empty name,
     * so "" sends nothing.
     */
    public void newPreferenceSync(String preferenceName) {
        if (preferenceName != null && preferenceName.length() != 0) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_SYNC_CATEGORY)
                    .setAction("Preferences müssen neu synchronisiert werden")
                    .setLabel(preferenceName)
                    .build());
        }
    }

    /**
     * The label joins both values, e.g. preference "a" and region "b" give "a = b"; either being
     * null sends nothing.
     */
    public void inequalPreference(String preference, String region) {
        if (preference != null && region != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_SYNC_CATEGORY)
                    .setAction("Nicht identisch")
                    .setLabel(preference + " = " + region)
                    .build());
        }
    }

    public void notRegisteredPreference(String preference, String region) {
        if (preference != null && region != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_SYNC_CATEGORY)
                    .setAction("Nicht registriert")
                    .setLabel(preference + " = " + region)
                    .build());
        }
    }

    public void erroneousRegisteredPreference(String preference, String region) {
        if (preference != null && region != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(TRACKER_SYNC_CATEGORY)
                    .setAction("Irrtümlich registriert")
                    .setLabel(preference + " = " + region)
                    .build());
        }
    }

    /**
     * Reports a caught exception as non-fatal; StandardExceptionParser builds the description from
     * the current thread's name and the exception.
     */
    public void error(Exception ex) {
        mTracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription(new StandardExceptionParser(context, null)
                        .getDescription(Thread.currentThread().getName(), ex))
                .setFatal(false)
                .build());
    }

    /**
     * Has no null check, so the label is passed on as given, under the category "Push [live]".
     */
    public void trackRegisteredPreferencesFailed(String eventLabel) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_PUSH_CATEGORY)
                .setAction("Fehler")
                .setLabel(eventLabel)
                .build());
    }

    /**
     * Sends the action "AppUpdate" with no label, under the category "System [live]".
     */
    public void trackOnAppUpdate() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(TRACKER_SYSTEM_CATEGORY)
                .setAction("AppUpdate")
                .build());
    }
}
