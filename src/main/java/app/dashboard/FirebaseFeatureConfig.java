/*
 * Answers feature lookups from the Firebase Remote Config singleton, using each feature's remote
 * key. It leaves update observation to the inherited RemoteConfigFetcher.
 */
package app.dashboard;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.selvavel.bbk.mobile.app.settings.model.Feature;

import io.reactivex.Completable;

public class FirebaseFeatureConfig extends RemoteConfigFetcher implements FeatureConfig
{
    @Override
    public String getFeatureValue(Feature feature)
    {
        return FirebaseRemoteConfig.getInstance().getString(feature.getRemoteKey());
    }

    @Override
    public boolean isFeatureEnabled(Feature feature)
    {
        return FirebaseRemoteConfig.getInstance().getBoolean(feature.getRemoteKey());
    }

    @Override
    public Completable observeUpdates()
    {
        // The inherited implementation is re-exposed here so that it satisfies FeatureConfig's
        // method.
        return super.observeUpdates();
    }
}
