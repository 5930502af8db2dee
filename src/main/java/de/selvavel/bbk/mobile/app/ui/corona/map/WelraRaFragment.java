package de.selvavel.bbk.mobile.app.ui.corona.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.dashboard.ConfigProvider2;
import app.dashboard.CoronaActions;
import app.dashboard.EmptyCallback;
import app.dashboard.RemoteParameter;
import app.ui.binding.LoadingAnimBinding;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.ToolBarHelper;
import app.location2.FusedLocationSource;
import app.location2.LocationSource;
import app.logging.Logger;
import app.res.IdRes;
import res.MenuRes;
import app.main.StringIds;
import app.main.StyleIds;
import viewmodel.CoronaMapViewModelFactory;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import com.google.android.gms.maps.model.Polygon;

import java.util.List;

/**
 * Fragment for displaying an interactive corona map.
 */
public class WelraRaFragment extends Fragment implements OnMapReadyCallback
{
	private static final String TAG = "a";

	/** Holds the location subscriptions. */
	private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

	/**
	 * Null until onMapReady runs. moveCamera, moveCameraToBounds and onPause all check for null before use.
	 */
	private GoogleMap googleMap;

	private WelraRaViewModel viewModel;
	private CoronaActions permissions;
	private LoadingAnimBinding binding;

	/**
	 * Gets the log tag.
	 *
	 * @return the log tag
	 */
	static String getLogTag()
	{
		return TAG;
	}

	/**
	 * Map boundaries of Germany.
	 *
	 * @return Google lat lang bounds for the whole Germany.
	 */
	public static LatLngBounds getGermanyBounds()
	{
		// LatLng takes latitude, then longitude. The bounds need the south-west corner first.
		LatLng southWest = new LatLng(47.269076, 5.866278);
		LatLng northEast = new LatLng(54.911325, 15.042277);

		return new LatLngBounds(southWest, northEast);
	}

	/**
	 * Shows error messages.
	 *
	 * @param message
	 *            The message to display.
	 */
	private void showErrorMessage(String message)
	{
		if (message != null)
			SnackbarUtil.showSnackbar(getActivity(), message);

		// The progress indicator is hidden even for a null message, so any error event ends the
		// loading animation.
		hideProgress();
	}

	/**
	 * Moves the camera to the given camera position.
	 *
	 * @param googleMap
	 *            The google interactive map object.
	 * @param cameraPosition
	 *            The camera position object.
	 */
	private void onCameraPositionChanged(GoogleMap googleMap, CameraPosition cameraPosition)
	{
		moveCamera(cameraPosition, googleMap);
	}

	/**
	 * Shows information to description about one region.
	 *
	 * @param polygon
	 *            The clicked map object whose tag holds the region.
	 */
	private void showInfoDialog(Polygon polygon)
	{
		// The clicked object's tag is cast to String. It must be the region key attached to each
		// shape in showMarkers.
		AlertDialog dialog = viewModel.createRegionDialog((String) polygon.getTag(), getLayoutInflater(), requireContext());

		if (dialog != null)
		{
			dialog.show();
			// AlertDialog creates its buttons during show(), so the button is fetched only after
			// showing. It is then stretched to the full dialog width.
			final View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
			buttonLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			button.setLayoutParams(buttonLayoutParams);
		}
	}

	/**
	 * Clears the map and draws the given region shapes.
	 *
	 * @param googleMap
	 *            The google map fragment.
	 * @param regions
	 *            The shapes to show.
	 */
	private void showMarkers(GoogleMap googleMap, List regions)
	{
		googleMap.clear();

		// Unchecked cast of a raw list: every element must be a RegionShape, or iteration throws
		// ClassCastException.
		for (WelraRaViewModel.RegionShape region : (List<WelraRaViewModel.RegionShape>) regions)
			googleMap.addPolygon(region.getShape()).setTag(region.getRegionKey());

		hideProgress();
	}

