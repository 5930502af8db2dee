/*
 * Holds the dashboard's state: it fills one DashboardAdapter with the regions from
 * SubscribeChannelController and exposes SingleLiveEvent and LiveData fields that the screen
 * observes for clicks, errors, loading, page index and system messages. Refreshes go through
 * refreshIfDue, which loads dashboard data on the io scheduler and hands each region to the
 * adapter on the main thread, plus per-region corona infos when that feature is enabled. Each
 * region's warnings feed loadWarningDetails, which resolves the highest payload version and
 * refreshes labels if needed. The refreshing and versionCheckRunning flags stop a second load of
 * the same kind from starting while one runs.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import de.selvavel.bbk.app.news.repository.system_message.SystemMessage;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.exception.PermissionDenyException;
import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtils;
import de.selvavel.bbk.mobile.app.settings.exception.LocationNotAvailableException;
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature;
import de.selvavel.bbk.mobile.app.ui.dashboard.regions.DashboardAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.adapter.WarningAdapter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import app.labels.LabelStore;
import app.logging.Logger;
import app.main.LayoutIds;
import app.main.PreferenceStore;
import app.main.StringIds;
import app.res.StringRes;
import app.ui.AccessibilityUtils;
import app.ui.DialogUtils;
import app.ui.SingleLiveEvent;
import version.VersionRepository;
import warning.WarningRepository;

/**
 * Implementation of the ViewModel of the dashboard
 */
public class DashboardViewModel extends AndroidViewModel
{
	private final static String TAG = "x";
	/**
	 * Receives the item of a clicked warning through the adapter's click listener wired up in the
	 * constructor.
	 */
	private final SingleLiveEvent<WarningAdapter.WarningWithRegionName> warnings;
	private final SingleLiveEvent<WarningAdapter.CoronaKreisInfoWithRegionName> coronaInfos;
	private final SingleLiveEvent<Integer> pageIndex;
	/**
	 * Set to true after a region deletion finishes and false when loading a region fails.
	 */
	private final SingleLiveEvent<Boolean> refreshed;
	private final SingleLiveEvent<String> errorMessage;
	private final SingleLiveEvent<DashboardAdapter.AdapterEvent> adapterEvents;
	private final SingleLiveEvent<DashboardRegion> selectedRegion;
	private final MutableLiveData<SystemMessage> systemMessage;
	/**
	 * The same container is handed to the adapter, and onCleared clears it.
	 */
	private final CompositeDisposable disposables;
	private final SubscribeChannelController channelController;
	private final WarningRepository systemMessageRepository;
	// refreshing attributes
	private final MutableLiveData<Boolean> loading;
	private final DashboardAdapter adapter;
	/**
	 * Starts at 0 and is set only when a dashboard load completes, so the first refresh always
	 * runs, and a failed load leaves it unchanged so the next call tries again.
	 */
	private long lastRefreshTime;
	/**
	 * Set before the dashboard subscription starts and reset by its completion or error handler;
	 * refreshIfDue starts nothing while it is true.
	 */
	private boolean refreshing;
	/**
	 * Guards loadWarningDetails so only one version lookup runs at a time; the success and error
	 * handlers both reset it.
	 */
	private boolean versionCheckRunning;
	private final LabelStore labelStore;
	private final VersionRepository versionRepository;
	private final Resources resources;
	/**
	 * Set by showSortDialog; the three sortBy methods dismiss it, so they need that dialog to
	 * exist first.
	 */
	private AlertDialog optimizationDialog;
	private boolean dialogShown;
	
