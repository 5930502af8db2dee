/*
 * Implemented by the Application, so fragments can get the shared SettingsController.
 */
package de.selvavel.bbk.mobile.app.settings.ui;

import de.selvavel.bbk.mobile.app.settings.controller.SettingsController;

public interface SettingsComponent {
    SettingsController getSettingsController();
}
