/*
 * Builds MapViewModel instances from a fixed provider, repository and tracker, whatever class is
 * requested.
 */
package de.selvavel.bbk.mobile.app.ui.map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.repository.map.MapRepository;

class MapViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private final MapRepository repository;
  private final Tracker tracker;
  private final Provider provider;

  public MapViewModelFactory(Provider provider, MapRepository repository, Tracker tracker) {
    this.repository = repository;
    this.tracker = tracker;
    this.provider = provider;
  }

  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // The cast is unchecked, so it only fits when MapViewModel itself is requested.
    return (T) new MapViewModel(provider, repository, tracker);
  }
}
