/*
 * Lets ViewModelProvider build SettingsViewModel with a chosen push controller, network-state
 * LiveData, preferences and provider, so the instance outlives configuration changes of its
 * screen.
 */
package de.selvavel.bbk.mobile.app.settings.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.push.certa.controller.CertaPushController;

public class SettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public static final String TAG="SettingsViewModelFactory";

    private final CertaPushController pushController;
    private final LiveData<Boolean> isOnline;
    private final SharedPreferences sharePreferences;
    private final Provider provider;

    public SettingsViewModelFactory(CertaPushController pushController, LiveData<Boolean> isOnline, SharedPreferences sharePreferences, Provider provider) {
        this.isOnline = isOnline;
        this.sharePreferences = sharePreferences;
        this.pushController = pushController;
        this.provider = provider;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted: each call builds a SettingsViewModel from the same stored
        // dependencies and casts it to T.
        return (T) new SettingsViewModel(this.pushController,this.isOnline,this.sharePreferences,this.provider);
    }

}
