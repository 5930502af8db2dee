package app.tracker;

import tracking.Tracker;

/**
 * Gives access to the app's analytics tracker without naming its implementation.
 */
public interface TrackerComponent {

    Tracker getCache();
}
