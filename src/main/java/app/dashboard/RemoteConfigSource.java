/*
 * Reads integer values from Firebase Remote Config by key; because it extends RemoteConfigFetcher,
 * each new instance also configures and starts a fetch.
 */
package app.dashboard;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.selvavel.bbk.mobile.app.settings.model.RemoteConfig;

public class RemoteConfigSource extends RemoteConfigFetcher
        implements RemoteValueReader {

    @Override
    public int getRemoteValue(RemoteConfig remoteConfig) {
        // getLong is narrowed to int, so values outside int range wrap.
        return (int) FirebaseRemoteConfig.getInstance().getLong(remoteConfig.getRemoteKey());
    }

}
