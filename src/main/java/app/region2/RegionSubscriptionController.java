/*
 * Manages the warning regions the user subscribes to, keeps push registration and the local region
 * repository in step, and loads warnings and corona kreis info for those regions. Each subscribe,
 * unsubscribe or replace first builds the full set of region keys, region parts and grid cells
 * across all stored regions. It sends that set through PushController.registerPreferences and
 * changes the repository only after that succeeds. This class keeps the current location entry out
 * of the repository: getRegions inserts it at the index held in the "locationPosition" preference.
 * Subscribing or unsubscribing that entry goes through a confirmation dialog, and
 * SubscribeCallback or UnsubscribeCallback finishes the pending Single.
 */
package app.region2;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.corona.CoronaKreisInfoFactory;
import geo.GeoDao;
import app.dashboard2.DashboardLoaderFactory;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.RegisterValue;
import de.selvavel.bbk.mobile.app.base.model.payload.ZArea;
import de.selvavel.bbk.mobile.app.base.util.GridUtil;
import de.selvavel.bbk.mobile.app.exception.RegionAlreadyExistException;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;
import de.selvavel.bbk.mobile.app.settings.exception.LocationNotAvailableException;
import app.geo.GeoRegion;
import app.location2.LocationSource;
import app.logging.Logger;
import app.main.PreferenceStore;
import app.main.Settings;
import app.region.AlertArea;
import app.dashboard.regions.DashboardRegionRepository;
import app.dashboard.CoronaActions;
import tracking.Tracker;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import io.reactivex.disposables.CompositeDisposable;

public class RegionSubscriptionController implements SubscribeChannelController {
  private static final String TAG = "m0";
  private final SharedPreferences preferences;
  private final BbkApplication application;
  private final DashboardRegionRepository fileManager;
  private final PushController pushManager;
  private final LocationSource locationManager;
  /**
   * May be null; every use here is guarded by a null check, so tracking and Crashlytics reporting
   * are skipped without it.
   */
  private final Tracker channelListener;
  private final CoronaActions settingsController;
  private final Context context;
  private final CompositeDisposable locks = new CompositeDisposable();
  /**
   * The entry getRegions inserts for the current location when location is enabled;
   * UnsubscribeCallback sets it to null through setCurrentLocation, and getRegions rebuilds it
   * from resources on its next call.
   */
  private DashboardRegion currentLocation;

  /**
   * All collaborators except locationManager and channelListener are required and rejected with
   * IllegalArgumentException when null; a null locationManager is only logged, and it is used only
   * when a current-location region is resolved to coordinates.
   */
  public RegionSubscriptionController(
    BbkApplication application,
    DashboardRegionRepository fileManager,
    PushController pushManager,
    LocationSource locationManager,
    Tracker channelListener,
    CoronaActions settingsController,
    Context context
  ) {
    if (application == null) {
      throw new IllegalArgumentException("Application can not be null");
    }
    this.application = application;
    if (fileManager == null) {
      throw new IllegalArgumentException("FileManager can not be null");
    }
    this.fileManager = fileManager;
    if (pushManager == null) {
      throw new IllegalArgumentException("PushManager can not be null");
    }
    this.pushManager = pushManager;
    if (locationManager == null) {
      Logger.warn(TAG, "LocationManager is null");
    }
    this.locationManager = locationManager;
    this.channelListener = channelListener;
    if (settingsController == null) {
      throw new IllegalArgumentException("SettingsController can not be null");
    }
    this.settingsController = settingsController;
    if (context == null) {
      throw new IllegalArgumentException("Context can not be null");
    }
    this.context = context;
    // These preferences hold "locationPosition", the index of the current location entry among the
    // regions.
    preferences = PreferenceStore.getInstance(context).getPreferences();
    currentLocation = new DashboardRegion(context.getResources());
  }

    /**
     * Replaces the stored region that equals the given one with it and saves the list.
     *
     * @param receivedRegister the region to store
     */
    @Override
  public void removeRegion(DashboardRegion receivedRegister) {
    // Only the first region equal to the argument is replaced, at the same index, so fields that
    // equals ignores are updated in place; if none matches, nothing is saved.
    List<DashboardRegion> aboRegions = fileManager.getDashboardRegions();
    for (int i = 0; i < aboRegions.size(); i++) {
      DashboardRegion region = aboRegions.get(i);
      if (region.equals(receivedRegister)) {
        aboRegions.remove(i);
        aboRegions.add(i, receivedRegister);
        fileManager.saveRegions(aboRegions);
        return;
      }
    }
  }

    // subscribes the region at the default position
    @Override
    public Single<DashboardRegion> loadRegion(DashboardRegion query) {
    // The -1 flows through selectRegion to fileManager.moveRegion for stored regions; the current
    // location path ignores it.
    return selectRegion(query, -1);
  }

