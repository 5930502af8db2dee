/*
 * TrackerAction constants clear and open; each getAction returns text equal to the constant name.
 */
package de.selvavel.bbk.mobile.app.base.tracker.actions;

public enum NotificationActions implements TrackerAction {
    clear("clear"),
    open("open");

    private final String action;

    NotificationActions(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
