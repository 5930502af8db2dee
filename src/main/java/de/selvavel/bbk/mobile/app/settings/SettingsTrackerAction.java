/*
 * Tracker action names for the settings module; each constant passes its string to getAction.
 */
package de.selvavel.bbk.mobile.app.settings;

import de.selvavel.bbk.mobile.app.base.tracker.actions.TrackerAction;

public enum SettingsTrackerAction implements TrackerAction {
    problem("problem")
    ;

    private final String action;

    SettingsTrackerAction(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