  /**
   * Loads the warnings for every subscribed region.
   *
   * @return the warnings of each region wrapped together with the region
   */
    @Override
    public Observable<DashboardDataRegionWrapper> getDashboardData() {
    Logger.verbose(TAG, "getWarningsForRegions()");
    // Regions are loaded one after another in getRegions order; concatMapDelayError keeps going
    // after a failing region, for example LocationNotAvailableException for the current location,
    // and signals that error only after all other regions have emitted.
    return Observable.fromIterable(getRegions())
      .concatMapDelayError(this::loadWarningsForRegion);
  }

    @Override
    public Single<RegisterValue> findRegisterValue(LatLng latLng) {
        List<Integer> gridIndices;
        // Android 12 and later with approximate-only location access use the grid cells around the
        // point including neighbours; otherwise only the candidate cells. buildLocationValue makes
        // the same choice and must stay in step with this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && settingsController.isApproximateLocationOnly()) {
            gridIndices = GridUtil.getGridIndicesWithNeighbours(latLng);
            Logger.debug(TAG, "9km abo: " + gridIndices);
        } else {
            gridIndices = GridUtil.getCandidateGridIndices(latLng);
            Logger.debug(TAG, "1km abo: " + gridIndices);
        }
        // gridIndices is assigned in two branches and so is not effectively final; this copy lets
        // the lambda below capture it.
        List<Integer> candidates = gridIndices;
        // Grid cells are mapped to z-ids, the z-ids to region keys, and both are wrapped as
        // RegisterValue(empty, keys, grid cells) on the io scheduler. If either lookup completes
        // empty, flatMapSingle fails the Single with NoSuchElementException.
        return application.getGeoDatabase().getGeoDao()
                .findZIdsByGridIds(gridIndices.toArray(new Integer[]{}))
                .flatMap(regionIds -> findRegionsByIds(regionIds))
                .flatMapSingle(regions -> wrapRegisterValue(candidates, regions))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<DashboardRegion> selectRegion(DashboardRegion region, int position) {
        // isMyLocation is read when selectRegion is called, not when the Single is subscribed;
        // registerRegion then picks the dialog path or the push registration path.
        return Single.just(region.isMyLocation())
                .flatMap(myLocation -> registerRegion(region, position, myLocation));
    }

    @Override
    public boolean isInArea(RegisterValue registerValue, ZArea area) {
        GeoDao geoDao =
                application
                        .getGeoDatabase()
                        .getGeoDao();
        // The area's data string is parsed into intervals once and matched against grid cells or
        // z-ids, depending on the area type and on which part of the register value is filled.
        List<GridUtil.Interval> intervals = GridUtil.parseIntervals(area.getData());
        // Grid cells take precedence: when the register value has any, its region parts are used
        // only for a ZGEM area, and a GRID area that matches no cell returns false without
        // checking the parts.
        if (!registerValue.getGrid().isEmpty()) {
            // location is subscribed through coordinates
            if (area.getType() == ZArea.AreaType.GRID) {
                // area is defined using grid indices
                for (Integer gridEntry : registerValue.getGrid()) {
                    if (GridUtil.isInIntervals(gridEntry, intervals)) {
                        return true;
                    }
                }
            } else if (area.getType() == ZArea.AreaType.ZGEM) {
                // area is defined using
                // area codes
                return hasMatchingZgem(
                        registerValue.getRegionParts(),
                        intervals,
                        geoDao
                );
            }
        } else if (!registerValue.getRegionParts().isEmpty()) {
            // location is subscribed through area codes
            if (area.getType() == ZArea.AreaType.GRID) {
                // The intervals are expanded into explicit grid ids so they can be compared with
                // the grid cells that belong to the region parts.
                List<Integer> gridIds = new ArrayList<>();
                for (GridUtil.Interval interval : intervals) {
                    gridIds.addAll(interval.getAsList());
                }
                return hasMatchingGrid(
                        registerValue.getRegionParts(),
                        gridIds,
                        geoDao
                );
            }
            if (area.getType() == ZArea.AreaType.ZGEM) {
                return hasMatchingZgem(
                        registerValue.getRegionParts(),
                        intervals,
                        geoDao
                );
            }
        }

        // Also reached for area types other than GRID and ZGEM and for a register value with
        // neither grid cells nor region parts.
        return false;
    }

    @Override
    public List<DashboardRegion> getRegions() {
        List<DashboardRegion> regions = fileManager.getDashboardRegions();

        // When location is enabled the returned list also holds the current location entry, so its
        // size and indices differ from the repository's; code that needs only stored regions reads
        // fileManager directly.
        if (settingsController.isLocationEnabled()) {
            // recreate the current location entry if it was cleared
            if (currentLocation == null) {
                currentLocation = new DashboardRegion(context.getResources());
            }
            addCurrentLocation(regions, currentLocation);
        }

        return regions;
    }

