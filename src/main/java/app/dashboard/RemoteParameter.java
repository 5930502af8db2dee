/*
 * Ties each parameter constant to the key string that the remote configuration stores it under,
 * returned by getRemoteKey.
 */
package app.dashboard;

import de.selvavel.bbk.mobile.app.settings.model.RemoteConfig;

public enum RemoteParameter implements RemoteConfig
{
    map_location_zoom ("map_location_zoom"),
    app_update ("android_app_update_immediate_version_code"),
    sync_frequency ("android_sync_frequency"),
    matomo_percentage ("android_matomo_percentage"),
    matomo_dispatch_delay_hours ("android_matomo_dispatch_delay_hours"),
    /**
     * Several constant names differ from their keys, so lookups must use getRemoteKey. For
     * example, matomo_min_version_code reads android_matomo_enabled, and firebase_min_version_code
     * reads android_firebase_enabled.
     */
    matomo_min_version_code ("android_matomo_enabled"),
    firebase_min_version_code ("android_firebase_enabled"),
    android_matomo_push_delay_max_seconds ("android_matomo_push_delay_max"),
    rating_dialogue_min_score ("android_rating_dialogue_min_score");

    private final String remoteKey;

    RemoteParameter(String remoteKey)
    {
        this.remoteKey = remoteKey;
    }

    @Override
    public String getRemoteKey()
    {
        return remoteKey;
    }
}
