/*
 * Holds one lazily created analytics Tracker per Target inside a process-wide singleton; both
 * getInstance and get are synchronized, so concurrent first calls create only one instance and one
 * tracker per target.
 */
package de.selvavel.bbk.mobile.app;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to access google analytics trackers.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;
    private final Map<Target, Tracker> mTrackers = new HashMap<>();

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers();
        }
        return sInstance;
    }

    private AnalyticsTrackers() {
    }

    /**
     * On first request the APP tracker is built from the app_tracker XML config with IP
     * anonymizing switched on and cached in mTrackers; later calls return the cached tracker, and
     * the context is then not used.
     */
    public synchronized Tracker get(Target target, Context context) {
        if (!mTrackers.containsKey(target)) {
            switch (target) {
                case APP:
                    Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
                    tracker.setAnonymizeIp(true);
                    mTrackers.put(target, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }
        return mTrackers.get(target);
    }
}
