/*
 * Loads the data protection text through the DownloadManager and turns its callback result into a
 * LiveData value. Each getDataProtection call starts its own asynchronous download and returns a
 * holder that stays empty until the callback posts exactly one wrapper.
 */
package de.selvavel.bbk.mobile.app.repository.dataprotection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.selvavel.bbk.mobile.app.base.net.NetworkError;
import de.selvavel.bbk.mobile.app.base.net.RepositoryResponseWrapper;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;

public class OnlineDataProtectionStore implements DataProtectionStore {

    private final DownloadManager downloadManager;

    public OnlineDataProtectionStore(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public LiveData<RepositoryResponseWrapper<String>> getDataProtection() {
        // The MediatorLiveData gets no sources and is used only as a settable holder. postValue
        // allows the download callback to run on any thread.
        MediatorLiveData<RepositoryResponseWrapper<String>> dataProtection = new MediatorLiveData<>();
        downloadManager.downloadDataProtectionAsync(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String dataProtectionResponse, int requestCode) {
                dataProtection.postValue(new RepositoryResponseWrapper<>(dataProtectionResponse, null));
            }

            @Override
            public void onError(int errorCode) {
                // On failure the wrapper carries null data and the NetworkError that
                // NetworkError.getErrorByResId returns for the given errorCode. On success it
                // carries the text and a null error.
                dataProtection.postValue(new RepositoryResponseWrapper<>(null, NetworkError.getErrorByResId(errorCode)));
            }
        });

        return dataProtection;
    }
}
