/*
 * Reads integer remote values for RemoteConfig keys from the shared Firebase instance that its
 * base class set up.
 */
package de.selvavel.bbk.mobile.app.settings.controller;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.selvavel.bbk.mobile.app.settings.model.RemoteConfig;

/**
 * Controller to handle global remote configuration from firebase.
 */
public class FirebaseRemoteConfigController extends FirebaseRemoteConfigBase implements RemoteConfigController {

    private static final String TAG = FirebaseRemoteConfigController.class.getSimpleName();

    @Override
    public int getInt(RemoteConfig config) {
        // The long is narrowed to int, so values outside the int range keep only their low 32
        // bits.
        return (int) FirebaseRemoteConfig.getInstance().getLong(config.getRemoteKey());
    }
}
