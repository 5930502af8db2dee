/*
 * Keeps the dashboard's region list and refresh state in a retained fragment with no UI, so the
 * state survives when the activity is recreated. The fragment owns the DashboardAdapter and a
 * SubscribeChannelController, receives the callbacks of both, and passes events on to every
 * registered UiCallback. A refresh goes through refresh(int, long), which throttles by the last
 * successful refresh time and the isRefreshing flag, then hands the shared callback to the
 * controller. That callback updates the adapter on the UI thread and notifies listeners. onCreate
 * must run first, because it builds the controller that onResume, refresh and the deletion methods
 * use.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import de.selvavel.bbk.app.news.system_message.controller.SystemMessageController;
import de.selvavel.bbk.app.news.system_message.controller.SystemMsgControllerFactory;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.exception.RegionAlreadyExistException;
import de.selvavel.bbk.mobile.app.exception.TownAlreadyExistException;
import de.selvavel.bbk.mobile.app.persistence.FilesDir;
import de.selvavel.bbk.mobile.app.push.certa.CertaApi;
import de.selvavel.bbk.mobile.app.settings.location.LocationController;
import de.selvavel.bbk.mobile.app.settings.location.LocationControllerImpl;
import de.selvavel.bbk.mobile.app.tracker.GoogleAnalyticsTracker;
import de.selvavel.bbk.mobile.app.ui.dashboard.adapter.CapWarningAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.adapter.DashboardActionMode;
import de.selvavel.bbk.mobile.app.ui.dashboard.adapter.DashboardAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.controller.DefaultAddChannelCallback;
import de.selvavel.bbk.mobile.app.ui.dashboard.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.ui.dashboard.controller.SubscribeChannelControllerImpl;
import de.selvavel.bbk.mobile.app.util.UrlFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's collapse, expand, select, delete and undo callback and as the
 * controller's listener, which is why the constructor passes this six times.
 */
