/*
 * Remote config keys read through RemoteConfigController; each constant carries the key string its
 * getRemoteKey returns.
 */
package de.selvavel.bbk.mobile.app.settings.controller;

import de.selvavel.bbk.mobile.app.settings.model.RemoteConfig;

/**
 * Custom remote config keys
 */
public enum AndroidRemoteConfig implements RemoteConfig {
    map_location_zoom("map_location_zoom");

    private final String remoteKey;

    AndroidRemoteConfig(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    @Override
    public String getRemoteKey() {
        return remoteKey;
    }
}
