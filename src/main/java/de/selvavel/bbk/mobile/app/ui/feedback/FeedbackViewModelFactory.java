/*
 * Supplies a ViewModelProvider with a FeedbackViewModel built on the Context given to this
 * factory, which passes it on unchanged.
 */
package de.selvavel.bbk.mobile.app.ui.feedback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates the FeedbackViewModel, whose only constructor takes a Context.
 */
public class FeedbackViewModelFactory implements ViewModelProvider.Factory {

    private final Context context;

    public FeedbackViewModelFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is ignored and a new FeedbackViewModel is returned every time, so
        // asking this factory for any other ViewModel type fails with a ClassCastException where
        // the result is used.
        return (T) new FeedbackViewModel(context);
    }
}
