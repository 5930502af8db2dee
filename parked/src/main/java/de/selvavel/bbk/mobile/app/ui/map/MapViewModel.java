/*
 * Holds the map screen's state: the selected provider, one-shot events for warnings to open and
 * for camera bounds, and pass-through views of the repository's data, error and refreshing
 * observables. The constructor observes its own provider value, so each change of provider starts
 * a repository refresh. A map click is hit-tested against the polygons of the warnings loaded so
 * far, and the matches are published through alertsToOpen. setCamera(CapWarning) looks the warning
 * up again by identifier and posts bounds built from its first info's areas.
 */
package de.selvavel.bbk.mobile.app.ui.map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.PolyUtil;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import app.ui.SingleLiveEvent;
import de.selvavel.bbk.mobile.app.repository.map.MapRepository;
import de.selvavel.bbk.mobile.app.settings.exception.ProviderDisabledException;
import de.selvavel.bbk.mobile.app.tracker.MapTrackerAction;
import de.selvavel.bbk.mobile.app.util.GeoUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MapViewModel extends ViewModel {

  private static final String TAG = MapViewModel.class.getSimpleName();

  private final MapRepository repository;
  private final Tracker tracker;
  private final SingleLiveEvent<List<CapWarning>> alertsToOpen;
  private final SingleLiveEvent<LatLngBounds> camera;
  private final MutableLiveData<Provider> currentProvider;

  MapViewModel(Provider activeProvider, MapRepository repository, Tracker tracker) {
    Log.e(TAG, "MapViewModel()");
    this.repository = repository;
    this.tracker = tracker;
    currentProvider = new MutableLiveData<>();
    currentProvider.setValue(activeProvider);
    alertsToOpen = new SingleLiveEvent<>();
    camera = new SingleLiveEvent<>();

    MapViewModel model = this;
    // The value is set before this observer is added, and LiveData hands a new observer the
    // current value at once, so creating the model already starts the first refresh; every later
    // setCurrentProvider call starts another.
    currentProvider.observeForever(provider -> {
      Log.v(TAG, String.format(Locale.GERMAN, "change provider to '%s'", provider));

      // Selecting ralsavio also refreshes biwapp and katwarn, so all three layers load together.
      if (provider == Provider.ralsavio) {
        model.refresh(Provider.ralsavio, Provider.biwapp, Provider.katwarn);
      } else {
        model.refresh(provider);
      }

    });
  }

  void refresh(Provider... providers) {
    // The provider list is tracked in its text form, in brackets with commas between the entries.
    tracker.track(TrackerCategory.map, MapTrackerAction.refresh, Arrays.asList(providers).toString());
    repository.refresh(providers);
  }

  LiveData<Provider> getCurrentProvider() {
    return currentProvider;
  }

  LiveData<Throwable> getErrorObservable() {
    return repository.getErrorObservable();
  }

  LiveData<Boolean> isRefreshing() {
    return repository.getRefreshingObservable();
  }

  LiveData<Map<Provider, List<CapWarning>>> getAlerts() {
    return repository.getDataObservable();
  }

  void setCurrentProvider(Provider provider) {
    tracker.track(TrackerCategory.map, MapTrackerAction.layer, provider.name());
    currentProvider.setValue(provider);
  }

  LiveData<List<CapWarning>> getAlertsToOpen() {
    return alertsToOpen;
  }

  void click(LatLng pos, @Deprecated Context context) {
    Log.v(TAG, "onMapClick() " + pos.toString());
    openWarning(pos, context);
  }

  private void openWarning(LatLng pos, @Deprecated Context context) {

    // Reads the repository's latest snapshot synchronously, keyed by provider; the hit test sees
    // only data that has already loaded.
    Map<Provider, List<CapWarning>> elements = repository.getDataObservable().getValue();
    Log.d(TAG, "displayed alerts: " + elements.size());

    // With no providers loaded, the method returns before publishing anything, so observers get no
    // event at all.
    if (elements.isEmpty()) {
      return;
    }

    List<CapWarning> warnings = new LinkedList<>();

    for (Provider provider : elements.keySet()) {
      for (CapWarning e : elements.get(provider)) {

        Log.v(TAG, String.format(Locale.GERMAN, "check if warning '%s' is relevant", e.identifier));

        // Cancellation messages are never offered as hits.
        if (e.msgType.equalsIgnoreCase("Cancel")) {
          continue;
        }

        // Only the geometry matters for the hit test, so the ralsavio style is used for every
        // provider.
        PolygonElement polygonElement = new PolygonElement(e.info, Provider.ralsavio, context);
        for (PolygonOptions option : polygonElement.getPolygonOptions()) {

          // A point that lies in any hole, for example a lake cut out of a flood area, is excluded
          // even though it is inside the outer ring.
          boolean inHole = false;

          if (option.getHoles().size() > 0) {
            for (List<LatLng> hole : option.getHoles()) {
              if (PolyUtil.containsLocation(pos, hole, false)) {
                inHole = true;
              }
            }
          }

          // A warning is added once for each of its polygons that contains the point, so one
          // warning can appear more than once.
          if (!inHole && PolyUtil.containsLocation(pos, option.getPoints(), false)) {
            warnings.add(e);
          }

        }
      }
    }

    // The list is published even when it is empty, so observers still get an event for a click
    // that hit nothing.
    alertsToOpen.setValue(warnings);

  }

  /**
   * Looks the warning up by identifier rather than using the object passed in, and takes the areas
   * of info[0] only.
   */
  public void setCamera(CapWarning warning) {
    Log.e(TAG, "setCamera() " + warning);

    if (warning == null) {
      throw new IllegalArgumentException();
    }

    try {

      MapViewModel model = this;
      // Lookup errors are only logged. A ProviderDisabledException from findById is caught below,
      // and no camera bounds are posted.
      repository.findById(new WarningId(warning.identifier))
        .map(capWarning -> capWarning.info[0].area)
        .map(areas -> GeoUtil.getWarningBounds(areas))
        .subscribe(bounds -> model.setCamera(bounds),
          error -> Log.e(TAG, error));

    } catch (ProviderDisabledException ignored) {
    }
  }

  /**
   * Uses postValue, so the subscriber may call it from a thread other than the main one.
   */
  private void setCamera(LatLngBounds bounds) {
    camera.postValue(bounds);
  }

  public LiveData<LatLngBounds> getCamera() {
    return camera;
  }
}
