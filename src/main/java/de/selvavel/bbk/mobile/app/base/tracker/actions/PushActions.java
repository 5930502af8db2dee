/*
 * TrackerAction constants receive, failure, location and channel; every getAction string equals
 * its constant name.
 */
package de.selvavel.bbk.mobile.app.base.tracker.actions;

public enum PushActions implements TrackerAction {
    receive("receive"),
    failure("failure"),
    location("location"),
    channel("channel");

    private final String action;

    PushActions(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
