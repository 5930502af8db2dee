/*
 * Supplies a ViewModelProvider with a dark-mode view model that reads and writes the shared app
 * preferences. It builds the model from the application it keeps and the preferences it fetches
 * from PreferenceStore.
 */
package de.selvavel.bbk.mobile.app.settings.ui.darkmode;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.main.PreferenceStore;

/**
 * Creates the DarkModeViewModel on the app preferences, where the design mode is stored under "darkmode".
 */
public class DarkModeViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;

    public DarkModeViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is not checked: every call builds a new DarkModeViewModel and casts
        // it to T unchecked.
        return (T) new DarkModeViewModel(application, PreferenceStore.getInstance(application).getPreferences());
    }
}
