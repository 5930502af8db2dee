package de.selvavel.bbk.mobile.app.settings.controller;

/**
 * Wiring for global remote configuration
 */
public interface RemoteConfigComponent {
    /**
     * Exposes the remote config controller to components reading server-pushed values.
     */
    RemoteConfigController getRemoteConfigController();
}