    /**
     * Unsubscribes the given region.
     * @param region DashboardRegion
     * @return the removed region
     */
    @Override
    public Single<DashboardRegion> loadRegionDetails(DashboardRegion region) {
        // defer moves the null check, the dialog and the building of push parameters to
        // subscription time instead of call time.
        return Single.defer(() -> unsubscribeRegion(region));
    }

    /**
     * When either region is the current location entry, only its stored index changes and the
     * repository is untouched; for example dragging the region at 0 onto the location entry at 2
     * stores 0 as the new location index.
     */
    @Override
    public void moveRegion(DashboardRegion fromRegion, DashboardRegion toRegion, int fromPosition,
                           int toPosition) {
        // check if region is the current location
        if (fromRegion.isMyLocation()) {
            // update current location index in shared preferences
            preferences.edit().putInt("locationPosition", toPosition).apply();

        } else if (toRegion.isMyLocation()) {
            // update current location index in shared preferences
            preferences.edit().putInt("locationPosition", fromPosition).apply();

        } else {
            // region is a static region
            // do swap of the two static regions
            fileManager.swap(fromRegion, toRegion);
        }
    }

    @Override
    public Observable<String> getRegionName(DashboardRegion dashboardRegion) {
        // The DEUTSCHLAND and TEST warn ranges map to "", which loadSubscribedRegionIds later
        // drops; other regions resolve coordinates, find the geo region and convert its key. If no
        // region contains the coordinates, the Observable completes without emitting.
        if (dashboardRegion.getWarnRange().equals(AlertArea.DEUTSCHLAND) || dashboardRegion.getWarnRange().equals(AlertArea.TEST)) {
            return Observable.just("");
        }
        return resolveLatLng(dashboardRegion)
                .flatMap(this::findArea)
                .flatMap(RegionSubscriptionController::getAreaId)
                .flatMap(this::wrapAreaCode);
    }

    @Override
    public Observable<CoronaKreisInfoRegionWrapper> getCoronaKreisInfo() {
        Logger.verbose(TAG, "getCoronaKreisInfosForRegions()");
        // loadSubscribedRegionIds emits one list of distinct keys; it is flattened and each key is
        // fetched with concatMap, so one request runs at a time and results follow the sorted key
        // order.
        return loadSubscribedRegionIds()
                .flatMap(Observable::fromIterable)
                .concatMap(this::loadCoronaInfo);
    }

    /**
     * Returns the corona kreis info key of the area at the subscription position of the region,
     * or an empty string for nationwide and test regions or when no area is found.
     */
    @Override
    public String getRegionKey2(DashboardRegion dashboardRegion) {
        // Unlike getRegionName this is synchronous and always uses the stored subscription
        // position, also for the current location entry, without asking for a live location.
        if (dashboardRegion.getWarnRange().equals(AlertArea.DEUTSCHLAND) || dashboardRegion.getWarnRange().equals(AlertArea.TEST)) {
            return "";
        }
        GeoRegion geoRegion = GridUtil.findRegion(dashboardRegion.getAboPosition(),
                application.getGeoDatabase());
        return geoRegion != null ? toAreaCode(geoRegion.regionKey) : "";
    }

    @Override
    public Single<DashboardRegion> mergeRegions(
            DashboardRegion newRegion,
            DashboardRegion oldRegion
    ) {
        // Parameters are built at call time from the stored list with oldRegion swapped for
        // newRegion, so oldRegion must be stored: otherwise indexOf gives -1 and remove throws
        // before any Single exists.
        HashMap<String, Object> params = buildReplaceValue(newRegion, oldRegion);
        // The repository is changed only after push registration completes; a
        // RegionAlreadyExistException from the replace then fails the Single, and every error is
        // logged together with the parameters.
        return pushManager.registerPreferences(params)
                .andThen(Completable.defer(
                        () -> replaceRegionInDb(newRegion, oldRegion)))
                .andThen(Single.defer(() -> wrapReplacedRegion(newRegion)))
                .doOnError(e -> logReplaceFailure(params, e));
    }

    @Override
    public HashMap<String, Object> buildRegisterParams(
            RegisterValue registerValue,
            GeoDatabase geoDatabase
    ) {
        // Builds the request for registerPreferences from an accumulated register value: region
        // keys and region-part keys become sorted sets of z-ids, and grid cells pass through
        // unchanged.
        HashMap<String, Object> params = new HashMap<>();
        GeoDao geoDao = geoDatabase.getGeoDao();
        // Each lookup blocks the calling thread until the query on the io scheduler finishes.
        TreeSet<Integer> regions = new TreeSet<>(geoDao.findZIdsByKeys(registerValue.getRegions()
                .toArray(new String[]{}))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingGet());
        // The keys "00001" and "00000" are added as ids 100001 and 100000 directly, next to
        // whatever the lookup returned.
        if (registerValue.getRegions().contains("00001")) {
            regions.add(100001);
        }
        if (registerValue.getRegions().contains("00000")) {
            regions.add(100000);
        }

        TreeSet<Integer> regionParts = new TreeSet<>(geoDao.findZIdsByKeys(registerValue.getRegionParts()
                .toArray(new String[]{}))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingGet());
        if (registerValue.getRegionParts().contains("00001")) {
            regionParts.add(100001);
        }
        if (registerValue.getRegionParts().contains("00000")) {
            regionParts.add(100000);
        }

        // These map keys become the parameter names passed to pushManager.registerPreferences.
        params.put("regions", regions);
        params.put("regionParts", regionParts);
        params.put("grid", registerValue.getGrid());
        return params;
    }

