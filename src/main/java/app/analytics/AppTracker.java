package app.analytics;

import tracking.Tracker;

/**
 * The app-wide analytics tracker, as the application builds it at start-up and hands it out
 * through {@link Tracker}.
 */
public interface AppTracker extends Tracker {
}
