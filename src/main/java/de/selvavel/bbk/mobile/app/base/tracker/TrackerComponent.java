/*
 * Lets an implementing component supply its Tracker to callers.
 */
package de.selvavel.bbk.mobile.app.base.tracker;

public interface TrackerComponent {

    Tracker getTracker();
}
