/*
 * TrackerAction constants device, preference and sync; each getAction returns text equal to the
 * constant name.
 */
package de.selvavel.bbk.mobile.app.base.tracker.actions;

public enum CertaActions implements TrackerAction {
    device("device"),
    preference("preference"),
    sync("sync");

    private final String action;

    CertaActions(String action) {
        this.action = action;
    }

    @Override
    public String getAction() {
        return action;
    }
}