    private ObservableSource<DashboardData> filterWarnings(
      DashboardRegion receivedRegister,
      List<DashboardData> dashboardList
    ) throws Exception {
        // The filtered list becomes a stream of single warnings so loadWarningsForRegion can merge
        // them across keys.
        return Observable.fromIterable(
            filterByRegion(dashboardList, receivedRegister));
    }

    private static ObservableSource wrapRegionData(
      DashboardRegion receivedRegister,
      TreeSet<DashboardData> warnings
    ) throws Exception {
        // The region travels with its warnings so callers can tell the results of the regions
        // apart.
        return Observable.just(new DashboardDataRegionWrapper(
            warnings,
            receivedRegister
        ));
    }

    private ObservableSource<DashboardDataRegionWrapper> loadWarningsForRegion(DashboardRegion receivedRegister)
      throws Exception {
        // The register value is resolved (live for the current location) and stored on the region.
        // One key per region part comes from toAreaCodes, and warnings are loaded for each. Those
        // that apply to the region are kept and collected into one TreeSet. applyRegisterValue
        // must run before filterWarnings, since filterByRegion reads the value back from the
        // region. Warnings returned for several keys collapse when they compare equal, and a
        // region without region parts still emits a wrapper with an empty set.
        return resolveRegisterValue(receivedRegister)
            .flatMap(it -> applyRegisterValue(receivedRegister, it))
            .flatMap(this::loadWarningsFor)
            .flatMap(it -> filterWarnings(receivedRegister, it))
            .collect(TreeSet<DashboardData>::new, TreeSet::add)
            .toObservable()
            .flatMap(it -> wrapRegionData(receivedRegister, it));
    }

    private void clearMyLocation(DashboardRegion receivedRegister, SingleEmitter<DashboardRegion> emitter)
      throws Exception {
        // The dialog is shown with false here and with true in requestRegionSettings;
        // UnsubscribeCallback completes the emitter from the user's answer.
        settingsController.showDialog(
            false,
            new UnsubscribeCallback(
                this,
                emitter,
                receivedRegister
            )
        );
    }

    private void removeRegion2(DashboardRegion receivedRegister)
      throws Exception {
        fileManager.removeRegion(receivedRegister);
    }

    private static SingleSource<DashboardRegion> wrapRegion(DashboardRegion receivedRegister) throws Exception {
        return Single.just(receivedRegister);
    }

    private void notifyRegionRemoved(DashboardRegion receivedRegister) throws Exception {
        if (channelListener != null) {
            channelListener.reportRegionUnsubscribed(receivedRegister);
        }
    }

    private static void logUnregisterFailure(
      HashMap<String, Object> registerValue,
      Throwable t
    ) throws Exception {
        Logger.verbose(TAG, "unregisterFailed() " +
          registerValue.toString() + " Error: " + t);
    }