	DashboardViewModel(BbkApplication application, SubscribeChannelController channelController, WarningRepository systemMessageRepository, LabelStore labelStore, VersionRepository versionRepository, Resources resources)
	{
		super(application);
		this.versionCheckRunning = false;
		disposables = new CompositeDisposable();
		this.resources = resources;
		loading = new MutableLiveData<>();
		warnings = new SingleLiveEvent<>();
		coronaInfos = new SingleLiveEvent<>();
		pageIndex = new SingleLiveEvent<>();
		refreshed = new SingleLiveEvent<>();
		errorMessage = new SingleLiveEvent<>();
		adapterEvents = new SingleLiveEvent<>();
		selectedRegion = new SingleLiveEvent<>();
		systemMessage = new MutableLiveData<>();
		this.channelController = channelController;
		// Method references post the clicked item; postValue lets the adapter call them from any
		// thread.
		WarningAdapter.WarningClickListener warningClickListener = warnings::postValue;
		
		WarningAdapter.CoronaKreisInfoClickListener coronaKreisInfoClickListener = coronaInfos::postValue;
		GeoDatabase geoDatabase = application.getGeoDatabase();
		
		adapter = new DashboardAdapter(this, warningClickListener, coronaKreisInfoClickListener, labelStore, disposables, geoDatabase);
		// Fills the adapter with the current regions at once, before any refresh has loaded
		// warnings.
		adapter.setRegions(this.channelController.getRegions());
		this.systemMessageRepository = systemMessageRepository;
		this.refreshing = false;
		this.labelStore = labelStore;
		this.versionRepository = versionRepository;
	}
	
	/**
	 * Returns true only when the hint was never marked via markRestrictionsChecked, no
	 * notification was shown in the last ten minutes, none is active and at least one region
	 * exists. Example: last shown at T, checked at T+5 min gives false; at T+11 min the other
	 * checks decide.
	 */
	public boolean shouldCheckAppRestrictions(Context context)
	{
		boolean shouldShow = false;
		SharedPreferences preferences = PreferenceStore.getInstance(context).getPreferences();
		if (!preferences.getBoolean("hibernationShown", false))
		{
			boolean recentlyShown = System.currentTimeMillis() <= preferences.getLong("lastNotificationShownTime", 0) + 10 * 60 * 1000;
			shouldShow = !recentlyShown
					&& ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length == 0
					&& channelController.getRegions().size() > 0;
		}
		return shouldShow;
	}
	
	public DashboardAdapter getAdapter()
	{
		return adapter;
	}
	
	public void showSortDialog(Context context)
	{
		// Each button stores its sort type, notifies the adapter, dismisses the dialog and
		// announces the choice.
		this.optimizationDialog = DialogUtils.createButtonDialog(context, DashboardViewModel::dismissDialog, v -> onSortByRegionClick(context, v), v -> onSortBySeverityClick(context, v), v -> onSortByTimeClick(context, v),
				context.getString(StringIds.sort_dialog_title));
		optimizationDialog.show();
	}
	
	public DashboardAdapter getCoronaInfoAdapter()
	{
		// Both this and getWarningAdapter switch the view type of the same adapter, so the latest
		// call decides it for every holder.
		adapter.setViewType(DashboardAdapter.VIEW_TYPE_MOVE);
		return adapter;
	}
	
	public void setAdapterEvent(DashboardAdapter.AdapterEvent event)
	{
		adapterEvents.postValue(event);
	}
	
	public DashboardAdapter getWarningAdapter()
	{
		adapter.setViewType(DashboardAdapter.VIEW_TYPE_WARNINGS);
		return adapter;
	}
	
	/**
	 * Reloads the region list from the controller, then forces a refresh with interval 0.
	 */
	public void reloadDashboard()
	{
		adapter.setRegions(channelController.getRegions());
		adapter.notifyChanged();
		requestRefresh();
	}
	
	public SingleLiveEvent<WarningAdapter.CoronaKreisInfoWithRegionName> getCoronaKreisInfos()
	{
		return coronaInfos;
	}
	
	public SingleLiveEvent<String> getErrorMessage()
	{
		return errorMessage;
	}
	
	public SingleLiveEvent<Boolean> getRefreshed()
	{
		return refreshed;
	}
	
	public SingleLiveEvent<Integer> getPageIndex()
	{
		return pageIndex;
	}
	
	public MutableLiveData<Boolean> getLoading()
	{
		return loading;
	}
	
	public SingleLiveEvent<DashboardRegion> getSelectedRegion()
	{
		return selectedRegion;
	}
	
	public Resources getResources()
	{
		return resources;
	}
	
	public SingleLiveEvent<DashboardAdapter.AdapterEvent> getAdapterEvents()
	{
		return adapterEvents;
	}
	
	public SubscribeChannelController getChannelController()
	{
		return channelController;
	}
	
