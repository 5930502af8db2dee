package de.selvavel.bbk.mobile.app.settings.controller;

/**
 * Wiring interface for controller
 */
public interface FeatureToggleControllerComponent {

    /**
     * Exposes the shared feature toggle controller to dependent components.
     */
    FeatureToggleController getFeatureToggleController();

}
