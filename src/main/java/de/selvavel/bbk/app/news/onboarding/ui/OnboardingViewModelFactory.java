/*
 * ViewModelProvider factory that passes the version, context and fetched entry into
 * OnboardingViewModel, which has no no-argument constructor.
 */
package de.selvavel.bbk.app.news.onboarding.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import androidx.annotation.NonNull;

import de.selvavel.bbk.app.news.onboarding.model.OnboardingEntry;

class OnboardingViewModelFactory implements ViewModelProvider.Factory
{
    private final OnboardingEntry entry;
    private final Context context;
    private final String version;


    OnboardingViewModelFactory(String version, Context context, OnboardingEntry entry)
    {
        this.version = version;
        this.context = context;
        this.entry = entry;
    }

    /**
     * Ignores modelClass and always builds an OnboardingViewModel, so the unchecked cast holds
     * only when this factory is asked for that class.
     */
    @NonNull @Override public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
    {
        return (T) new OnboardingViewModel(this.entry, version, context);
    }
}
