/*
 * Gives integer values from remote configuration, looked up by key.
 */
package de.selvavel.bbk.mobile.app.settings.controller;

import de.selvavel.bbk.mobile.app.settings.model.RemoteConfig;

/**
 * Server pushed remote configuration
 */
public interface RemoteConfigController {
    int getInt(RemoteConfig config);
}