	/**
	 * Moves the camera to a given location.<p>
	 * If location is not null, moves to location in stored zoom.
	 * If location is null, shows error message.
	 * If view is not attached to an activity, nothing happens.
	 *
	 * @param location
	 *            The new location.
	 * @throws Exception
	 *            Thrown if location can't be retrieved.
	 */
	private void moveToLocation(Location location) throws Exception
	{
		Logger.debug(TAG, "last location: " + location);
		if (location == null && getActivity() != null)
		{
			SnackbarUtil.showSnackbarResource(getActivity(), StringIds.LOCATION_UNAVAILABLE);
			return;
		}

		if (getActivity() != null && googleMap != null)
		{
			// The application must implement ConfigProvider2. The zoom level comes from the remote
			// parameter map_location_zoom.
			int zoom = ((ConfigProvider2) getActivity().getApplication()).getValueReader().getRemoteValue(RemoteParameter.map_location_zoom);

			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(zoom).build();

			googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}

	/**
	 * If the last location can't be retrieved, the error will be shown in a snackbar.
	 *
	 * @param throwable
	 *            The error
	 */
	private void onLocationError(Throwable throwable) throws Exception
	{
		Logger.exception(TAG, throwable);

		// The error is always logged, but the snackbar is shown only while getActivity() is non-null.
		if (getActivity() != null)
			SnackbarUtil.showSnackbarResource(getActivity(), StringIds.LOCATION_ERROR);
	}

	/**
	 * Reused method to get a new configured instance of this fragment.
	 *
	 * @param article
	 *            The article to show.
	 * @return The new configured fragment instance.
	 */
	public static WelraRaFragment newInstance(CoronaDataModel.Article article)
	{
		Bundle args = new Bundle();
		args.putSerializable("article", article);
		WelraRaFragment fragment = new WelraRaFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Show progress indicator.
	 */
	private void showProgress()
	{
		binding.animationView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hide progress indicator.
	 */
	private void hideProgress()
	{
		binding.animationView.setVisibility(View.GONE);
	}

	/**
	 * Moves the camera to a bounds area.
	 *
	 * @param bounds
	 *            The bounds.
	 * @param googleMap
	 *            The google map.
	 */
	private void moveCameraToBounds(LatLngBounds bounds, GoogleMap googleMap)
	{
		if (googleMap != null && bounds != null)
		{
			int width = getResources().getDisplayMetrics().widthPixels;
			int height = getResources().getDisplayMetrics().heightPixels;
			// The padding is 15% of the shorter screen side. For example, 1080 x 1920 gives 1080 *
			// 0.15 = 162 px.
			int padding = (int) ((width > height ? height : width) * 0.15); // offset from edges of the map 15% of screen

			googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
		}
	}

	/**
	 * Moves the camera to a camera position.
	 *
	 * @param cameraPosition
	 *            The position in the world.
	 * @param googleMap
	 *            The map.
	 */
	private void moveCamera(CameraPosition cameraPosition, GoogleMap googleMap)
	{
		if (googleMap != null && cameraPosition != null)
		{
			googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}

	/**
	 * Inflates the map menu for the action bar.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(MenuRes.MAP_MENU, menu);
	}

	/**
	 * Inflates the ui object for this fragment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onCreateView");
		binding = LoadingAnimBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	/**
	 * Logs the destruction of the fragment.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onDestroy");
	}

	/**
	 * Releases the view binding when the view is destroyed.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onDestroyView");
		disposables.clear();
		binding = null;
	}

	/**
	 * Logs the detaching of the fragment.
	 */
	@Override
	public void onDetach()
	{
		super.onDetach();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onDetach");
	}

	/**
	 * Handles the zoom, location and info actions of the action bar. Return {@code true} to consume the selection event.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == IdRes.ZOOM_GERMANY)
		{
			zoomToGermany();
			return true;
		}
		if (item.getItemId() == IdRes.LOCATION)
		{
			requestLocation();
			return true;
		}
		if (item.getItemId() == IdRes.INFO)
		{
			WelraRaInfoActivity.WelraRaLauncher.start(requireActivity(), viewModel.getLegendData());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stores the current camera position in the view model.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onPause");
		// The saved position is observed in onMapReady, so a recreated map returns to where the user left
		// it.
		if (googleMap != null)
			viewModel.getCameraPosition().postValue(googleMap.getCameraPosition());
	}

	/**
	 * Sets the toolbar title to the article title and updates the {@link MainActivity}.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onResume");
		// The host must be a MainActivity, or this cast throws ClassCastException.
		ToolBarHelper helper = ((MainActivity) requireActivity()).getToolBarHelper();
		if (helper != null)
			helper.setTitle(viewModel.getArticleTitle());
		((MainActivity) requireActivity()).updatePresenterState(false);
	}

	/**
	 * Logs the start of the fragment.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onStart");
	}

	/**
	 * Logs the stop of the fragment.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onStop");
	}

	/**
	 * Shows the loading animation, observes error messages and adds the map fragment.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onViewCreated");
		// Stays visible until showMarkers or showErrorMessage hides it.
		showProgress();

		viewModel.getErrorMessage().observe(this.getViewLifecycleOwner(), this::showErrorMessage);
		// A new map fragment is added each time the view is created. onMapReady(GoogleMap) is this
		// fragment's OnMapReadyCallback and receives its map.
		SupportMapFragment mapFragment = new SupportMapFragment();
		getChildFragmentManager().beginTransaction().replace(IdRes.MAP_CONTAINER, mapFragment).commit();
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(final GoogleMap map)
	{
		// Assigned first, so zoomToGermany and onPause can use the map from here on.
		googleMap = map;

		try
		{
			// A style that is missing or fails to parse is only logged; setup continues with the
			// map's default look.
			boolean success = map.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(requireContext(), StyleIds.MAP_STYLE));
			if (!success)
				Logger.error(TAG, "Style parsing failed.");
		} catch (Resources.NotFoundException e)
		{
			Logger.errorWithCause(TAG, "Can't find style. Error: ", e);
		}

		map.setLatLngBoundsForCameraTarget(getGermanyBounds());
		// isShown lives in the view model, so the Germany framing happens only on first display,
		// not after recreation.
		if (!viewModel.isShown())
		{
			moveCameraToBounds(getGermanyBounds(), map);
			viewModel.setShown(true);
		}

		final CoronaActions.DismissCallback customCallback = new EmptyCallback()
		{
			// Called directly for status 1 or 0, otherwise through the notice. A SecurityException
			// from the map call is logged instead of crashing.
			@Override
			public void onDecline()
			{
				try
				{
					map.setMyLocationEnabled(true);
				}
				catch (SecurityException e)
				{
					Logger.exception(WelraRaFragment.getLogTag(), e);
				}
			}
		};

		// Only the values 1 and 0 skip the notice; any other value shows it.
		int locationAllowed = permissions.getPermissionStatus(requireContext());

		if (locationAllowed == 1 || locationAllowed == 0)
		{
			customCallback.onDecline();
		}
		else
		{
			permissions.showNotice(requireActivity(), customCallback);
		}

		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.getUiSettings().setRotateGesturesEnabled(false);
		map.getUiSettings().setAllGesturesEnabled(false);
		map.getUiSettings().setScrollGesturesEnabled(true);
		map.getUiSettings().setZoomGesturesEnabled(true);

		// Registered after the Germany framing, so a stored camera position takes precedence over
		// it.
		viewModel.getCameraPosition().observe(this.getViewLifecycleOwner(), (cameraPosition) -> onCameraPositionChanged(map, cameraPosition));

		// Region dialogs depend on the string tag attached to each shape in showMarkers.
		map.setOnPolygonClickListener((polygon) -> showInfoDialog(polygon));

		viewModel.getRegionShapes().observe(this.getViewLifecycleOwner(), (regions) -> showMarkers(map, regions));
	}

	/**
	 * Zooms the camera to Germany bounds.
	 */
	public void zoomToGermany()
	{
		moveCameraToBounds(getGermanyBounds(), googleMap);
	}

	/**
	 * Requests the last known location and moves the camera. If no location is present, the camera doesn't move.
	 */
	protected void requestLocation()
	{
		// A new location source is created for every request.
		LocationSource locationSource = new FusedLocationSource(permissions, requireContext());

		LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);

		// The announcement needs an attached view. The location lookup still runs when GPS is
		// disabled.
		if(getView() != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			getView().announceForAccessibility(getString(StringIds.GPS_DISABLED));
		}

		disposables.add(locationSource.getLastLocation(requireContext())
				                        .subscribe(
						                        this::moveToLocation,
						                        this::onLocationError
				                        ));
	}

	/**
	 * Applies the app locale to the context and zooms to Germany.
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		LocalisationUtil.applyLocale(context);
		zoomToGermany();
	}

	/**
	 * Creates the view model and starts loading the data. {@link #setHasOptionsMenu(boolean) setHasOptionsMenu(true)} has to be set to true.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onCreate");

		// Without arguments viewModel stays null, and loadData below throws NullPointerException.
		// Create this fragment through newInstance.
		if (getArguments() != null)
		{
			CoronaDataModel.Article article = (CoronaDataModel.Article) getArguments().getSerializable("article");
			viewModel = new ViewModelProvider(this, new CoronaMapViewModelFactory((BbkApplication) requireActivity().getApplication(), article)).get(WelraRaViewModel.class);
		}

		// The application must be a BbkApplication. Its repository supplies the permission status
		// and notice used in onMapReady.
		permissions = ((BbkApplication) requireActivity().getApplication()).getRepository();

		setHasOptionsMenu(true);
		// Loading starts before any view exists. Region shapes are drawn only once onMapReady has
		// registered its observer.
		viewModel.loadData();
	}
}
