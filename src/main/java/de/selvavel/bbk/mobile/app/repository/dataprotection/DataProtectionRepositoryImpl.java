/*
 * Implements the data protection repository by delegating to an OnlineDataProtectionStore built
 * from the given DownloadManager. Each getDataProtection call starts a new download and returns a
 * new LiveData.
 */
package de.selvavel.bbk.mobile.app.repository.dataprotection;

import androidx.lifecycle.LiveData;

import de.selvavel.bbk.mobile.app.base.net.RepositoryResponseWrapper;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;

public class DataProtectionRepositoryImpl implements DataProtectionRepository {
    private OnlineDataProtectionStore onlineStore;

    public DataProtectionRepositoryImpl(DownloadManager downloadManager) {
        onlineStore = new OnlineDataProtectionStore(downloadManager);
    }

    @Override
    public LiveData<RepositoryResponseWrapper<String>> getDataProtection() {
        return onlineStore.getDataProtection();
    }
}
