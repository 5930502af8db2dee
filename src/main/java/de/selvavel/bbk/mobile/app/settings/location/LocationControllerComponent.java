/*
 * Declares a single accessor that supplies the LocationController.
 */
package de.selvavel.bbk.mobile.app.settings.location;

public interface LocationControllerComponent {

	LocationController getLocationController();

}