    private void onUnsubscribeError(DashboardRegion receivedRegister, Throwable t)
      throws Exception {
        // Crashlytics reporting is nested inside the listener check, so it runs only when
        // channelListener is present and Settings.enabled is set; the last request, response and
        // headers are attached as custom keys.
        if (channelListener != null) {
            channelListener.reportRegionUnsubscribeFailed(receivedRegister);
            if (Settings.enabled) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("Request", String.valueOf(Settings.lastRequest));
                crashlytics.setCustomKey("Response", String.valueOf(Settings.lastResponse));
                crashlytics.setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
                crashlytics.recordException(new Exception("Unsubscribe channel failed"));
            }
        }
    }

    private SingleSource<DashboardRegion> unsubscribeRegion(DashboardRegion receivedRegister)
      throws Exception {
        // A null region fails the Single instead of throwing, so the subscriber's error handler
        // sees it.
        if (receivedRegister == null) {
            return Single.error(
              new IllegalStateException("region is null")
            );
        }

        // The current location entry is unsubscribed only through the dialog; no push registration
        // or repository change happens on this path.
        if (receivedRegister.isMyLocation()) {
            return Single.create(
                emitter -> clearMyLocation(receivedRegister, emitter)
            );
        }

        // Parameters cover every stored region except this one, so the server receives the
        // remaining full set.
        HashMap<String, Object> registerValue = buildRemoveRegionsValue(receivedRegister);
        // doOnComplete removes the region from the repository only after registration succeeded;
        // if that removal throws, the error reaches both doOnError handlers like a registration
        // failure.
        return pushManager.registerPreferences(registerValue)
            .doOnComplete(() -> removeRegion2(receivedRegister))
            .andThen(Single.defer(() -> wrapRegion(receivedRegister)))
            .doOnSuccess(this::notifyRegionRemoved)
            .doOnError(t -> logUnregisterFailure(registerValue, t))
            .doOnError(t -> onUnsubscribeError(receivedRegister, t));
    }

    private CompletableSource replaceRegionInDb(
      DashboardRegion newRegion,
      DashboardRegion oldRegion
    ) throws Exception {
        // The checked RegionAlreadyExistException becomes an error Completable; Completable.defer
        // delivers any other throwable from here as an error too.
        try {
            fileManager.replaceRegion(newRegion, oldRegion);
            return Completable.complete();
        } catch(RegionAlreadyExistException e) {
            return Completable.error(e);
        }
    }

    private static SingleSource<DashboardRegion> wrapReplacedRegion(DashboardRegion newRegion)
      throws Exception {
        return Single.just(newRegion);
    }

    private static void logReplaceFailure(
      HashMap<String, Object> registerValue,
      Throwable t
    ) throws Exception {
        Logger.verbose(TAG, "replaceFailed() " +
          registerValue.toString() + " Error: " + t);
    }

    private HashMap<String, Object> buildRemoveRegionsValue(DashboardRegion receivedRegister) {
        List<DashboardRegion> regions = fileManager.getDashboardRegions();
        // remove drops only the first equal entry; if the region is not stored, the parameters
        // equal the current full set.
        regions.remove(receivedRegister);
        RegisterValue registerValue = new RegisterValue(
            new TreeSet<>(),
            new TreeSet<>(),
            new TreeSet<>()
        );
        // Each remaining region's register value is accumulated into one value that covers all of
        // them.
        for (DashboardRegion region : regions) {
            registerValue.addRegisterValue(region.getRegisterValue());
        }

        return buildRegisterParams(
            registerValue,
            application.getGeoDatabase()
            );
    }

    private HashMap<String, Object> buildRegisterValue(DashboardRegion receivedRegister) {
        List<DashboardRegion> regions = fileManager.getDashboardRegions();
        RegisterValue registerValue = new RegisterValue(
                new TreeSet<>(),
                new TreeSet<>(),
                new TreeSet<>()
        );
        for (DashboardRegion region : regions) {
            registerValue.addRegisterValue(region.getRegisterValue());
        }
        // The new region's value is accumulated on top of all stored ones, so the request
        // describes the subscriptions as they will be after adding.
        registerValue.addRegisterValue(receivedRegister.getRegisterValue());

        return buildRegisterParams(
                registerValue,
                application.getGeoDatabase()
        );
    }

    /**
     * Build a parameter list with all addresses (regions and regionParts) for replacing the second
     * object of the list with the first.
     *
     * @param newRegion {@link DashboardRegion} which replaces the old one
     * @param oldRegion {@link DashboardRegion} which will be replaced with the new region
     * @return Map with the parameter list
     */
    private HashMap<String, Object> buildReplaceValue(DashboardRegion newRegion,
                                                      DashboardRegion oldRegion) {
        // return hashmap to modify register_values
        List<DashboardRegion> regions = fileManager.getDashboardRegions();
        // get index of replacement region to place a new region
        int index = regions.indexOf(oldRegion);
        // remove the replacement region
        regions.remove(index);
        // add a new region to the list
        regions.add(index, newRegion);

        // Same accumulation as in buildRegisterValue but over the list with oldRegion replaced, so
        // the request reflects the state after the merge.
        RegisterValue registerValue = new RegisterValue(
                new TreeSet<>(),
                new TreeSet<>(),
                new TreeSet<>()
        );
        for (DashboardRegion region : regions) {
            registerValue.addRegisterValue(region.getRegisterValue());
        }

        return buildRegisterParams(registerValue, application.getGeoDatabase());
    }

    /**
     * Returns the position of the current location calculated from the shared preference
     * "locationPosition". If the shared preference value is smaller than 0 or is
     * larger than the size of %regionsList% then the value is set to 0 or regionsList.size() and is
     * saved as a new value.
     */
    private int clampLocationPosition(List<DashboardRegion> regionsList,
                                      SharedPreferences preferences) {

        // Example: with 3 regions, a stored 5 becomes 3 and the entry is appended last, and -2
        // becomes 0. A value equal to the size stays as is because List.add accepts indices from 0
        // to size.
        int position = preferences.getInt("locationPosition", 0);
        int minSize = 0;
        int maxSize = regionsList.size();
        if (position > maxSize) {
            position = maxSize;
            preferences.edit().putInt("locationPosition", position).apply();
        } else if (position < minSize) {
            preferences.edit().putInt("locationPosition", minSize).apply();
            position = minSize;
        }
        return position;
    }

    private void addCurrentLocation(List<DashboardRegion> regions,
                                    DashboardRegion currentLocation) {
        Logger.verbose(TAG, "addCurrentLocationToSubscribedChannels()");

        int locationPosition = clampLocationPosition(regions, preferences);

        // The list passed in is modified in place; after clamping the index is always within 0 to
        // size, so add cannot throw.
        regions.add(locationPosition, currentLocation);
    }

    private Single<DashboardRegion> subscribeLocationRegion(DashboardRegion dashboardRegion) {
        // Single.create delays the dialog until subscription, and SubscribeCallback resolves the
        // emitter; no push registration or repository write is made for the current location here.
        return Single.create(emitter -> requestRegionSettings(
                dashboardRegion,
                emitter
        ));
    }

    private Observable<LatLng> resolveLatLng(DashboardRegion dashboardRegion) {
        if (dashboardRegion.isMyLocation()) {
            // Uses the last known location and, if there is none, requests a fresh update; any
            // error on the way is replaced by LocationNotAvailableException. Stored regions use
            // their subscription position.
            return locationManager.getLastLocation(context)
                    .switchIfEmpty(locationManager.requestLocationUpdate2(context))
                    .flatMapMaybe(RegionSubscriptionController::toLatLng)
                    .onErrorResumeNext(Maybe.error(new LocationNotAvailableException()))
                    .toObservable();
        } else {
            return Observable
                    .just(
                            dashboardRegion.getAboPosition());
        }
    }

    /**
     * Returns a list with only the entries from {@code listDashboardData} which matches any of
     * {@code receivedRegister} registered addresses.
     *
     * @param listDashboardData the list to filter
     * @param receivedRegister  the {@link DashboardRegion} representing the selected address
     * @return the list with all warnings for the specified address
     */
    private List<DashboardData> filterByRegion(List<DashboardData> listDashboardData,
                                               DashboardRegion receivedRegister) {
        List<DashboardData> filteredList = new ArrayList<>();
        // All warnings are kept for the DEUTSCHLAND and TEST warn ranges, including those without
        // a provider; otherwise warnings without a provider are dropped before the area check.
        if (receivedRegister.getWarnRange() == AlertArea.DEUTSCHLAND || receivedRegister.getWarnRange() == AlertArea.TEST) {
            filteredList.addAll(listDashboardData);
        } else {
            for (DashboardData dashboardData : listDashboardData) {
                if (dashboardData.getPayload().getData().getProvider() != null) {
                    // isInArea may block on database lookups for each warning checked.
                    if (isInArea(receivedRegister.getRegisterValue(),
                            dashboardData.getPayload().getData().getZArea())) {
                        filteredList.add(dashboardData);
                    }
                }
            }
        }
        return filteredList;
    }

    /**
     * Gets the key for the corona kreis information request for the given area code. This key
     * consists of the first 5 digits of the given area code and 7 digits which are set to 0.
     *
     * @param areaCode The area key.
     * @return The corona kreis info key.
     */
    private String toAreaCode(String areaCode) {
        // Example: "12345678" gives "123450000000". A code shorter than five characters makes
        // substring throw StringIndexOutOfBoundsException.
        if (areaCode.equalsIgnoreCase("00001")) {
            return "000000000001";
        }
        return areaCode.substring(0, 5) + "0000000";
    }

    /**
     * Converts the given set of area codes into corona kreis info keys.
     *
     * @param areaCodes The area codes to be converted.
     * @return A set of corona kreis info keys.
     * @see #toAreaCode(String)
     */
    private Set<String> toAreaCodes(Set<String> areaCodes) {
        // Codes that share their first five digits map to the same key, so the set holds one
        // request per key; for example "12345678" and "12345999" both give "123450000000".
        Set<String> areaKeys = new HashSet<>();
        for (String areaCode : areaCodes) {
            areaKeys.add(toAreaCode(areaCode));
        }
        return areaKeys;
    }

    /**
     * Retrieves a flowable that just emits the corona kreis info keys of all regions which are
     * currently subscribed.
     *
     * @return A flowable that emits a list of keys.
     */
    private Observable<List<String>> loadSubscribedRegionIds() {
        // A failed name lookup for a region is logged and replaced by "", so one missing location
        // does not abort the others. The TreeSet removes duplicate keys and sorts them, and
        // removeEmptyIds then drops "". Regions whose area is not found emit nothing and add no
        // key.
        return Observable
                .fromIterable(getRegions())
                .concatMap(region -> getRegionName(region)
                        .doOnError(RegionSubscriptionController::logError)
                        .onErrorResumeNext(Observable.just("")))
                .collect(TreeSet<String>::new, TreeSet::add)
                .flatMapObservable(RegionSubscriptionController::removeEmptyIds);
    }

    /**
     * Resolves the register value of the given region. In case the region is the current location
     * this function will try to retrieve the users location and setup the register value on this.
     * <p>
     * If the current location is not available this function will emit a {@link
     * LocationNotAvailableException}.
     *
     * @param dashboardRegion The region to resolve the register value.
     * @return A flowable emitting the register value or an error.
     */
    private Observable<RegisterValue> resolveRegisterValue(DashboardRegion dashboardRegion) {
        if (dashboardRegion.isMyLocation()) {
            // Same location fallback as resolveLatLng, but buildLocationValue turns the location
            // into a full register value instead of plain coordinates.
            return locationManager
                    .getLastLocation(context)
                    .switchIfEmpty(locationManager.requestLocationUpdate2(context))
                    .flatMapMaybe(this::buildLocationValue)
                    .onErrorResumeNext(Maybe.error(new LocationNotAvailableException()))
                    .toObservable();
        } else {
            return Observable.just(dashboardRegion.getRegisterValue());
        }
    }

    private ObservableSource<GeoRegion> findArea(LatLng latLng) throws Exception {
        // A point outside every known region yields an empty Observable, which drops the name
        // instead of failing.
        GeoRegion region = GridUtil.findRegion(latLng, application.getGeoDatabase());
        if (region == null) {
            return Observable.empty();
        }
        return Observable.just(
                region
        );
    }

    private static ObservableSource<String> getAreaId(GeoRegion region) throws Exception {
        return Observable.just(region.regionKey);
    }

    private ObservableSource wrapAreaCode(String areaCode) throws Exception {
        return Observable.just(toAreaCode(areaCode));
    }

    private static void logError(Throwable t) throws Exception {
        Logger.exception(TAG, t);
    }

    private static ObservableSource removeEmptyIds(TreeSet<String> areaCodes) throws Exception {
        // Removes the "" entries from the DEUTSCHLAND and TEST regions and from failed lookups
        // before the list is emitted once.
        areaCodes.remove("");
        return Observable.just(new ArrayList<>(areaCodes));
    }

    private boolean hasMatchingZgem(
            Set<String> regions,
            List<GridUtil.Interval> intervals,
            GeoDao geoDao
    ) {
        // Region keys are looked up as z-ids while the caller waits; the result is true as soon as
        // one z-id falls in the intervals.
        List<Integer> regions2 = geoDao
                .findZIdsByKeys(regions.toArray(new String[]{}))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingGet();
        for (Integer region : regions2) {
            if (GridUtil.isInIntervals(region, intervals)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasMatchingGrid(
            Set<String> regions,
            List<Integer> gridIds,
            GeoDao geoDao
    ) {
        // Keys are resolved to z-ids and then to the grid cells of those regions, both lookups
        // blocking; the area matches when any of those cells is among the expanded grid ids.
        List<Integer> regions2 = geoDao
                .findZIdsByKeys(regions.toArray(new String[]{}))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingGet();
        Set<Integer> gridsByRegion = new HashSet<>(geoDao.findGridIdsByZIds(
                regions2.toArray(new Integer[]{}))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingGet());
        for (Integer gridEntryByRegion : gridsByRegion) {
            if (gridIds.contains(gridEntryByRegion)) {
                return true;
            }
        }
        return false;
    }

    private MaybeSource buildLocationValue(Location location) throws Exception {
        // Must match the grid choice in findRegisterValue, so live locations and subscriptions use
        // the same cell set.
        List<Integer> gridIndices = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && settingsController.isApproximateLocationOnly()
                ? GridUtil.getGridIndicesWithNeighbours(
                new LatLng(
                        location.getLatitude(),
                        location.getLongitude()
                )
        )
                : GridUtil.getCandidateGridIndices(
                new LatLng(
                        location.getLatitude(),
                        location.getLongitude()
                )
        );

        // Keys come from GridUtil.getRegionsForGrids rather than the database chain
        // findRegisterValue uses, but the value has the same shape, RegisterValue(empty, keys,
        // grid cells).
        Set<String> regions = new TreeSet<>();
        Set<GeoRegion> gemeindeRegions = GridUtil.getRegionsForGrids(
                new TreeSet<>(gridIndices),
                application.getGeoDatabase()
        );
        for (GeoRegion region : gemeindeRegions) {
            regions.add(region.regionKey);
        }

        return Maybe.just(new RegisterValue(
                new TreeSet<>(),
                regions,
                new TreeSet<>(gridIndices)
        ));
    }

    private MaybeSource<List<String>> findRegionsByIds(List<Integer> regionIds) throws Exception {
        // Returns the lookup unchanged; findRegisterValue chains it with flatMap.
        return application.getGeoDatabase().getGeoDao()
                .findKeysByZIds(regionIds.toArray(new Integer[]{}));
    }

    private static SingleSource wrapRegisterValue(List candidates, List regions) throws Exception {
        // The raw lists are copied into HashSets, so duplicates and order from the queries are
        // dropped.
        return Single.just(new RegisterValue(
                new HashSet<>(),
                new HashSet<>(regions),
                new HashSet<>(candidates)
        ));
    }

    private ObservableSource<String> applyRegisterValue(
            DashboardRegion dashboardRegion,
            RegisterValue registerValue
    ) throws Exception {
        // Overwrites the region's register value, so a current location region keeps its latest
        // resolved value after loading; filterByRegion relies on this.
        dashboardRegion.setRegisterValue(registerValue);
        return Observable.fromIterable(toAreaCodes(registerValue.getRegionParts()));
    }

    private ObservableSource<List<DashboardData>> loadWarningsFor(String areaCode) throws Exception {
        // One loader per key; its result is turned into an Observable so it can join the flatMap
        // in loadWarningsForRegion.
        return DashboardLoaderFactory.create(context, areaCode).toObservable();
    }

    private ObservableSource loadCoronaInfo(String key) throws Exception {
        // Each info model is paired with the key it was requested for, so the caller can match it
        // to its regions.
        return CoronaKreisInfoFactory.create(
                application,
                key
        )
                .toObservable()
                .flatMap(model -> wrapCoronaInfo(key, model));
    }

    private static ObservableSource wrapCoronaInfo(String key, CoronaKreisInfoModel model) throws Exception {
        return Observable.just(new CoronaKreisInfoRegionWrapper(
                model,
                key
        ));
    }

    private static MaybeSource toLatLng(Location location) throws Exception {
        return Maybe.just(
                new LatLng(
                        location.getLatitude(),
                        location.getLongitude()
                )
        );
    }

    private void requestRegionSettings(
            DashboardRegion dashboardRegion,
            SingleEmitter<DashboardRegion> emitter
    ) throws Exception {
        // showDialog is called with true here; SubscribeCallback completes or fails the emitter
        // from the user's answer.
        settingsController.showDialog(
                true,
                new SubscribeCallback(
                        this,
                        emitter,
                        dashboardRegion
                )
        );
    }

    private void onSubscribeError(
            DashboardRegion receivedRegister,
            Throwable t
    ) throws Exception {
        // Same reporting rules as onUnsubscribeError, with a subscribe message.
        if (channelListener != null) {
            channelListener.reportRegionSubscribeFailed(receivedRegister);
            if (Settings.enabled) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("Request", String.valueOf(Settings.lastRequest));
                crashlytics.setCustomKey("Response", String.valueOf(Settings.lastResponse));
                crashlytics.setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
                crashlytics.recordException(new Exception("Subscribe channel failed"));
            }
        }
    }

    private static void logRegisterFailure(
            HashMap<String, Object> registerValue,
            Throwable t
    ) throws Exception {
        Logger.verbose(TAG, "registerFailed() " +
                registerValue.toString() + " Error: " + t);
    }

    private SingleSource registerRegion(
            DashboardRegion dashboardRegion,
            int position,
            Boolean myLocation
    ) throws Exception {
        // The Boolean from selectRegion is unboxed here; the current location is subscribed only
        // through the dialog and position is not used.
        if (myLocation) {
            return subscribeLocationRegion(dashboardRegion);
        }
    
        // The request includes all stored regions plus the new one; the repository insert runs
        // only after registration completes, and then the region is emitted and reported.
        HashMap<String, Object> registerValue = buildRegisterValue(dashboardRegion);
        return pushManager.registerPreferences(registerValue)
                .andThen(Completable.defer(
                        () -> addRegion(dashboardRegion, position)))
                .andThen(Single.defer(() -> wrapRegionForAdd(dashboardRegion)))
                .doOnSuccess(this::onRegionAdded)
                .doOnError(t -> logRegisterFailure(registerValue, t))
                .doOnError(t -> onSubscribeError(dashboardRegion, t));
    }

    private CompletableSource addRegion(DashboardRegion dashboardRegion, int position)
            throws Exception {
        // fileManager.moveRegion places the region at position; a RegionAlreadyExistException
        // becomes an error after the push registration has already succeeded.
        try {
            fileManager.moveRegion(dashboardRegion, position);
            return Completable.complete();
        } catch (RegionAlreadyExistException e) {
            return Completable.error(e);
        }
    }

    private static SingleSource<DashboardRegion> wrapRegionForAdd(DashboardRegion dashboardRegion)
            throws Exception {
        return Single.just(dashboardRegion);
    }

    private void onRegionAdded(DashboardRegion dashboardRegion) throws Exception {
        if (channelListener != null) {
            channelListener.reportRegionSubscribed(dashboardRegion);
        }
    }

    /**
     * Package-private for UnsubscribeCallback; null makes getRegions build a fresh entry on its
     * next call while location is enabled.
     */
    void setCurrentLocation(DashboardRegion currentLocation) {
        this.currentLocation = currentLocation;
    }
}
