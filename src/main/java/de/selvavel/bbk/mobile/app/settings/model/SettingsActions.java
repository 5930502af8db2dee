/*
 * Tracker actions for the settings screens; each constant supplies the label string that getAction
 * returns to the tracker.
 */
package de.selvavel.bbk.mobile.app.settings.model;

import de.selvavel.bbk.mobile.app.base.tracker.actions.TrackerAction;

public enum SettingsActions implements TrackerAction {
	open_notification_settings("Benachrichtigungen");

	private String action;

	SettingsActions(String action){
		this.action = action;
	}

	@Override
	public String getAction() {
		return action;
	}
}
