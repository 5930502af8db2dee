package de.selvavel.bbk.mobile.app.ui.map;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.settings.controller.AndroidRemoteConfig;
import de.selvavel.bbk.mobile.app.settings.controller.DefaultSettingsPermissionCallback;
import de.selvavel.bbk.mobile.app.settings.controller.RemoteConfigComponent;
import de.selvavel.bbk.mobile.app.settings.controller.SettingsController;
import de.selvavel.bbk.mobile.app.settings.location.LocationControllerImpl;
import de.selvavel.bbk.mobile.app.tracker.MapTrackerAction;

/**
 * Contains the basic implementation of a Google map.
 * The current version is only able to:
 * 1. zoom to location
 * 2. zoom to Germany
 * and handle the menu items for zoom
 * <p>
 * It has a {@link BaseMapViewModel} which saves the current App state with {@link #onPause()} and use it
 * in {@link #onMapReady(GoogleMap)}.
 */
public class BaseMapFragment extends Fragment implements OnMapReadyCallback {

    private static final String TAG = BaseMapFragment.class.getSimpleName();

    private SettingsController settingsController;

    protected GoogleMap map;
    private BaseMapViewModel viewModel;

    protected Tracker tracker;


    /**
     * In this standard method the bbk's tracker, settingscontroller is identified in {@link #tracker} & {@link #settingsController}.
     *
     * @param savedInstanceState saved InstaceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lookups need the fragment to be attached to its activity, which holds in onCreate.
        tracker = BbkApplication.get().getTracker();
        settingsController = ((BbkApplication) getActivity().getApplication()).getSettingsController();
        setHasOptionsMenu(true);

        // Scoped to this fragment, so the saved camera position survives configuration changes.
        BaseMapViewModel viewModel = new ViewModelProvider(this).get(BaseMapViewModel.class);
        this.viewModel = viewModel;
    }

    /**
     * This method inflates the {@link R.layout#map_layout} for mapView.
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_layout, container, false);
    }


    /**
     * With this method, the mapView will be created or, if available, insert the {@link R.id#map} component to the given view.
     *
     * @param view               view
     * @param savedInstanceState defaultSavedInstance
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map);
        // After re-creation the child fragment manager already restores the map fragment. A new
        // one is added only when none exists, so two maps are never stacked in R.id.map.
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.map, mapFragment)
                    .commit();
        }
        // onMapReady is called once the map is available, which lets subclasses set up their
        // observers there.
        mapFragment.getMapAsync(this);
    }

    /**
     * When the view is loaded, the mapView bounds are set and the camera is positioned via {@link #zoomToGermany()}.
     * It also checks the permission to display the location marker via {@link SettingsController.PermissionCallback}, instantiated with
     * {@link DefaultSettingsPermissionCallback#permissionGrant()}
     * On the end, the controlls are adjusted via the UiSettings with:
     * MyLocationButton = false, RotateGestures = false, AllGestures = false, ScrollGestures = true and ZoomGesturess = true.
     *
     * @param map {@link GoogleMap}
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;

        // bounds for the map, where the user can navigate
        this.map.setLatLngBoundsForCameraTarget(getGermanyBounds());

        // if there is a cameraPosition from saved state use this, otherwise zoom to germany
        CameraPosition cameraPosition = viewModel.getCameraPosition();
        // The position is saved in onPause, so returning to the fragment restores the last view
        // instead of zooming to Germany again.
        if (cameraPosition != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            this.map.moveCamera(cameraUpdate);
        } else {
            zoomToGermany();
        }

        SettingsController.PermissionCallback requestPermissionCallback = new DefaultSettingsPermissionCallback() {
            @Override
            public void permissionGrant() {
                try {
                    map.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        };

        // With permission already held, the location layer is enabled at once. Otherwise it is
        // enabled only from the asynchronous grant callback.
        if (settingsController.hasMyLocationPermissions()) {
            requestPermissionCallback.permissionGrant();
        } else {
            settingsController.requestMyLocationPermissionsAsync(requestPermissionCallback);
        }

        // disable the default the location button
        this.map.getUiSettings().setMyLocationButtonEnabled(false);

        // disable some Gestures
        // prevent rotation, so that the north is always at the top
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        // Order matters here: this call switches off every gesture, so scroll and zoom have to be
        // re-enabled after it. Tilt stays off.
        this.map.getUiSettings().setAllGesturesEnabled(false);
        this.map.getUiSettings().setScrollGesturesEnabled(true);
        this.map.getUiSettings().setZoomGesturesEnabled(true);
    }

    /**
     * Save the cameraposition from the current mapview.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The map is null until onMapReady has run, so a pause before that point saves no
        // position.
        if (this.map != null) {
            viewModel.setCameraPosition(this.map.getCameraPosition());
        }
    }

    /**
     * This method handles the items of the map menu, now with:
     * {@link R.id#action_zoom_germany} & {@link R.id#action_zoom_location}
     *
     * @param item selectes item in mapview menu
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_zoom_germany:
                tracker.track(TrackerCategory.map, MapTrackerAction.zoom, "germany");
                zoomToGermany();
                return true;

            case R.id.action_zoom_location:
                tracker.track(TrackerCategory.map, MapTrackerAction.zoom, "location");
                zoomToLocation();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.map_menu, menu);
    }

    /**
     * Zooms to the last known location, or shows a snackbar if there is none.
     */
    protected void zoomToLocation() {

        BaseMapFragment baseMapFragment = this;

        new LocationControllerImpl(settingsController, baseMapFragment.getContext())
                .requestLastLocation()
                .subscribe(
                        location -> {
                            Log.d(TAG, "last location: " + location);
                            if (baseMapFragment.getActivity() == null) {
                                return;
                            }
                            // A null location means none is known. A failure of the request is
                            // reported separately, as disabled location.
                            if (location == null) {
                                SnackbarUtils.showSnackbar(baseMapFragment.getActivity(), R.string.error_current_postion);
                            } else {

                                // The zoom level comes from remote config, so it can be changed
                                // without updating the app.
                                int zoomLevel = ((RemoteConfigComponent) baseMapFragment.getActivity().getApplication())
                                        .getRemoteConfigController()
                                        .getInt(AndroidRemoteConfig.map_location_zoom);

                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(new LatLng(location.getLatitude(), location.getLongitude()))
                                        .zoom(zoomLevel)
                                        .build();

                                if (baseMapFragment.map != null) {
                                    baseMapFragment.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                }
                            }
                        },
                        error -> {
                            if (baseMapFragment.getActivity() == null) {
                                return;
                            }

                            Log.e(TAG, error);

                            SnackbarUtils.showSnackbar(baseMapFragment.getActivity(), R.string.error_location_disabled);

                        });
    }

