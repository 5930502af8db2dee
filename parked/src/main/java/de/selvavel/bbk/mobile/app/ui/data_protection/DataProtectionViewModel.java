/*
 * Holds the data-protection content for the UI. The constructor builds a repository over the
 * application's DownloadManager. It relays every value of the repository's LiveData into a
 * MediatorLiveData, which getDataProtection exposes read-only.
 */
package de.selvavel.bbk.mobile.app.ui.data_protection;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.net.RepositoryResponseWrapper;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.repository.dataprotection.DataProtectionRepository;
import de.selvavel.bbk.mobile.app.repository.dataprotection.DataProtectionRepositoryImpl;

public class DataProtectionViewModel extends AndroidViewModel {

    private static final String TAG = DataProtectionViewModel.class.getSimpleName();
    private DataProtectionRepository repository;
    private MediatorLiveData<RepositoryResponseWrapper<String>> dataProtection;

    public DataProtectionViewModel(@NonNull Application application) {
        super(application);
        // The manager comes from the application singleton rather than from the Application passed
        // in.
        DownloadManager downloadManager = BbkApplication.get().getDownloadManager();
        repository = new DataProtectionRepositoryImpl(downloadManager);
        dataProtection = new MediatorLiveData<>();
        // A MediatorLiveData observes its source only while it has active observers of its own, so
        // repository values reach the mediator while the fragment is started.
        dataProtection.addSource(repository.getDataProtection(), new Observer<RepositoryResponseWrapper<String>>() {
            @Override
            public void onChanged(@Nullable RepositoryResponseWrapper content) {
                dataProtection.setValue(content);
            }
        });
    }

    /**
     * Returned as LiveData so callers can observe the value but cannot set it.
     */
    public LiveData<RepositoryResponseWrapper<String>> getDataProtection() {
        return dataProtection;
    }
}
