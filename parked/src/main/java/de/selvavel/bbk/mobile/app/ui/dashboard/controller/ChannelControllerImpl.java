/*
 * Manages the dashboard's regions: it subscribes and unsubscribes them through the push manager,
 * saves them with the file manager, lists all available regions ranked by the device location, and
 * refreshes warnings for subscribed regions plus a region resolved from the current position. The
 * own-location entry is handled separately throughout. It uses the fixed push channel "myLocation"
 * and is never passed to saveDashboardRegion. It is tracked by the "loc" flag and the
 * LOCATION_POSITION index in shared preferences, and is held in memory as currentLocation. Work
 * runs in AsyncTasks, push and location callbacks and main-thread Handler timers that all write
 * currentLocation, so callers get results on both background and main threads. onCreate and
 * onSaveInstanceState carry the location region's id through a Bundle, and onResume and onPause
 * forward to the location controller.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.exception.RegionAlreadyExistException;
import de.selvavel.bbk.mobile.app.location.LocationController;
import de.selvavel.bbk.mobile.app.location.LocationUtil;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.net.DownloadManager;
import de.selvavel.bbk.mobile.app.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.persistence.FileManager;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.push.IPushManager;
import de.selvavel.bbk.mobile.app.ui.dashboard.add.PriorityRegion;
import de.selvavel.bbk.mobile.app.ui.widget.WidgetProvider;
import de.selvavel.bbk.mobile.app.util.ISO8601DateParser;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.util.NetworkUtil;
import de.selvavel.bbk.mobile.app.util.TrackerHelper;
import de.selvavel.bbk.mobile.app.util.Utilities;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelControllerImpl implements ChannelController {

    /**
     * Used both as a Bundle key holding the location region's id (a String) and as a preference
     * key holding its dashboard index (an int).
     */
    public static final String LOCATION_POSITION = "locationPosition";
    private static final String TAG = ChannelControllerImpl.class.getSimpleName();
    private final Context context;
    private final LocationController locationController;
    /**
     * Age limit for hideOldWarningsIfOffline: 48 h is 48*60*60*1000 = 172,800,000 ms, which still
     * fits in an int.
     */
    private int HOURS_OLD_MESSAGES_NOT_VISIBLE = 48;
    private TrackerHelper trackerHelper;

    /**
     * Filled lazily by getAllChannels with fileManager's regions plus an own-location entry at
     * index 0; once built, later calls return this same list object.
     */
    private List<Region> allChannelsCache;

    private final FileManager fileManager;
    private final DownloadManager downloadManager;
    private final IPushManager pushManager;

    /**
     * Location region shown on the dashboard. It is null when none is known, a placeholder with a
     * null id while the location is being determined or was not found, or a region loaded from
     * fileManager once the user is matched to one.
     */
    private Region currentLocation;
    /**
     * Holds the "loc" flag (own location subscribed), the location card index under
     * LOCATION_POSITION, and "LastLocationId".
     */
    private SharedPreferences preferences;

    /**
     * Notified by notifyDeleteChannel after a removal succeeds.
     */
    private List<Listener> listeners;

    /**
     * The file manager, push manager and context are required. A null download manager or location
     * controller is only logged, and every method that uses them checks for null first.
     */
    public ChannelControllerImpl(FileManager fileManager, DownloadManager downloadManager,
                                 IPushManager pushManager, LocationController locationController,
                                 TrackerHelper trackerHelper, Context context) {

        if (fileManager == null) {
            throw new IllegalArgumentException("FileManager can not be null");
        }

        this.fileManager = fileManager;

        if (downloadManager == null) {
            Log.w(TAG, "DownloadManager is null");
        }

        this.downloadManager = downloadManager;
        if (pushManager == null) {
            throw new IllegalArgumentException("PushManager can not be null");
        }
        this.pushManager = pushManager;
        if (locationController == null) {
            Log.w(TAG, "LocationManager is null");
        }

        this.locationController = locationController;
        this.trackerHelper = trackerHelper;

        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }


        this.context = context;
        this.preferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        listeners = new ArrayList<Listener>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the key, currentLocation stays null until the next location result.
        if (savedInstanceState != null && savedInstanceState.containsKey(LOCATION_POSITION)) {
            String locationId = savedInstanceState.getString(LOCATION_POSITION);
            // A saved null id means a placeholder card was showing, so a new placeholder is built
            // instead of a file lookup.
            if (locationId != null) {
                this.currentLocation = fileManager.getRegion(locationId);
            } else {
                this.currentLocation = new Region(null, null, context.getString(R.string.current_position), 0, false);
            }
            // Both branches are forced into the own-location role and given the current-position
            // name, whatever the file region was called.
            this.currentLocation.setOwnLocation(true);
            this.currentLocation.setName(context.getString(R.string.current_position));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The id may be null for a placeholder card; onCreate then finds the key with a null value
        // and rebuilds the placeholder.
        if (currentLocation != null) {
            outState.putString(LOCATION_POSITION, currentLocation.getId());
        }
    }

    @Override
    @DebugLog
    public List<Region> getSubscribedChannels() {
        // Fetches a fresh list from fileManager on each call; addCurrentLocation may insert into
        // it or rename one of its regions.
        List<Region> dashboardRegions = fileManager.getDashboardRegions();

        Log.v(TAG, "CurrentLocation: " + currentLocation);

        if (currentLocation != null) {
            addCurrentLocation(dashboardRegions, currentLocation);

        }
        return dashboardRegions;
    }

    @Override
    public void removeChannelAsync(final Region region, final DeleteCallback callback) {
        Log.v(TAG, "removeChannelAsync() " + region);
        final String prefChannel;

        // The own-location subscription always uses the fixed push channel "myLocation"; other
        // regions use their id as prepared by Utilities.
        if (region.isOwnLocation()) {
            prefChannel = "myLocation";
        } else {
            prefChannel = Utilities.prepareRegionIdForChanneling(region.getId());
        }

        Log.i(TAG, "remove channel " + prefChannel);

        // Local state changes only after the push manager confirms the unregister; on failure
        // nothing is removed and only the callback is told.
        pushManager.unregisterPreferenceAsync(prefChannel, new IPushManager.UnregisterCallback() {
            @Override
            public void unregisterSuccess(String preference) {
                Log.v(TAG, "unregisterSuccess() " + preference);
                Region removedRegion;
                // Own location is not in the dashboard file. Dropping currentLocation and setting
                // "loc" to false makes updateLocationAsync return early from then on.
                if (region.isOwnLocation()) {
                    currentLocation = null;
                    removedRegion = region;
                    preferences.edit().putBoolean("loc", false).apply();
                } else {
                    removedRegion = fileManager.removeDashboardRegion(region.getId());
                }
                Log.i(TAG, "deleted channel: " + removedRegion);
                // The caller's callback fires before the registered listeners are notified.
                if (callback != null) {
                    callback.onDeleteSuccess(removedRegion);
                }
                notifyDeleteChannel(removedRegion);
            }

            @Override
            public void unregisterFailed(String preference, String errorMessage) {
                Log.w(TAG, "unregisterFailed() " + preference + " Error: " + errorMessage);
                if (callback != null) {
                    callback.onDeleteError(errorMessage);
                }
            }
        });

    }


    @DebugLog
    public List<Region> getAllChannels() {
        if (allChannelsCache == null) {
            Log.v(TAG, "cache empty");
            // get all regions from json
            allChannelsCache = fileManager.getRegions();

            // add first element location region
            Region locationRegion = new Region("0", context.getString(R.string.own_location),
                    context.getString(R.string.own_location_description), 0, false);

            locationRegion.setOwnLocation(true);
            // Inserted at index 0 so the own-location choice is listed first; it is marked by
            // setOwnLocation rather than by its id.
            allChannelsCache.add(0, locationRegion);
        }
        return allChannelsCache;
    }

    @Override
    @DebugLog
    public void getAllChannelsAsync(@NonNull final RegionsCallback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("Callback can not be null");
        }

        // First delivers every region at priority 0. When a location controller exists, it then
        // re-ranks the same PriorityRegion objects in place and re-delivers the same list after
        // each stage: 1 inside the region's isIn area, 2 also inside its polygon, 3 also named
        // after the geocoded locality.
        new AsyncTask<Void, Void, List<PriorityRegion>>() {

            @Override
            protected List<PriorityRegion> doInBackground(Void... params) {
                // Calls getAllChannels on the worker thread, so the first file read happens off
                // the main thread.
                List<Region> allChannels = getAllChannels();
                List<PriorityRegion> regions = new LinkedList<>();
                for (Region region : allChannels) {
                    regions.add(new PriorityRegion(region, 0));
                }
                return regions;
            }

            @Override
            protected void onPostExecute(final List<PriorityRegion> regions) {
                // The list is delivered unranked first; later deliveries pass this same list
                // object after its priorities have changed.
                callback.onChannelsLoaded(regions);
                if (locationController == null) {
                    return;
                }
                locationController.requestLocationUpdate(new LocationController.LocationCallback() {
                    @Override
                    public void onLocationChanged(final Location location) {
                        Log.i(TAG, "onLocationChanged() " + location);

                        // setup async task for bounding box detection
                        final AsyncTask<Void, Void, Set<PriorityRegion>> mPolyAsync =
                                new AsyncTask<Void, Void, Set<PriorityRegion>>() {
                                    @Override
                                    protected Set<PriorityRegion> doInBackground(Void... params) {

                                        // PriorityRegion does not override equals, so this set
                                        // holds the exact objects from regions, and priority
                                        // changes show up in the delivered list.
                                        Set<PriorityRegion> regionsWithPriority = new HashSet<>();

                                        //first simple check, which regions contain the users coordinates
                                        for (PriorityRegion priorityRegion : regions) {
                                            // Coarse check with Region.isIn: matches get priority
                                            // 1 and are the only candidates for the finer checks.
                                            if (priorityRegion.getRegion().isIn(location.getLatitude(), location.getLongitude())) {
                                                priorityRegion.setPriority(1);
                                                regionsWithPriority.add(priorityRegion);
                                            }
                                        }
                                        // update the UI
                                        publishProgress();

                                        // If the area mapping cannot be loaded or parsed, the
                                        // JSONException ends this stage early and the remaining
                                        // set members keep priority 1.
                                        try {
                                            // load area mapping
                                            JSONObject areaMapping = LocationUtil.loadPolygonAreaMapping(context);

                                            // Regions whose polygon does not contain the user are
                                            // dropped from the set only, so they keep priority 1
                                            // in the delivered list but are not considered by the
                                            // geocoder stage.
                                            Iterator<PriorityRegion> iterator = regionsWithPriority.iterator();
                                            while (iterator.hasNext()) {
                                                PriorityRegion priorityRegion = iterator.next();
                                                // check the polygon of the region
                                                if (LocationUtil.userInPolygon(LocationUtil.getPolygonFromAreaMapping(priorityRegion.getRegion().getId(), areaMapping), context, location.getLatitude(), location.getLongitude())) {
                                                    // already contain in priority region set
                                                    Log.i(TAG, "update priority for " + priorityRegion.getRegion().getName());
                                                    priorityRegion.setPriority(2);
                                                } else {
                                                    // remove from set, because we don't need it
                                                    iterator.remove();
                                                }
                                            }
                                        } catch (
                                                JSONException e) { // can not load polygon info
                                        }

                                        // update the UI
                                        publishProgress();

                                        // This set is what mGeoAsync reads through
                                        // mPolyAsync.get().
                                        return regionsWithPriority;

                                    }

                                    @Override
                                    protected void onProgressUpdate(Void... values) {
                                        callback.onChannelsLoaded(regions);
                                    }
                                };

                        // setup async task for geocoder
                        AsyncTask<Void, Void, Void> mGeoAsync = new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {

                                // Without a Geocoder, ranking stops at priority 2.
                                if (!Geocoder.isPresent()) {
                                    // Geocoder service NOT available. then shortcut don't give it a try
                                    return null;
                                }

                                // only continue, when geocoder service is present
                                Geocoder geocoder = new Geocoder(context);
                                try {
                                    // Asks for at most one address for this fix.
                                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                    if (!addresses.isEmpty()) {
                                        // getLocality can be null; then no region is raised to 3,
                                        // but the list is still re-sent.
                                        String locality = addresses.get(0).getLocality();

                                        Log.d(TAG, "Locality: " + locality);

                                        if (locality != null) {
                                            // waits for the bounding box task and checks its regions
                                            for (PriorityRegion aRegion : mPolyAsync.get()) {
                                                // mPolyAsync.get() waits for the polygon task if it
                                                // has not returned yet. A region reaches priority 3
                                                // when its name contains the locality, ignoring
                                                // case; for example, locality "musterstadt" matches
                                                // a region named "Musterstadt Nord".
                                                if (aRegion.getRegion().getName().toLowerCase().contains(locality.toLowerCase())) {
                                                    Log.i(TAG, "update priority for " + aRegion.getRegion().getName());
                                                    aRegion.setPriority(3);
                                                }
                                            }
                                        }
                                        // update the UI
                                        publishProgress();
                                    }
                                } catch (InterruptedException e) {
                                    // An interruption, a failed polygon task or a geocoder I/O
                                    // error only prints a stack trace; the list keeps its
                                    // polygon-stage priorities and is not re-sent from here.
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                return null;

                            }

                            @Override
                            protected void onProgressUpdate(Void... values) {
                                callback.onChannelsLoaded(regions);
                            }
                        };

                        // execute both tasks async
                        mPolyAsync.execute();
                        // execute() on the default AsyncTask executor runs tasks one at a time in
                        // submission order, so the geocoder task starts after the polygon task has
                        // finished.
                        mGeoAsync.execute();

                    }

                    @Override
                    public void onLocationNotFound() {
                        // No ranking happens; the caller keeps the priority-0 list it already
                        // received.
                        Log.i(TAG, "onLocationNotFound()");
                    }
                });
            }
        }.execute();
    }


    @Override
    @DebugLog
    public void addChannelAsync(Region region, AddChannelCallback callback) {
        // Position -1 is passed on unchanged. For own location it is later clamped to 0 by
        // repairCurrentLocationPosition; for other regions it goes to
        // fileManager.saveDashboardRegion as is.
        addChannelAsync(region, -1, callback);
    }

    @Override
    @DebugLog
    public void addChannelAsync(final Region region, final int position, AddChannelCallback callback) {
        // A null callback is replaced by DefaultAddChannelCallback, so the push callbacks below
        // need no null checks.
        if (callback == null) {
            callback = new DefaultAddChannelCallback();
        }
        // The tracker is told of the attempt before registering, and of channelAdded only once
        // registration succeeds.
        if (trackerHelper != null) {
            trackerHelper.tryToAddChannel(region);
        }
        String prefChannel;

        if (region.isOwnLocation()) {
            prefChannel = "myLocation";
        } else {
            prefChannel = Utilities.prepareRegionIdForChanneling(region.getId());
        }

        final AddChannelCallback finalCallback = callback;
        // Nothing is saved until the push manager confirms the registration.
        pushManager.registerPreferenceAsync(prefChannel, new IPushManager.RegisterCallback() {
            @Override
            public void registerSuccess(String preference) {
                Log.v(TAG, "registerSuccess() " + preference);

                if (trackerHelper != null) {
                    trackerHelper.channelAdded(region);
                }

                try {
                    // Own location is kept only in preferences. "loc" set to true enables the
                    // location stage of refreshSubscribedChannelsAsync, and the requested index is
                    // stored for addCurrentLocation.
                    if (region.isOwnLocation()) {
                        SharedPreferencesSingleton.getInstance(context).getPrefs().edit().putBoolean("loc", true)
                                .putInt(LOCATION_POSITION, position)
                                .apply();
                    } else {
                        // persist the region and refresh the widget
                        fileManager.saveDashboardRegion(region, position);
                        WidgetProvider.notifyWidget(context);
                    }
                    if (trackerHelper != null) {
                        trackerHelper.undoChannel(region);
                    }
                    finalCallback.onChannelAddSuccess(region);

                } catch (RegionAlreadyExistException e) {
                    // A RegionAlreadyExistException from saveDashboardRegion becomes an add error,
                    // even though the push registration and trackerHelper.channelAdded have
                    // already happened.
                    finalCallback.onChannelAddError(region, e);
                }
            }

            @Override
            public void registerFailed(String preference, String errorMessage) {
                Log.v(TAG, "registerFailed() " + preference + " Error: " + errorMessage);
                // The push error text is wrapped in a RuntimeException for the callback.
                finalCallback.onChannelAddError(region, new RuntimeException(errorMessage));
            }
        });

    }


    /**
     * Inserts the location region at the stored index unless a subscribed region has the same id;
     * in that case that region is relabelled instead. For example, location name "N" and region
     * name "R" give the display name "N, R".
     */
    private void addCurrentLocation(List<Region> dashboardRegions, Region currentLocation) {
        // add current position with geolocation
        // check if any duplicates with current region
        int position = repairCurrentLocationPosition(dashboardRegions, preferences);

        boolean exists = false;
        // check for duplicates

        if (currentLocation.getId() != null) {
            // Only the first region with a matching id is relabelled; region.getId().equals
            // requires every dashboard region to have a non-null id.
            for (Region region : dashboardRegions) {

                if (region.getId().equals(currentLocation.getId())) {
                    exists = true;

                    // modify region name
                    StringBuilder modifiedRegionName = new StringBuilder(region.getName());
                    modifiedRegionName.insert(0, currentLocation.getName() + ", ");
                    region.setDisplayName(modifiedRegionName.toString());

                    // found the first one break
                    break;
                }
            }

            if (!exists) {
                // add current location to dashboard
                dashboardRegions.add(position, currentLocation);
            }
        } else {
            // A placeholder with a null id cannot match any region, so it is always inserted.
            dashboardRegions.add(position, currentLocation);
        }
    }


    @Override
    @DebugLog
    public void refreshSubscribedChannelsAsync(final SimpleCallback<List<Region>> callback) {

        Log.v(TAG, "refreshSubscribedChannels()");
        // run download in background
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Stage one, on a worker thread: downloads warnings for every subscribed region
                // that has an id, then reports the list to the callback from this thread.
                if (downloadManager != null) {

                    List<Region> subscribedChannels = getSubscribedChannels();
                    Iterator<Region> regionIterator = subscribedChannels.iterator();
                    // Removes placeholder cards (null id), so only real regions are downloaded;
                    // this pruned list is also the one passed to the callback.
                    while (regionIterator.hasNext()) {
                        if (regionIterator.next().getId() == null) {
                            // remove region from the download
                            regionIterator.remove();
                        }
                    }
                    // download updates for regions
                    downloadManager.updateRegions(subscribedChannels);

                    // Runs after the download, so the pruned warnings are what the callback
                    // receives.
                    hideOldWarningsIfOffline(subscribedChannels);


                    // notify for success

                    callback.onSuccess(subscribedChannels, -1);
                } else {
                    // Without a download manager the error is reported, but onPostExecute still
                    // starts the location stage.
                    Log.e(TAG, "DownloadManager is null");
                    callback.onError(R.string.error_unkown);

                }
                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Stage two, on the main thread: resolves the location region and, on each
                // location result, rebuilds and reports the dashboard list again.
                super.onPostExecute(aVoid);
                // proceed the location detection

                // determing location
                updateLocationAsync(new SimpleCallback<Region>() {
                    @Override
                    public void onSuccess(Region value, int message) {
                        Log.v(TAG, "onSuccess()");
                        // Placeholder cards carry a null id and have nothing to download; nor
                        // has a controller built without a download manager.
                        if (value.getId() != null && downloadManager != null) {
                            // download updates for location region if not loading card region
                            downloadManager.updateRegions(Arrays.asList(value));
                        }

                        // Rebuilt after the location result so getSubscribedChannels merges in the
                        // new currentLocation.
                        List<Region> subscribedChannels = getSubscribedChannels();
                        hideOldWarningsIfOffline(subscribedChannels);

                        callback.onSuccess(subscribedChannels, -1);
                    }

                    @Override
                    public void onError(int message) {
                        // Location failures are forwarded; the callback may already have received
                        // onSuccess from stage one and, on timeout, from the not-found card as
                        // well.
                        callback.onError(message);


                    }
                });
            }

        }.execute();


    }

    /**
     * Only the own-location region is pruned, and the break limits this to the first one found.
     */
    private void hideOldWarningsIfOffline(List<Region> subscribedChannels) {
        Log.i(TAG, "hideOldWarningsIfOffline()");
        // Pruning happens only when NetworkUtil reports status 0; otherwise warnings stay as
        // downloaded.
        if (NetworkUtil.getConnectivityStatus(context) == 0) {

            for (Region region : subscribedChannels) {
                if (region.isOwnLocation()) {
                    Iterator<CapWarning> warningsIterator = region.getWarnings().iterator();
                    while (warningsIterator.hasNext()) {
                        CapWarning warning = warningsIterator.next();
                        // hours converted to milliseconds
                        try {
                            Date sent = ISO8601DateParser.parse(warning.sent);
                            // Removes warnings sent more than 48 h ago; a warning sent 50 h ago is
                            // 180,000,000 ms old, above the 172,800,000 ms limit.
                            if ((System.currentTimeMillis() - sent.getTime()) > (HOURS_OLD_MESSAGES_NOT_VISIBLE * 60 * 60 * 1000)) {
                                // remove current message from list to hide it
                                warningsIterator.remove();
                            }
                        } catch (ParseException e) {
                            // A warning whose sent date cannot be parsed is kept.
                            Log.w(TAG, "date can not be determined");
                        }
                    }
                    break;
                }
            }
        }
    }

    @DebugLog
    private void updateLocationAsync(final SimpleCallback<Region> callback) {


        // Does nothing, and never calls the callback, unless own location is subscribed ("loc"
        // true) and a location controller exists.
        if (!preferences.getBoolean("loc", false) || locationController == null) {
            return;
        }

        // display location text
        final Handler longRunningHandler = new Handler();
        // new Handler() binds to the calling thread's looper, here the main thread via
        // onPostExecute. After location_determining_card ms a placeholder card with the
        // determining text is reported, unless a region match cancels it first.
        longRunningHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // display waiting card with long running text
                currentLocation = new Region(null, null, context.getString(R.string.current_position), 0, false);
                currentLocation.setOwnLocation(true);
                currentLocation.setDisplayName(context.getString(R.string.current_position_determing));
                callback.onSuccess(currentLocation, -1);
            }
        }, context.getResources().getInteger(R.integer.location_determining_card));

        // add timer for cancel location detection if necessary
        final Handler timeOutHandler = new Handler();
        // After location_determining_timeout ms without a match, a not-found placeholder is
        // reported through onSuccess with the error id and then through onError; a successful
        // match removes this timer.
        timeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // display card with location not found text
                currentLocation = new Region(null, null, context.getString(R.string.current_position), 0, false);
                currentLocation.setOwnLocation(true);
                currentLocation.setDisplayName(context.getString(R.string.error_location_not_found));
                callback.onSuccess(currentLocation, R.string.error_location_not_found);
                callback.onError(R.string.error_location_not_found);
            }
        }, context.getResources().getInteger(R.integer.location_determining_timeout));

        // Each fix starts a background search over all channel bounding boxes.
        locationController.requestLocationUpdate(new LocationController.LocationCallback() {
            @Override
            @DebugLog
            public void onLocationChanged(final Location location) {
                AsyncTask<Void, Void, Void> mAsync = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        //
                        // First check the bounding boxes
                        //
                        // get dictionary for bounding box
                        JSONObject channels = fileManager.getChannels();

                        // check if user is in bounding box

                        // initialize bounding vars
                        Iterator i;
                        // Keeps the last inspected key when nothing matches, but is only used when
                        // userInBoundingBox is true.
                        String regionId = "0";
                        Boolean userInBoundingBox = false;

                        Log.d(TAG, "Starting boundingbox check");

                        // stop at the first region whose bounding box and polygon contain the user
                        for (i = channels.keys(); i.hasNext() && !userInBoundingBox; ) {
                            regionId = (String) i.next();

                            try {
                                // Corners are stored as "longitude, latitude" strings, so index 1
                                // is the latitude: "7.5, 50.2" gives LatLng(50.2, 7.5).
                                String[] bbLLParts = channels.getJSONObject(regionId).getString("LOWERLEFT").split(", ");
                                String[] bbURParts = channels.getJSONObject(regionId).getString("UPPERRIGHT").split(", ");
                                LatLng ousterPolygonLowerLeft = new LatLng(Double.parseDouble(bbLLParts[1]), Double.parseDouble(bbLLParts[0]));
                                LatLng ousterPolygonUpperRight = new LatLng(Double.parseDouble(bbURParts[1]), Double.parseDouble(bbURParts[0]));
                                LatLngBounds ousterPolygonBoundingBox = new LatLngBounds(ousterPolygonLowerLeft, ousterPolygonUpperRight);

                                LatLng userLocation = new LatLng(location.getLatitude(), location.getLongitude());
                                // The polygon check runs only for regions whose bounding box
                                // contains the fix, and a true result ends the loop.
                                if (ousterPolygonBoundingBox.contains(userLocation)) {
                                    userInBoundingBox = LocationUtil.userInPolygon(LocationUtil.getPolygonFromAreaMapping(regionId, context), context);
                                }
                            } catch (JSONException e) {
                                // A region with a missing or malformed corner is skipped and the
                                // search goes on.
                                e.printStackTrace();
                            }
                        }

                        // On a match, both pending timers are cancelled, the region id is saved as
                        // "LastLocationId", and the file region becomes currentLocation.
                        if (userInBoundingBox) {
                            // because location is found abort the time out
                            timeOutHandler.removeCallbacksAndMessages(null);

                            // Save this regionId to Preferences
                            SharedPreferences sp = preferences;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("LastLocationId", regionId);
                            editor.apply();

                            // because location valid, abort the long running
                            longRunningHandler.removeCallbacksAndMessages(null);

                            // The loaded region is relabelled with the own-location name and flag,
                            // which addCurrentLocation relies on when merging it.
                            currentLocation = fileManager.getRegion(regionId);
                            currentLocation.setName(context.getString(R.string.own_location));
                            currentLocation.setOwnLocation(true);

                            // Called from the worker thread.
                            callback.onSuccess(currentLocation, -1);
                        } else {
                            Log.w(TAG, "no id found");
                        }
                        return null;
                    }
                };
                mAsync.execute();
            }

            @Override
            @DebugLog
            public void onLocationNotFound() {
                // Reported directly as an error, without a placeholder card.
                callback.onError(R.string.error_location_not_found);

            }
        });


    }

    @Override
    @DebugLog
    public void addListener(Listener listener) {
        // Duplicates are not checked, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    @Override
    @DebugLog
    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }


    @Override
    public void swapPosition(final Region selectedRegion, final Region otherRegion, final int selectedPosition, final int otherPosition) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // The own-location card's index lives only in preferences, so when it takes part
                // in a swap only its new index is saved. The file is changed only when neither
                // region is the own location.
                if (selectedRegion.isOwnLocation()) {
                    preferences.edit().putInt(ChannelControllerImpl.LOCATION_POSITION, otherPosition).apply();
                } else if (otherRegion.isOwnLocation()) {
                    preferences.edit().putInt(ChannelControllerImpl.LOCATION_POSITION, selectedPosition).apply();
                } else if (!selectedRegion.isOwnLocation() && !selectedRegion.isOwnLocation()) {
                    // do not save any position in file for location region
                    fileManager.swapDashboard(selectedRegion, otherRegion);
                }
                return null;
            }
        }.execute();

    }

    @Override
    public void onResume() {
        // The location controller may be null; lifecycle calls are then ignored.
        if (locationController != null) {
            locationController.onResume();
        }
    }

    @Override
    public void onPause() {
        if (locationController != null) {
            locationController.onPause();
        }
    }


    private void notifyDeleteChannel(Region region) {
        // Runs on whichever thread delivered the push unregister result.
        for (Listener listener : listeners) {
            listener.deleteChannel(region);
        }
    }


    /**
     * Clamps the stored index into 0..size so List.add cannot throw, and writes any corrected
     * value back. For example, a stored 7 with 4 regions gives 4 (append), and a stored -1 gives
     * 0.
     */
    private int repairCurrentLocationPosition(List<Region> dashboardRegions, SharedPreferences preferences) {
        int position = 0;
        position = preferences.getInt(LOCATION_POSITION, 0);
        if (position > dashboardRegions.size()) {
            position = dashboardRegions.size();
            // write to memory
            preferences.edit().putInt(LOCATION_POSITION, position).apply();
        } else if (position < 0) {
            position = 0;
            preferences.edit().putInt(LOCATION_POSITION, position).apply();
        }
        return position;
    }
}
