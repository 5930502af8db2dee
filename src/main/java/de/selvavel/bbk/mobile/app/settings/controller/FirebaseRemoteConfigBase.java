/*
 * Shared Firebase Remote Config setup: the constructor loads local defaults, fetches remote values
 * and activates them. fetchConfig never fails towards its subscriber, so activation runs even
 * after a failed fetch, using whatever values were fetched before.
 */
package de.selvavel.bbk.mobile.app.settings.controller;

import android.annotation.SuppressLint;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.settings.R;

import io.reactivex.Completable;

/**
 * Base class to handle firebase remote config
 */
class FirebaseRemoteConfigBase {
    private static final String TAG = FirebaseRemoteConfigBase.class.getSimpleName();

    /**
     * Cache age in seconds passed to fetch: 21600 seconds, six hours.
     */
    private int fetchInterval = 21600;

    @SuppressLint("CheckResult")
    FirebaseRemoteConfigBase() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.default_remote_config);
        // fetchConfig is public and not final, so this call runs a subclass override if one
        // exists.
        fetchConfig().subscribe(() -> {
            remoteConfig.activate();
            Log.i(TAG, "remote config refreshed");
        });
    }

    public Completable fetchConfig() {
        return Completable.create(emitter -> {
            Log.v(TAG, "fetchConfig()");
            FirebaseRemoteConfig.getInstance().fetch(
                    fetchInterval)
                    .addOnSuccessListener(command -> emitter.onComplete())
                    .addOnFailureListener(emitter::onError);
        }).doOnError(throwable -> Log.e(TAG, throwable)).onErrorComplete();
    }
}
