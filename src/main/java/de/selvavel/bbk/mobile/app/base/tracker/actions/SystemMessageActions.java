/*
 * Single TrackerAction constant call; getAction returns "call", the same text as its name.
 */
package de.selvavel.bbk.mobile.app.base.tracker.actions;

public enum SystemMessageActions implements TrackerAction {
    call("call");

    private final String action;

    SystemMessageActions(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
