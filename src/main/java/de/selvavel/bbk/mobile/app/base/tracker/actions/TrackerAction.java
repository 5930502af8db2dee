/*
 * Common type that lets Tracker.track accept constants from any of the action enums.
 */
package de.selvavel.bbk.mobile.app.base.tracker.actions;

public interface TrackerAction {

    String getAction();
}
