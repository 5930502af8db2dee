/*
 * Single TrackerAction constant skip, whose getAction returns "skip".
 */
package de.selvavel.bbk.mobile.app.base.tracker.actions;

public enum PreDialogActions implements TrackerAction {

    skip("skip");

    final String action;

    PreDialogActions(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
