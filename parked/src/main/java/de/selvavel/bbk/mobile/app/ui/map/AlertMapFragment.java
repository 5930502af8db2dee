package de.selvavel.bbk.mobile.app.ui.map;

import android.app.Activity;
import androidx.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PolygonOptions;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.databinding.MapViewLayoutBinding;
import de.selvavel.bbk.mobile.app.push.certa.exception.NetworkException;
import de.selvavel.bbk.mobile.app.repository.map.MapRepository;
import de.selvavel.bbk.mobile.app.tracker.MapTrackerAction;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment;

import io.reactivex.exceptions.CompositeException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The map fragment showing the warnings of ralsavio, dwd and lhp.
 * It loads via {@link #onCreate(Bundle)} an {@link CapWarning} if {@link #ARG_WARNING} exists and
 * a {@link de.selvavel.bbk.mobile.app.base.model.Provider} {@link #ARG_PROVIDER} as parameters.
 * Uses a {@link MapViewModel} for handling the state of this map component.
 * <p>
 * Builds the layout of the map containing a fab menu.
 * <p>
 * Listens to these components of the {@link MapViewModel}:
 * 1. disables or enables fab {@link MapViewModel#isRefreshing()}
 * 2. set the camera for map {@link MapViewModel#getCamera()}
 * 3. add polygons to the shown map {@link MapViewModel#getAlerts()}
 * 4. start a {@link CapWarningFragment} via {@link #openAlerts(List)}
 * <p>
 * Listens for clicks of the fab {@link #onClickBtn1(View)} and {@link #onClickBtn3(View)} and reacts
 * by making the requested provider the new current provider.
 */
public class AlertMapFragment extends BaseMapFragment {

    private static final String TAG = AlertMapFragment.class.getSimpleName();
    private static final String ARG_WARNING = "capWarningRef";
    private static final String ARG_PROVIDER = "provider";


    private MapViewLayoutBinding binding;
    private MapViewModel viewModel;

    private PopUpView mPopUpView;

    private Animation myRotation;

    /**
     * The drawing tasks of the last alerts update, cancelled when the next update clears the map.
     */
    private final List<DrawerTask> drawerTasks = new ArrayList<>();

    /**
     * On a broadcast of DashboardShouldBeUpdated this broadcast will reload all information
     * from the viewModel
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs only while the fragment is resumed, because the receiver is registered in
            // onResume and unregistered in onPause. The reload keeps the provider that is
            // currently selected.
            viewModel.refresh(viewModel.getCurrentProvider().getValue());
        }
    };

    /**
     * This method loads the {@link CapWarning} & {@link Provider}, the startup settings and instantiate the {@link MapViewModel}.
     * To finish the {@link #onCreate(Bundle)} it load the animation for the fab button.
     *
     * @param savedInstanceState default savedInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Provider provider = (Provider) getArguments().getSerializable(ARG_PROVIDER);
        // The factory is used only when no MapViewModel exists yet for this fragment. After a
        // configuration change the existing view model is reused and the provider argument is not
        // applied again.
        viewModel = new ViewModelProvider(this,
                new MapViewModelFactory(provider, MapRepository.Factory.create(tracker, this.getContext()), tracker))
                .get(MapViewModel.class);

        myRotation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.rotator);

        // The warning is removed from the arguments once it is read. Fragment arguments survive
        // re-creation, so without the removal a rotation would move the camera back to the same
        // warning.
        CapWarning capWarning = (CapWarning) getArguments().getSerializable(ARG_WARNING);
        getArguments().remove(ARG_WARNING);
        if (capWarning != null) {
            viewModel.setCamera(capWarning);
        }
    }

    /**
     * Inflates {@link MapViewLayoutBinding} and set the click listener {@link #onClickBtn1(View)}/{@link #onClickBtn3(View)}
     * for the buttons {@link MapViewLayoutBinding#btn1} and {@link MapViewLayoutBinding#btn3} of {@link MapViewLayoutBinding#fabMenu}
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState default savedInstance
     * @return mapView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fab menu lives in this binding, so the binding must exist before onMapReady's
        // observers touch binding.fabMenu.
        binding = MapViewLayoutBinding.inflate(inflater, container, false);
        binding.btn1.setOnClickListener(this::onClickBtn1);
        binding.btn3.setOnClickListener(this::onClickBtn3);
        return binding.getRoot();
    }

    /**
     * On this method the toolbar title will update to {@link R.string#nav_map}.
     * Registers the {@link #broadcastReceiver} to {@link LocalBroadcastManager} with the intentfilter {@link IntentFilter} "DashboardShouldBeUpdated".
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getToolbarHelper().setTitle(R.string.nav_map);
        // Must stay paired with the unregister in onPause. Broadcasts sent while the fragment is
        // paused are not queued and are lost.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,
                new IntentFilter("DashboardShouldBeUpdated"));
    }

    /**
     * Unregisters the broadcastReceiver from LocalBroadcastManager while the fragment is not active.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * The method subscribes the observables from {@link MapViewModel}.
     * {@link MapViewModel#getAlerts()} adds the current Polygons, if available.
     * {@link MapViewModel#getErrorObservable()} displays a snackbar for any kind of error.
     * {@link MapViewModel#isRefreshing()} will change the fab icon and {@link #myRotation}.
     * {@link MapViewModel#getCamera()} will set the mapview to the current location.
     * {@link MapViewModel#getCurrentProvider()} adjusts the fab buttons.
     * {@link MapViewModel#getAlertsToOpen()} opens the clicked warnings.
     *
     * @param map {@link GoogleMap} mapView to above all components.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        Log.v(TAG, "onMapReady()");
        super.onMapReady(map);

        AlertMapFragment alertMapFragment = this;

        viewModel.getAlerts().observe(getViewLifecycleOwner(), provider2warnings -> {
            for (Provider provider : provider2warnings.keySet()) {
                // Every key must map to a non-null list, because size() is called on each entry.
                Log.d(TAG, String.format(Locale.GERMAN, "receive warnings for provider '%s' : %d", provider, provider2warnings.get(provider).size()));
            }
            // The previous update's tasks are cancelled and the map is cleared first, so each
            // update replaces everything drawn before. Drawing then continues asynchronously, with
            // one DrawerTask per provider.
            for (DrawerTask task : drawerTasks) {
                task.cancel(false);
            }
            drawerTasks.clear();
            alertMapFragment.clearMap();
            alertMapFragment.drawPolygonOnMap(provider2warnings, alertMapFragment.getActivity());
        });

        viewModel.getErrorObservable().observe(getViewLifecycleOwner(), error -> {
            Log.i(TAG, "Error: " + error);
            // a composite error is reported by its first cause
            if (error instanceof CompositeException) {
                error = ((CompositeException) error).getExceptions().get(0);
            }
            // A NetworkException supplies a string resource. Any other error shows its message
            // plus its class name, for example "Read timed out (SocketTimeoutException)".
            String message = error instanceof NetworkException
                    ? alertMapFragment.getString(((NetworkException) error).getResId())
                    : error.getMessage() + " (" + error.getClass().getSimpleName() + ")";
            SnackbarUtils.showSnackbar(alertMapFragment.getActivity(), message);
        });

        viewModel.isRefreshing().observe(getViewLifecycleOwner(), isRefreshing -> {
            if (isRefreshing) {
                // While refreshing, the menu icon is replaced by a spinning loader. The provider
                // icon is restored in the else branch.
                alertMapFragment.binding.fabMenu.getMenuIconView().setImageResource(R.drawable.ic_loading);
                alertMapFragment.binding.fabMenu.getMenuIconView().startAnimation(myRotation);
            } else {
                alertMapFragment.binding.fabMenu.getMenuIconView().clearAnimation();
                // Restores the provider icon that ic_loading overwrote, besides stopping the
                // rotation.
                alertMapFragment.manageButtons(viewModel.getCurrentProvider().getValue());
            }
        });

        // The padding of 100 is in pixels and keeps the warning area clear of the screen edges.
        viewModel.getCamera().observe(getViewLifecycleOwner(), camera -> map.animateCamera(CameraUpdateFactory.newLatLngBounds(camera, 100)));

        viewModel.getCurrentProvider().observe(getViewLifecycleOwner(), provider -> {
            alertMapFragment.manageButtons(provider);
        });

        viewModel.getAlertsToOpen().observe(getViewLifecycleOwner(), warnings -> {
            alertMapFragment.openAlerts(warnings);
        });
        map.setOnMapClickListener(latLng -> {
            // Only the tap position is passed on here. Warnings reach the screen solely through
            // the getAlertsToOpen() observer.
            alertMapFragment.viewModel.click(latLng, alertMapFragment.getContext());
        });
    }

    /**
     * This method starts a new CapWarningfragment if there is only one entry in warnings.
     * If more than one are available a popup shows them via {@link PopUpAdapter.CapWarningClickListener}
     *
     * @param warnings List of {@link CapWarning} with {@link CapWarning#identifier}.
     */
    private void openAlerts(List<CapWarning> warnings) {
        Log.d(TAG, "openWarnings() " + warnings);
        // Exactly one warning opens directly, several open a chooser popup, and an empty list does
        // nothing.
        if (warnings.size() == 1) {
            tracker.track(TrackerCategory.map, MapTrackerAction.open, (warnings.get(0)).identifier);
            getFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.container, CapWarningFragment.newInstance(warnings.get(0)))
                    .commit();
        } else if (!warnings.isEmpty()) {

            PopUpAdapter.CapWarningClickListener capWarningClickListener = (capWarning) -> {
                tracker.track(TrackerCategory.map, MapTrackerAction.open, capWarning.identifier);
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, CapWarningFragment.newInstance(capWarning))
                        .commit();
                // Runs after the detail fragment is committed. It clears the drawn polygons and
                // closes the popup that triggered the click.
                map.clear();
                mPopUpView.dismiss();
            };

            // A new popup is built for each multi-warning tap, and the field keeps only the latest
            // one for the listener to dismiss.
            mPopUpView = new PopUpView(warnings, capWarningClickListener, this.getContext());
            mPopUpView.show();
        }
    }


    /**
     * Clickmethod for fab button btn1
     *
     * @param v View v1
     */
    public void onClickBtn1(View v) {
        // Only the LiveData holder is checked here. The switch below also needs its value to be
        // non-null.
        if (viewModel.getCurrentProvider() == null) {
            return;
        }

        Provider provider;
        // btn1 switches from ralsavio to dwd, and from dwd or lhp to ralsavio. This matches the icons
        // set in manageButtons.
        switch (viewModel.getCurrentProvider().getValue()) {
            case ralsavio:
                provider = Provider.dwd;
                break;
            default:
                provider = Provider.ralsavio;
                break;
        }
        viewModel.setCurrentProvider(provider);
        binding.fabMenu.close(true);
    }

    /**
     * Clickmethod for fab button btn3
     *
     * @param v View v3
     */
    public void onClickBtn3(View v) {
        if (viewModel.getCurrentProvider() == null) {
            return;
        }

        Provider provider;
        // btn3 switches from lhp to dwd, and from dwd or ralsavio to lhp. This matches the icons set
        // in manageButtons.
        switch (viewModel.getCurrentProvider().getValue()) {
            case lhp:
                provider = Provider.dwd;
                break;
            default:
                provider = Provider.lhp;
                break;
        }
        viewModel.setCurrentProvider(provider);
        binding.fabMenu.close(true);
    }

    /**
     * This method adjust the fab colors which depends on the provider
     *
     * @param provider
     */
    private void manageButtons(Provider provider) {
        // Each small button shows the provider it would switch to, and the menu icon shows the
        // current provider in white. The provider must not be null, since switching on a null enum
        // throws.
        switch (provider) {
            case lhp:
                binding.btn1.setImageResource(R.drawable.ic_ralsavio);
                binding.btn3.setImageResource(R.drawable.ic_dwd);
                binding.fabMenu.getMenuIconView().setImageResource(R.drawable.ic_lhp_weiss);
                break;
            case dwd:
                binding.btn1.setImageResource(R.drawable.ic_ralsavio);
                binding.btn3.setImageResource(R.drawable.ic_lhp);
                binding.fabMenu.getMenuIconView().setImageResource(R.drawable.ic_dwd_weiss);
                break;
            default:
                binding.btn1.setImageResource(R.drawable.ic_dwd);
                binding.btn3.setImageResource(R.drawable.ic_lhp);
                binding.fabMenu.getMenuIconView().setImageResource(R.drawable.ic_ralsavio_weiss);
                break;
        }
    }


    private void drawPolygonOnMap(Map<Provider, List<CapWarning>> provider2warnings, Activity activity) {
        // One independent task is started per provider, so the polygons of different providers may
        // be added in any order.
        for (Provider provider : provider2warnings.keySet()) {
            drawPolygonOnMap(provider2warnings.get(provider), provider, activity);
        }
    }

    /**
     * This method starts a {@link DrawerTask} drawing the warnings of one provider
     *
     * @param warnings List<{@link CapWarning}> for one provider
     * @param provider Provider for warnings
     * @param activity Activity with all threads
     */
    private void drawPolygonOnMap(List<CapWarning> warnings, Provider provider, Activity activity) {
        DrawerTask task = new DrawerTask(warnings, provider, map, tracker, activity);
        drawerTasks.add(task);
        task.execute();
    }

    /**
     * This static class prepare and draw all polygons on mapView.
     *
     */
    private static class DrawerTask extends AsyncTask<Void, Void, Void> {

        private final List<CapWarning> warnings;
        private final Provider provider;
        private final GoogleMap map;
        private final Tracker tracker;
        /**
         * Held weakly so that a queued task does not keep the activity alive. It is needed both
         * as the Context for preparation and for posting to the UI thread.
         */
        private final WeakReference<Activity> activity;


        DrawerTask(List<CapWarning> warnings, Provider provider, GoogleMap map, Tracker tracker, Activity activity) {
            this.warnings = warnings;
            this.provider = provider;
            this.map = map;
            this.tracker = tracker;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.v(TAG, "drawPolygonOnMap() " + warnings.size());

            Log.v(TAG, "do all drawings on thread: " + Thread.currentThread().getName());

            long startTime = System.currentTimeMillis();
            // The polygon geometry is built on the background thread to keep this work off the UI
            // thread.
            Activity context = activity.get();
            // nothing to draw for an activity that is already collected
            if (context == null) {
                return null;
            }
            List<PolygonOptions> polygonOptions = preparePolygons(warnings, provider, context);
            for (PolygonOptions polygonOption : polygonOptions) {
                // addPolygon must run on the UI thread, so each polygon is posted separately; a task
                // cancelled by a newer update posts none.
                context.runOnUiThread(() -> {
                    if (!isCancelled()) {
                        map.addPolygon(polygonOption);
                    }
                });
            }
            // Measures preparation and posting only, not the UI-thread drawing that follows later.
            // For example, 2500 ms is logged as 2.5 sec.
            float measuredTime = System.currentTimeMillis() - startTime;
            float elapsedTimeSeconds = (float) measuredTime / 1000;
            Log.i(TAG, String.format(Locale.GERMAN, "elapsed time for drawing polygons for provider '%s' is '%f' sec", provider, elapsedTimeSeconds));
            // The label is the number of warnings, so timings can be grouped by load size.
            tracker.trackTiming(TrackerCategory.map, MapTrackerAction.drawing_alerts, String.valueOf(warnings.size()), measuredTime);
            return null;
        }


        /**
         * This method converts the warnings of one provider into polygon options; cancelled warnings are skipped.
         *
         * @param warnings Warnings are CapWarnings for one Provider
         * @param provider Just for recalling that this happened for this Provider
         * @return polygonOptions
         */
        List<PolygonOptions> preparePolygons(List<CapWarning> warnings, Provider provider, Context context) {
            List<PolygonOptions> polygonOptions = new ArrayList<>();
            for (CapWarning warning : warnings) {
                // Null entries and warnings whose msgType is "Cancel" in any letter case produce
                // no polygon.
                if (warning != null && !warning.msgType.equalsIgnoreCase("Cancel")) {
                    // A single warning can contribute several polygons.
                    polygonOptions.addAll(new PolygonElement(warning.info, provider, context).getPolygonOptions());
                }
            }

            return polygonOptions;
        }
    }

    /**
     * The warning may be null, in which case the camera is left as restored or zoomed to Germany.
     */
    public static AlertMapFragment newInstance(CapWarning warning, Provider provider) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROVIDER, provider);
        args.putSerializable(ARG_WARNING, warning);

        AlertMapFragment fragment = new AlertMapFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static AlertMapFragment newInstance(Provider provider) {
        return newInstance(null, provider);
    }
}
