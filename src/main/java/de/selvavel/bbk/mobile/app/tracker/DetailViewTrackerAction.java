/*
 * Defines the single tracker action for the detail view; showOnMap returns the string
 * "show_on_map" from getAction.
 */
package de.selvavel.bbk.mobile.app.tracker;

import de.selvavel.bbk.mobile.app.base.tracker.actions.TrackerAction;

public enum DetailViewTrackerAction implements TrackerAction {

    showOnMap ("show_on_map");

    private final String action;

    DetailViewTrackerAction(String action)
    {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
