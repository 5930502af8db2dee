/*
 * Lists the map screen's tracker actions, each holding the fixed string that getAction returns;
 * open reports "open_alert", and each other constant reports its own name.
 */
package de.selvavel.bbk.mobile.app.tracker;

import de.selvavel.bbk.mobile.app.base.tracker.actions.TrackerAction;

public enum MapTrackerAction implements TrackerAction {

    layer ("layer"),
    zoom ("zoom"),
    open ("open_alert"),
    drawing_alerts ("drawing_alerts"),
    refresh ("refresh");

    private final String action;

    MapTrackerAction (String action)
    {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
