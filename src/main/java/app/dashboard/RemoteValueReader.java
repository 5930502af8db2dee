/*
 * Looks up an integer remote setting for a RemoteConfig entry.
 */
package app.dashboard;

import de.selvavel.bbk.mobile.app.settings.model.RemoteConfig;

public interface RemoteValueReader {

    int getRemoteValue(RemoteConfig remoteConfig);
}
