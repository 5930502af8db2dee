/*
 * Supplies ViewModelProvider with a MainActivityViewModel built from the activity and tracker
 * given to this factory's constructor.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.app.Activity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

/**
 * Creates {@link MainActivityViewModel} for {@link MainActivity}.
 */

public class MainActivityViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private final Activity activity;
  private final Tracker tracker;

  public MainActivityViewModelFactory(Activity activity, Tracker tracker) {
    this.activity = activity;
    this.tracker = tracker;
  }

  /**
   * modelClass is not consulted: every call builds a new MainActivityViewModel, so this factory
   * serves only that class.
   */
  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    //noinspection unchecked
    return (T) new MainActivityViewModel(activity, tracker);
  }
}
