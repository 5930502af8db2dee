/*
 * Receives notice of imprint and settings clicks.
 */
package de.selvavel.bbk.mobile.app.ui;

public interface NavigationHelperCallback {
	void onImprintClicked();

	void onSettingsClicked();
}