    /**
     * gives the hardcoded Germanbounds for the mapView.
     *
     * @return germanLatbounds as LatLngBounds
     */
    private LatLngBounds getGermanyBounds() {
        // The southwest corner must come first, as LatLngBounds requires. The box spans latitude
        // 47.27 to 54.91 and longitude 5.87 to 15.04.
        return new LatLngBounds(
                new LatLng(47.269076, 5.866278),
                new LatLng(54.911325, 15.042277));
    }

    /**
     * Gives the german latlgbounds via {@link #getGermanyBounds()} to {@link #zoomToBounds(LatLngBounds)}
     */
    public void zoomToGermany() {
        zoomToBounds(getGermanyBounds());
    }

    protected void zoomToBounds(LatLngBounds bounds) {
        if (map != null && bounds != null) {
            // A padding of 0 makes the bounds fill the view edge to edge.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
            map.animateCamera(cu);
        }
    }

    /**
     * This method removes everything drawn on the mapView.
     */
    public void clearMap() {
        Log.v(TAG, "clearMap()");
        if (map != null) {
            // Removes every polygon, marker and other overlay on the map, not only the warnings.
            map.clear();
        }
    }

    public static BaseMapFragment newInstance() {
        Bundle args = new Bundle();

        BaseMapFragment fragment = new BaseMapFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
