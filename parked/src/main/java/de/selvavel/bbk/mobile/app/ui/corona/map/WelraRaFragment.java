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

import g7.c_2;
import g7.g_2;
import g7.k_2;

import i7.p_2;

import java.util.List;

/**
 * Fragment for displaying an interactive corona map.
 */
public class WelraRaFragment extends Fragment implements g_2
{
	private static final String TAG = "a";

	/** Holds the location subscriptions. */
	private final jh.a_2 disposables = new jh.a_2();

	/**
	 * Null until b() runs. moveCamera, moveCameraToBounds and O0 all check for null before use.
	 */
	private c_2 googleMap;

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
			SnackbarUtil.showSnackbar(s(), message);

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
	private void onCameraPositionChanged(c_2 googleMap, CameraPosition cameraPosition)
	{
		moveCamera(cameraPosition, googleMap);
	}

	/**
	 * Shows information to description about one region.
	 *
	 * @param event
	 *            The clicked map object whose tag holds the region.
	 */
	private void showInfoDialog(p_2 event)
	{
		// The clicked object's tag is cast to String. It must be the region key attached to each
		// shape in showMarkers.
		AlertDialog dialog = viewModel.createRegionDialog((String) event.a(), I(), C1());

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
	private void showMarkers(c_2 googleMap, List regions)
	{
		googleMap.h();

		// Unchecked cast of a raw list: every element must be a RegionShape, or iteration throws
		// ClassCastException.
		for (WelraRaViewModel.RegionShape region : (List<WelraRaViewModel.RegionShape>) regions)
			googleMap.c(region.getShape()).d(region.getRegionKey());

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
		if (location == null && s() != null)
		{
			SnackbarUtil.showSnackbarResource(s(), StringIds.LOCATION_UNAVAILABLE);
			return;
		}

		if (s() != null)
		{
			// The application must implement ConfigProvider2. The zoom level comes from the remote
			// parameter map_location_zoom.
			int zoom = ((ConfigProvider2) s().getApplication()).getValueReader().getInt(RemoteParameter.map_location_zoom);

			CameraPosition cameraPosition = new CameraPosition.a_2().c(new LatLng(location.getLatitude(), location.getLongitude())).e(zoom).b();

			googleMap.e(g7.b_2.a(cameraPosition));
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

		// The error is always logged, but the snackbar is shown only while s() is non-null.
		if (s() != null)
			SnackbarUtil.showSnackbarResource(s(), StringIds.LOCATION_ERROR);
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
		fragment.K1(args);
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
	private void moveCameraToBounds(LatLngBounds bounds, c_2 googleMap)
	{
		if (googleMap != null && bounds != null)
		{
			int width = T().getDisplayMetrics().widthPixels;
			int height = T().getDisplayMetrics().heightPixels;
			// The padding is 15% of the shorter screen side. For example, 1080 x 1920 gives 1080 *
			// 0.15 = 162 px.
			int padding = (int) ((width > height ? height : width) * 0.15); // offset from edges of the map 15% of screen

			googleMap.e(g7.b_2.c(bounds, width, height, padding));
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
	private void moveCamera(CameraPosition cameraPosition, c_2 googleMap)
	{
		if (googleMap != null && cameraPosition != null)
		{
			googleMap.e(g7.b_2.a(cameraPosition));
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
		return binding.D();
	}

	/**
	 * Logs the destruction of the fragment.
	 */
	@Override
	public void D0()
	{
		super.D0();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onDestroy");
	}

	/**
	 * Releases the view binding when the view is destroyed.
	 */
	@Override
	public void F0()
	{
		super.F0();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onDestroyView");
		binding = null;
	}

	/**
	 * Logs the detaching of the fragment.
	 */
	@Override
	public void G0()
	{
		super.G0();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onDetach");
	}

	/**
	 * Handles the zoom, location and info actions of the action bar. Return {@code true} to consume the selection event.
	 */
	@Override
	public boolean M0(MenuItem item)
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
			WelraRaInfoActivity.LAUNCHER.launch(A1(), viewModel.getLegendData());
			return true;
		}
		return super.M0(item);
	}

	/**
	 * Stores the current camera position in the view model.
	 */
	@Override
	public void O0()
	{
		super.O0();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onPause");
		// The saved position is observed in b(), so a recreated map returns to where the user left
		// it.
		if (googleMap != null)
			viewModel.getCameraPosition().k(googleMap.i());
	}

	/**
	 * Sets the toolbar title to the article title and updates the {@link MainActivity}.
	 */
	@Override
	public void T0()
	{
		super.T0();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onResume");
		// The host must be a MainActivity, or this cast throws ClassCastException.
		ToolBarHelper helper = ((MainActivity) A1()).getToolBarHelper();
		if (helper != null)
			helper.setTitle(viewModel.getArticleTitle());
		((MainActivity) A1()).updatePresenterState(false);
	}

	/**
	 * Logs the start of the fragment.
	 */
	@Override
	public void V0()
	{
		super.V0();
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onStart");
	}

	/**
	 * Logs the stop of the fragment.
	 */
	@Override
	public void W0()
	{
		super.W0();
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

		viewModel.getErrorMessage().g(this.d0(), this::showErrorMessage);
		// A new map fragment is added each time the view is created. b(c_2) is this fragment's g_2
		// callback and receives its map.
		k_2 mapFragment = new k_2();
		y().l().n(IdRes.MAP_CONTAINER, mapFragment).g();
		mapFragment.X1(this);
	}

	@Override
	public void b(final c_2 map)
	{
		// Assigned first, so zoomToGermany and O0 can use the map from here on.
		googleMap = map;

		try
		{
			// A style that is missing or fails to parse is only logged; setup continues with the
			// map's default look.
			boolean success = map.s(i7.k_2.b(C1(), StyleIds.MAP_STYLE));
			if (!success)
				Logger.error(TAG, "Style parsing failed.");
		} catch (Resources.NotFoundException e)
		{
			Logger.errorWithCause(TAG, "Can't find style. Error: ", e);
		}

		map.q(getGermanyBounds());
		// isShown lives in the view model, so the Germany framing happens only on first display,
		// not after recreation.
		if (!viewModel.isShown())
		{
			moveCameraToBounds(getGermanyBounds(), map);
			viewModel.setShown(true);
		}

		final CoronaActions.Callback customCallback = new EmptyCallback()
		{
			// Called directly for status 1 or 0, otherwise through the notice. A SecurityException
			// from the map call is logged instead of crashing.
			@Override
			public void onDecline()
			{
				try
				{
					map.w(true);
				}
				catch (SecurityException e)
				{
					Logger.exception(WelraRaFragment.getLogTag(), e);
				}
			}
		};

		// Only the values 1 and 0 skip the notice; any other value shows it.
		int locationAllowed = permissions.getPermissionStatus(C1());

		if (locationAllowed == 1 || locationAllowed == 0)
		{
			customCallback.onDecline();
		}
		else
		{
			permissions.showNotice(A1(), customCallback);
		}

		map.k().e(false);
		map.k().f(false);
		map.k().a(false);
		map.k().g(true);
		map.k().k(true);

		// Registered after the Germany framing, so a stored camera position takes precedence over
		// it.
		viewModel.getCameraPosition().g(this.d0(), (cameraPosition) -> onCameraPositionChanged(map, cameraPosition));

		// Region dialogs depend on the string tag attached to each shape in showMarkers.
		map.P((Event) -> showInfoDialog(Event));

		viewModel.getRegionShapes().g(this.d0(), (regions) -> showMarkers(map, regions));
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
		LocationSource locationSource = new FusedLocationSource(permissions, C1());

		LocationManager locationManager = (LocationManager) C1().getSystemService(Context.LOCATION_SERVICE);

		// The announcement needs an attached view. The location lookup still runs when GPS is
		// disabled.
		if(c0() != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			c0().announceForAccessibility(Z(StringIds.GPS_DISABLED));
		}

		jh.b_2 disposable = locationSource.getLastLocation(C1())
				                        .q(
						                        this::moveToLocation,
						                        this::onLocationError
				                        );

		disposables.a(disposable);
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
	 * Creates the view model and starts loading the data. {@link M1(boolean) setHasOptionsMenu(true)} has to be set to true.
	 */
	@Override
	public void y0(Bundle savedInstanceState)
	{
		super.y0(savedInstanceState);
		Logger.verbose(TAG, "Lifecycle | WelraRaFragment | onCreate");

		// Without arguments viewModel stays null, and loadData below throws NullPointerException.
		// Create this fragment through newInstance.
		if (x() != null)
		{
			CoronaDataModel.Article article = (CoronaDataModel.Article) x().getSerializable("article");
			viewModel = new ViewModelProvider(this, new CoronaMapViewModelFactory((BbkApplication) A1().getApplication(), article)).get(WelraRaViewModel.class);
		}

		// The application must be a BbkApplication. Its repository supplies the permission status
		// and notice used in b().
		permissions = ((BbkApplication) A1().getApplication()).getRepository();

		M1(true);
		// Loading starts before any view exists. Region shapes are drawn only once b() has
		// registered its observer.
		viewModel.loadData();
	}
}
