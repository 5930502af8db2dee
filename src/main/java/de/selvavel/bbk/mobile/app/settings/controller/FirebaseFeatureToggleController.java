package de.selvavel.bbk.mobile.app.settings.controller;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.settings.model.Feature;

import io.reactivex.Completable;

/**
 * Controller to handle feature toggles registered in firebase remote config.
 * See Feature enum for more information
 */
public class FirebaseFeatureToggleController extends FirebaseRemoteConfigBase implements FeatureToggleController {

    private static final String TAG = FirebaseFeatureToggleController.class.getSimpleName();


    /**
     * returns if the given feature is enabled
     *
     * @param featureSpec feature to check
     * @return enable status
     */
    @Override
    public boolean isEnabled(Feature featureSpec) {
        // Reads the active value. A fetched value only counts after activation, and a missing key
        // falls back to the defaults resource.
        return FirebaseRemoteConfig.getInstance().getBoolean(featureSpec.getRemoteKey());
    }

    /**
     * The base constructor calls fetchConfig, so this override runs before this class's fields
     * exist. It uses a one-hour cache (3600 s).
     */
    @Override
    public Completable fetchConfig() {
        return Completable.create(emitter -> {
            // Failures are logged and turned into completion.
            FirebaseRemoteConfig.getInstance().fetch(
                    3600L)
                    .addOnSuccessListener(command -> emitter.onComplete())
                    .addOnFailureListener(emitter::onError);
        }).doOnError(throwable -> Log.e(TAG, throwable)).onErrorComplete();
    }
}
