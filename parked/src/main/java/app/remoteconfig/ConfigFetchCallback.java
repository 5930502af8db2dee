package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import javax.annotation.Nonnull;

/**
 * Exactly one of these methods is called for each fetch attempt.
 */
public interface ConfigFetchCallback {
    /**
     * Called when fetching a config was successful
     */
    void onSuccess(FetchedConfig config);

    /**
     * Called when fetching a config was not successful
     */
    void onError(@Nonnull FirebaseRemoteConfigException exception);
}