	public MutableLiveData<SystemMessage> getSystemMessage()
	{
		return systemMessage;
	}
	
	public SingleLiveEvent<WarningAdapter.WarningWithRegionName> getWarnings()
	{
		return warnings;
	}
	
	public void moveRegion(int from, int to)
	{
		// Reads both regions from their old positions before moveItem reorders the adapter, so the
		// controller gets the regions as they were before the move.
		channelController.moveRegion(adapter.getRegions().get(from), adapter.getRegions().get(to), from, to);
		adapter.moveItem(from, to);
	}
	
	/**
	 * Negative positions are ignored; otherwise the region's details load, then the snackbar shows
	 * or the row is marked as failed.
	 */
	public void onRegionClick(int position, Activity activity)
	{
		if (position >= 0)
		{
			disposables
					.add(channelController.loadRegionDetails(adapter.getRegion(position))
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(region -> showRegionDetails(position, activity, region), e -> onRegionDetailError(position, activity, e)));
		}
	}
	
	private void requestRefresh()
	{
		// Interval 0 means any stored data counts as outdated, so only a running refresh stops it.
		refreshIfDue(0, System.currentTimeMillis());
	}
	
	private void sortByTime(Context context)
	{
		// Stored sort types: 0 is region, 1 is severity, 2 is time.
		PreferenceStore.getInstance(getApplication().getApplicationContext()).getPreferences().edit().putInt("dashboardSortTyp", 2).apply();
		adapter.notifyChanged();
		optimizationDialog.dismiss();
		AccessibilityUtils.announceDelayed(context, context.getString(StringRes.sort_time_selected), 1000L);
	}
	
	private void sortByRegion(Context context)
	{
		PreferenceStore.getInstance(getApplication().getApplicationContext()).getPreferences().edit().putInt("dashboardSortTyp", 0).apply();
		adapter.notifyChanged();
		optimizationDialog.dismiss();
		AccessibilityUtils.announceDelayed(context, context.getString(StringRes.sort_region_selected), 1000L);
	}
	
	private void sortBySeverity(Context context)
	{
		PreferenceStore.getInstance(getApplication().getApplicationContext()).getPreferences().edit().putInt("dashboardSortTyp", 1).apply();
		adapter.notifyChanged();
		optimizationDialog.dismiss();
		AccessibilityUtils.announceDelayed(context, context.getString(StringRes.sort_severity_selected), 1000L);
	}
	
	/**
	 * Selects the row, ends the loading state, reports success and rebuilds the dashboard from the
	 * controller's regions.
	 */
	private void onRegionDeleted(int position, DashboardRegion dashboardRegion) throws Exception
	{
		adapter.setSelectedPosition(position);
		loading.postValue(false);
		refreshed.postValue(true);
		reloadDashboard();
	}
	
	/**
	 * Reports the error text and ends loading; refreshed is posted false so the screen can tell
	 * failure from success.
	 */
	private void onRegionError(Throwable e) throws Exception
	{
		errorMessage.postValue(getApplication().getApplicationContext().getString(StringIds.region_load_error));
		loading.postValue(false);
		refreshed.postValue(false);
	}
	
	private void onRegionRefreshed(DashboardRegion region) throws Exception
	{
		// Rebuilds the whole region list from the controller instead of updating only the changed
		// region.
		adapter.setRegions(this.channelController.getRegions());
		adapter.notifyChanged();
	}
	
