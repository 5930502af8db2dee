/*
 * Declares the analytics calls the app makes: screen views for activities and fragments,
 * categorized events and timings, network call durations, exceptions, and reports about preference
 * registration problems.
 */
package de.selvavel.bbk.mobile.app.base.tracker;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import de.selvavel.bbk.mobile.app.base.tracker.actions.TrackerAction;

public interface Tracker {

    void trackScreen(final Activity activity);

    void trackScreen(final Fragment fragment);

    void track(final TrackerCategory category, final TrackerAction action);

    void track(final TrackerCategory category, final TrackerAction action, final String label);

    /**
     * Free-string form bypasses the TrackerCategory and TrackerAction enums; the typed overloads
     * above replace it.
     */
    @Deprecated
    void track(final String category, final String action, final String label);

    void trackTiming(final TrackerCategory category, final TrackerAction action, final String name, final float time);

    void trackNetworkCall(final String service, final String method, final long duration);

    void error(final Exception e);

    void erroneousRegisteredPreference(final String category, final String key);

    void notRegisteredPreference(final String category, final String key);

    void inequalPreference(final String category, final String key);
}
