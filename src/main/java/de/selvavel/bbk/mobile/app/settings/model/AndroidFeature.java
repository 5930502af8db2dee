/*
 * Features, each tied to a remote configuration key that getRemoteKey returns. A constant's name
 * does not always equal its key: corona maps to "android_corona_enabled". Lookups must therefore
 * go through getRemoteKey rather than the name.
 */
package de.selvavel.bbk.mobile.app.settings.model;

import androidx.annotation.Keep;

@Keep
public enum AndroidFeature implements Feature {

    help_center("push_helpcenter_enable"),
    biwapp("biwapp_enabled"),
    katwarn("katwarn_enabled"),
    corona("android_corona_enabled"),
    corona_info("android_corona_info_enabled"),
    police("android_police_enabled"),
    android_rating_dialogue_enabled("android_rating_dialogue_enabled"),
    bsh("android_bsh_enabled"),
    storage_tracking_enabled("android_matomo_storage_tracking_enabled"),
    storage_tracking_disk_treshhold("android_matomo_storage_tracking_disk_threshold"),
    deeplink_retry_count("android_deeplink_retry_count"),
    deeplink_retry_time("android_deeplink_retry_time");

    /**
     * Set once per constant and never changed.
     */
    private final String remoteConfigKey;

    AndroidFeature(String remoteConfigKey) {
        this.remoteConfigKey = remoteConfigKey;
    }

    @Override
    public String getRemoteKey() {
        return remoteConfigKey;
    }
}