public class DashboardHeadlessFragment extends Fragment implements CapWarningAdapter.CapWarningClickListener,
        DashboardAdapter.CollapseListener,
        DashboardAdapter.DeleteUndoCallback,
        DashboardAdapter.ExpandListener,
        DashboardAdapter.SelectListener,
        DashboardAdapter.DeleteCallback,
        SubscribeChannelController.Listener,
        SubscribeChannelController.AddChannelCallback {

    private static final String TAG = "DashboardHeadlessFragment";

    /**
     * Request code given to startResolutionForResult when location settings need the user to
     * resolve them.
     */
    private static final int REQUEST_CHECK_SETTINGS = 5423;
    SubscribeChannelController subscribeChannelController;
    DashboardAdapter adapter;
    /**
     * True only while deleteChannel's removal is in flight; both the success and error handlers
     * reset it.
     */
    boolean mIsCurrentDeleting;
    private SystemMessageController sysMsgController;
    /**
     * Prevents overlapping refreshes: set by notifyStartRefresh, cleared by notifyStopRefresh or
     * by onSuccess when no activity is attached.
     */
    private boolean isRefreshing;

    /**
     * Implemented by the views showing the dashboard; each notify method calls the matching method
     * on every registered callback in registration order.
     */
    interface UiCallback {
        void stopRefresh();

        void startRefresh();

        void showNotification(int msgResId, String... args);

        void updateUiAfterRefresh(List<Region> elements, int msgResId);

        void onCollapseRegion(Region region);

        void onExpandRegion(Region region, int position);

        void onCapWarningClicked(Region region, CapWarning cw);

        void showEmptyView();
    }

    /**
     * Milliseconds of the last successful refresh; starting at 0 lets the first refresh pass the
     * throttle for any realistic block time.
     */
    private long mLastRefreshTime;
    private List<UiCallback> listeners;
    private GoogleAnalyticsTracker trackerHelper;
    private DownloadManager downloadManager;
    /**
     * Handles the local "DashboardShouldBeUpdated" broadcast with the throttled refresh(), so a
     * recent refresh suppresses it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };
    private DashboardActionMode channelActionMode;
    /**
     * Set by onExpand and cleared by collapse; passed along with warning clicks so listeners know
     * the owning region, and null when nothing is expanded.
     */
    private Region expandedRegion;
    /**
     * callback with subscribed regions
     */
    private SimpleCallback<List<Region>> callback = new SimpleCallback<List<Region>>() {

        @Override
        public void onSuccess(List<Region> elements, int msgResId) {
            // Without an activity the adapter and listeners are left untouched and only the flag
            // is reset. mLastRefreshTime stays old, so the next refresh is not throttled.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateElements(elements);
                        adapter.notifyDataSetChanged();
                        // The timestamp moves only on success, so after an error a retry is not
                        // blocked by the refresh window.
                        mLastRefreshTime = System.currentTimeMillis();
                        notifyUpdateUi(elements, msgResId);
                        notifyStopRefresh();
                    }
                });
            else
                isRefreshing = false;
        }

        @Override
        public void onError(int msgResId) {
            // Unlike onSuccess, this is not posted to the UI thread here and does not check for an
            // attached activity.
            notifyMessage(msgResId);
            notifyStopRefresh();
        }
    };


    public DashboardHeadlessFragment() {
        // Built in the constructor, so the adapter exists before onCreate and, with the retained
        // instance, lives as long as the fragment.
        adapter = new DashboardAdapter(this, this, this, this, this, this);
        this.listeners = new ArrayList<>(2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter, controller and refresh fields across
        // configuration changes; the savedInstanceState check below avoids reloading on
        // recreation.
        setRetainInstance(true);

        downloadManager = ((BbkApplication) getActivity().getApplication()).getDownloadManager();

        FileManager fileManager = ((BbkApplication) getActivity().getApplication())
                .getFileManager();
        trackerHelper = ((BbkApplication) getActivity().getApplication()).getTrackerHelper();
        LocationController loc = new LocationControllerImpl(
                ((BbkApplication) getActivity().getApplication()).getSettingsController(), getContext());
        loc.setErrorListener(new LocationController.ErrorListener() {

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                SnackbarUtils.showSnackbar(getActivity(), R.id.coordinator_layout, R.string.error_location_disabled);
            }

            @Override
            public void onLocationSettingsResolution(Status status) {
                if (getActivity() != null) {
                    try {
                        // Show the dialog by calling startResolutionForResult()
                        status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        SnackbarUtils.showSnackbar(getActivity(), R.id.coordinator_layout, R.string.error_location_disabled);
                    }
                }
            }

            @Override
            public void onLocationSettingsError() {
                // A placeholder region with empty fields and the own-location flag set is what the
                // controller is asked to remove when location settings fail.
                Region mOwnRegion = new Region("", "", "", 0, false);
                mOwnRegion.setOwnLocation(true);
                subscribeChannelController.removeChannelAsync(mOwnRegion)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // Own region could be deleted
                            adapter.delete((Region) o);
                            SnackbarUtils.showSnackbar(getActivity(), R.id.coordinator_layout, R
                                    .string.current_position_disabled);
                        }, e -> {
                            SnackbarUtils.showSnackbar(getActivity(), R.id.coordinator_layout, R.string.error_location_disabled);
                        });
            }
        });

        CertaApi certaApi = new CertaApi(trackerHelper, CertaApi.getSharedPreferences(getContext()), getContext());
        subscribeChannelController = new SubscribeChannelControllerImpl(fileManager, downloadManager, certaApi,
                loc, trackerHelper, ((BbkApplication) getActivity().getApplication()).getSettingsController(),
                ((BbkApplication) getActivity().getApplication()).getAllChannelController(), getContext());

        // The controller receives the saved state before the fragment registers as its listener.
        subscribeChannelController.onCreate(savedInstanceState);
        // Registration is repeated in onResume on every resume.
        subscribeChannelController.addListener(this);

        // The network timeout comes from resources and is passed to the system message controller.
        int timeout = getResources().getInteger(R.integer.network_timeout);
        sysMsgController = SystemMsgControllerFactory.create("2.3.2", UrlFactory.getBaseUrl(getContext()),
                timeout, trackerHelper, FilesDir.getFilesDir(getContext()));

        // Only on a fresh creation: the stored subscriptions are shown at once with message id -1,
        // then a throttled network refresh starts.
        if (savedInstanceState == null) {
            List<Region> mSubscribedChannels = subscribeChannelController.getSubscribedChannels();
            adapter.updateElements(mSubscribedChannels);
            adapter.notifyDataSetChanged();
            notifyUpdateUi(mSubscribedChannels, -1);

            refresh();
        }
    }

    public SystemMessageController getSysMsgController() {
        return sysMsgController;
    }

    private void notifyUpdateUi(List<Region> elements, int msgResId) {
        for (UiCallback l : listeners) {
            l.updateUiAfterRefresh(elements, msgResId);
        }
    }

    private void notifyMessage(int msgResId, String... arg) {
        for (UiCallback l : listeners) {
            l.showNotification(msgResId, arg);
        }
    }

    private void notifyStartRefresh() {
        isRefreshing = true;
        for (UiCallback l : listeners) {
            l.startRefresh();
        }
    }

    private void notifyStopRefresh() {
        isRefreshing = false;
        for (UiCallback l : listeners) {
            l.stopRefresh();
        }
    }

    /***
     * UI callback method*
     */
    public void refresh() {
        // Uses the dashboard_refresh_block resource as the minimum gap; requires an attached
        // activity, since getActivity() is dereferenced.
        refresh(getActivity().getResources().getInteger(R.integer.dashboard_refresh_block));
    }

    public void refresh(int timeDiff) {
        refresh(timeDiff, System.currentTimeMillis());
    }

    /**
     * Example: last refresh 1000, timeDiff 5000, now 7000 gives 6000 < 7000, so a refresh starts.
     * At now 5500 it is throttled and stopRefresh is still sent so listeners end their indicator.
     * While refreshing, nothing happens, because the running refresh stops itself through the
     * callback. refresh(0) forces a refresh unless one is running.
     */
    public void refresh(int timeDiff, long currentTime) {
        if ((mLastRefreshTime + timeDiff) < currentTime && !isRefreshing) {
            notifyStartRefresh();
            subscribeChannelController.refreshSubscribedChannelsAsync(callback);
        } else if (!isRefreshing) notifyStopRefresh();
    }

    /**
     * Static, so other code can request a dashboard update without an instance; onResume reads the
     * flag, and apply() writes it asynchronously.
     */
    public static void updateOnOpen(boolean isUpdate, Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        sharedPreferences.edit().putBoolean("DashboardShouldBeUpdated", isUpdate).apply();

    }

    /************************
     * public callback when the dashboardfragment is in foreground
     */
    @Override
    public void onResume() {
        super.onResume();
        subscribeChannelController.onResume();
        subscribeChannelController.addListener(this);
        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(getContext()).getPrefs();
        boolean shouldBeUpdated = sharedPreferences.getBoolean("DashboardShouldBeUpdated", false);
        // The flag is removed before refreshing, so one request triggers at most one refresh.
        if (shouldBeUpdated) {
            sharedPreferences.edit().remove("DashboardShouldBeUpdated").apply();
            refresh();
        }
        // The receiver is registered only while resumed and paired with the unregister call in
        // onPause.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, new IntentFilter
                ("DashboardShouldBeUpdated"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        subscribeChannelController.onPause();
    }

    public DashboardAdapter getAdapter() {
        return adapter;
    }

    public SubscribeChannelController getSubscribeChannelController() {
        return subscribeChannelController;
    }

    @Override
    public void onCapWarningClick(CapWarning c) {
        // Tracks the screen and the opened warning before notifying listeners.
        trackerHelper.trackScreen(this);
        trackerHelper.trackOpenWarning(c);
        // Passes expandedRegion, which is null if no region is expanded.
        notifyOnCapWarningClicked(expandedRegion, c);
    }

    private void notifyOnCapWarningClicked(Region region, CapWarning cw) {
        for (UiCallback l : listeners) {
            l.onCapWarningClicked(region, cw);
        }
    }

    /*
     * DashboardAdapter callback methods
     */
    @Override
    public void collapse(Region region) {
        // Clearing the expanded region keeps later warning clicks from reporting a stale region.
        expandedRegion = null;
        notifyCollapse(region);
    }

    private void notifyCollapse(Region region) {
        for (UiCallback l : listeners) {
            l.onCollapseRegion(region);
        }
    }

    // deletion was canceled and the channel need to be added again
    @Override
    public void onUndo(Region c, int position) {
        // The undo attempt is tracked before re-adding, whatever the outcome.
        trackerHelper.tryToUndoChannel(c);
        // Re-adds the region at its former position. On success, listeners receive the
        // controller's full subscription list; the adapter itself is not updated here.
        subscribeChannelController.addChannelAsync(c, position, new DefaultAddChannelCallback() {
            @Override
            public void onChannelAddSuccess(Region c) {
                notifyUpdateUi(subscribeChannelController.getSubscribedChannels(),
                        -1);
            }

            @Override
            public void onChannelAddError(Throwable e) {
                notifyMessage(R.string.error_place_not_revert);
            }
        });
    }

    @Override
    public void onExpand(Region c, int position) {
        expandedRegion = c;
        // Expansion is tracked only for regions with warnings; listeners are notified either way.
        if (c.hasWarnings())
            trackerHelper.expandChannel(c);
        notifyExpandRegion(c, position);
    }

    private void notifyExpandRegion(Region c, int position) {
        for (UiCallback l : listeners) {
            l.onExpandRegion(c, position);
        }
    }

    @Override
    public void onSelect(int position) {
        // Position -1 means the selection was cleared, which closes any open action mode. Any
        // other position starts a new action mode for that region.
        if (position != -1) {
            channelActionMode = new DashboardActionMode(adapter.getRegionFromPosition(position),
                    subscribeChannelController,
                    adapter, getActivity());
            getActivity().startActionMode(channelActionMode);
        } else {
            if (channelActionMode != null)
                channelActionMode.close();
        }
    }

    /*******************
     * SubscribeChannel Callbacks
     */
    @Override
    public void onChannelAddSuccess(Region c) {
        // Reloads the adapter from the controller, then forces a refresh with timeDiff 0, which
        // still yields to a running refresh.
        Log.v(TAG, "channel successful added: " + c.getName());
        adapter.updateElements(subscribeChannelController.getSubscribedChannels());
        adapter.notifyDataSetChanged();
        refresh(0);
        // Id "0" selects the own-location message; county and name are passed as message arguments
        // in that order.
        notifyMessage(c.getId().equals("0") ? R.string.region_added_location :
                        R.string.region_added,
                c.getCounty(), c.getName());
    }

    @Override
    public void onChannelAddError(Throwable reason) {
        Log.e(TAG, "onChannelAddedError: " + reason);
        // Only the two already-exists exceptions produce a message and a throttled refresh; other
        // errors are only logged. For urban municipalities the message gets the county alone.
        if (reason instanceof TownAlreadyExistException) {
            Region c = ((TownAlreadyExistException) reason).getRegion();
            if (!c.isUrbanMunicipality())
                notifyMessage(R.string.region_exist, c.getCounty(), c.getName());
            else
                notifyMessage(R.string.region_exist_kreisfrei, c.getCounty());
            refresh();
        } else if (reason instanceof RegionAlreadyExistException) {
            Region changedRegion = ((RegionAlreadyExistException) reason).getRegion();
            notifyMessage(R.string.region_exist, changedRegion.getCounty(), changedRegion.getName());
            refresh();
        }
    }

    /**
     * Both regions are looked up and swapped in the controller before the adapter reorders,
     * because positionChange shifts what the positions point to.
     */
    public void moveItem(int from, int to) {
        subscribeChannelController.swapPosition(adapter.getRegionFromPosition(from), adapter
                .getRegionFromPosition(to), from, to);
        adapter.positionChange(from, to);
    }

    /**
     * On success the row is marked as pending delete; on error a snackbar is shown and
     * notifyItemChanged redraws the row in its place.
     */
    public void deleteChannel(int position) {
        final int pos = position;
        mIsCurrentDeleting = true;
        Region channel = adapter.getRegionFromPosition(pos);
        trackerHelper.tryToDeleteChannel(channel);
        subscribeChannelController.removeChannelAsync(channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> {
                    trackerHelper.deleteChannel((Region) c);
                    adapter.pendingDelete(pos, true);
                    mIsCurrentDeleting = false;
                }, e -> {
                    SnackbarUtils.showSnackbar(getActivity(), R.id.coordinator_layout, R.string.error_channel_offline);
                    adapter.notifyItemChanged(pos);
                    mIsCurrentDeleting = false;
                });
    }

    /**
     * No duplicate check, so a callback added twice is notified twice.
     */
    public void addListener(UiCallback callback) {
        listeners.add(callback);
    }

    public void removeListener(UiCallback callback) {
        listeners.remove(callback);
    }

    public boolean isRefreshing() {
        Log.v(TAG, "is refreshing " + isRefreshing);
        return isRefreshing;
    }

    @Override
    public void deleted(int position) {
        // Invoked by the adapter after a removal; the empty view is requested only when no regions
        // remain.
        if (adapter.isEmpty())
            notifyShowEmptyView();
    }

    private void notifyShowEmptyView(){
        for (UiCallback l : listeners) {
            l.showEmptyView();
        }
    }

    @Override
    public void channelDeleted(Region channel) {

    }
}