	private void reloadRegion(DashboardRegion region, int position, View v)
	{
		// Runs from the snackbar action; selectRegion runs on the io scheduler and the result is
		// handled on the main thread.
		disposables.add(this.channelController.selectRegion(region, position).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRegionRefreshed, this::onRegionError));
	}
	
	private void showRegionDetails(int position, Activity activity, DashboardRegion region) throws Exception
	{
		adapter.setSelectedPosition(position);
		SnackbarUtils.postActionSnackbar(activity, v -> reloadRegion(region, position, v));
	}
	
	private void onRegionDetailError(int position, Activity activity, Throwable throwable) throws Exception
	{
		// Marks only the failed row and shows a general error snackbar.
		adapter.setRegionError(position);
		SnackbarUtils.showSnackbarResource(activity, StringIds.general_error);
	}
	
	public void refresh()
	{
		requestRefresh();
	}
	
	public void selectRegion(int position)
	{
		if (position >= 0)
		{
			// Posts the region at that position for the screen to open; negative positions post
			// nothing.
			selectedRegion.postValue(adapter.getRegion(position));
		}
	}
	
	public void markRestrictionsChecked(Context context)
	{
		PreferenceStore.getInstance(context).getPreferences().edit().putBoolean("hibernationShown", true).apply();
	}
	
	public boolean isDialogShown()
	{
		return dialogShown;
	}
	
	@Override
	protected void onCleared()
	{
		super.onCleared();
		// clear disposes every subscription held in the container, including running loads, so
		// their handlers no longer fire.
		this.disposables.clear();
	}
	
	private CompletableSource resolveVersion(Integer integer) throws Exception
	{
		// labelStore.refreshLabels() runs only when the stored version is below the requested one.
		// Equal or higher versions skip it.
		if (labelStore.getVersion() < integer)
		{
			return labelStore.refreshLabels();
		}
		else
		{
			return Completable.complete();
		}
	}
	
	private void onVersionsLoaded() throws Exception
	{
		// Resets the guard and redraws so rows can show the refreshed labels.
		versionCheckRunning = false;
		adapter.notifyChanged();
	}
	
	private void onVersionsError(Throwable throwable) throws Exception
	{
		versionCheckRunning = false;
		Logger.error(TAG, throwable.getMessage());
	}
	
	private static void logSystemMessageError(Throwable throwable) throws Exception
	{
		Logger.error(TAG, "Fehler beim Abruf der Systemmeldungen: " + throwable.getMessage());
	}
	
	public void loadSystemMessages()
	{
		// switchIfEmpty posts an empty SystemMessage when the repository emits nothing, so
		// observers still get a value.
		this.disposables.add(systemMessageRepository.getSystemMessages().switchIfEmpty(Observable.just(new SystemMessage())).subscribe(systemMessage::postValue, DashboardViewModel::logSystemMessageError));
	}
	
	private void onDashboardDataLoaded(SubscribeChannelController.DashboardDataRegionWrapper region) throws Exception
	{
		// Called for every region emitted; while a version check is running, later regions start
		// no new one.
		loadWarningDetails(region.getWarnings());
		DashboardRegion value = region.getRegion();
		// Gives the region its own copy of the warnings as a list.
		value.setWarnings(new ArrayList<>(region.getWarnings()));
		adapter.updateRegion(value);
	}
	
	private void onDashboardDataError(Throwable throwable) throws Exception
	{
		Logger.error(TAG, "error: " + throwable.getMessage() + " stacktrace: " + Arrays.toString(throwable.getStackTrace()));
		loading.postValue(false);
		refreshing = false;
		// Location and permission failures get the location message; every other error gets the
		// general one.
		if (throwable instanceof LocationNotAvailableException || throwable instanceof PermissionDenyException)
		{
			errorMessage.postValue(getApplication().getApplicationContext().getString(StringIds.location_error));
		}
		else
		{
			errorMessage.postValue(getApplication().getApplicationContext().getString(StringIds.general_error));
		}
	}
	
	private void onDashboardDataComplete() throws Exception
	{
		loading.postValue(false);
		refreshing = false;
		// Only successful completion records the time that refreshIfDue compares against.
		lastRefreshTime = System.currentTimeMillis();
	}
	
	private void onCoronaInfoLoaded(TreeSet<SubscribeChannelController.CoronaKreisInfoRegionWrapper> infos) throws Exception
	{
		// Keyed by region key; if two wrappers share a key, the later one in the TreeSet's order
		// wins.
		HashMap<String, CoronaKreisInfoModel> coronaKreisInfos = new HashMap<>();
		for (SubscribeChannelController.CoronaKreisInfoRegionWrapper wrapper : infos)
		{
			coronaKreisInfos.put(wrapper.getRegionKey(), wrapper.getCoronaKreisInfoModel());
		}
		adapter.updateCoronaKreisInfos(coronaKreisInfos);
	}
	
	private static void logCoronaInfoError(Throwable throwable) throws Exception
	{
		Logger.exception(TAG, throwable);
	}
	
	private void loadWarningDetails(Set<DashboardData> weatherEvents)
	{
		if (!versionCheckRunning)
		{
			versionCheckRunning = true;
			// Starts at 0, so an empty set resolves version 0. Example: payload versions 3, 7 and
			// 5 give 7.
			int maxVersion = 0;
			for (DashboardData event : weatherEvents)
			{
				if (event.getPayload().getVersion() > maxVersion)
				{
					maxVersion = event.getPayload().getVersion();
				}
			}
			// The value from the version repository goes to resolveVersion, which refreshes labels
			// only if the stored version is lower.
			disposables.add(versionRepository.resolveVersion(maxVersion)
					.flatMapCompletable(this::resolveVersion)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onVersionsLoaded, this::onVersionsError));
		}
	}
	
	public void setPageIndex(int position)
	{
		pageIndex.postValue(position);
	}
	
	/**
	 * refresh the data when data is outdated
	 * set loading flag until loading is finished
	 * skip the refresh if one is already running
	 *
	 * @param interval how old data can be in milliseconds
	 */
	private void refreshIfDue(int interval, long currentTimeMillis)
	{
		Logger.verbose(TAG, "refresh()");
		// if data is outdated
		if (lastRefreshTime + interval < currentTimeMillis && !refreshing)
		{
			loading.postValue(true);
			refreshing = true;
			// loading on background thread, values are received on main thread
			disposables.add(channelController.getDashboardData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true)
					.subscribe(this::onDashboardDataLoaded, this::onDashboardDataError, this::onDashboardDataComplete));
			
			BbkApplication application = (BbkApplication) this.getApplication();
			if (application.getConfig().isFeatureEnabled(AndroidFeature.corona_info))
			{
				// collect gathers all infos into one TreeSet, ordered by the wrapper's own
				// ordering, and emits it once after the source completes.
				disposables.add(channelController.getCoronaKreisInfo().subscribeOn(Schedulers.io()).collect(TreeSet<SubscribeChannelController.CoronaKreisInfoRegionWrapper>::new, TreeSet::add).toObservable().observeOn(AndroidSchedulers.mainThread(), true)
						.subscribe(this::onCoronaInfoLoaded, DashboardViewModel::logCoronaInfoError));
			}
		}
		else if (!refreshing)
		{
			// data is still up to date, stop the loading indicator
			loading.postValue(false);
		}
	}
	
	public void reloadWarnings()
	{
		// Uses the refresh_interval resource, so data newer than that interval is kept.
		refreshIfDue(getApplication().getApplicationContext().getResources().getInteger(LayoutIds.refresh_interval), System.currentTimeMillis());
	}
	
	public void saveRegion(DashboardRegion region)
	{
		// The stored copy is replaced by the renamed region, then its adapter entry is updated.
		channelController.removeRegion(region);
		adapter.updateRegion(region);
	}
	
	public void markBatteryOptimizationChecked(Context context)
	{
		// Removing the key makes shouldCheckBatteryOptimization fall back to its default of false.
		PreferenceStore.getInstance(context).getPreferences().edit().remove("showBatteryOptimization").apply();
	}
	
	private static void dismissDialog(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
	private void onSortByRegionClick(Context context, View v)
	{
		sortByRegion(context);
	}
	
	private void onSortBySeverityClick(Context context, View v)
	{
		sortBySeverity(context);
	}
	
	private void onSortByTimeClick(Context context, View v)
	{
		sortByTime(context);
	}
	
	public void setDialogShown(boolean dialogShown)
	{
		this.dialogShown = dialogShown;
	}
	
	public void deleteRegion(int position)
	{
		if (position >= 0)
		{
			loading.postValue(true);
			// The work runs in doOnSuccess and doOnError, and the empty subscribe lambdas consume
			// the result and the error.
			channelController.loadRegionDetails(adapter.getRegion(position)).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(region -> onRegionDeleted(position, region))
					.doOnError(this::onRegionError)
					.subscribe(region -> {}, throwable -> {});
		}
	}
	
	public boolean shouldCheckBatteryOptimization(Context context)
	{
		// Returns false when the key is missing, for example after markBatteryOptimizationChecked.
		return PreferenceStore.getInstance(context).getPreferences().getBoolean("showBatteryOptimization", false);
	}
	
}
