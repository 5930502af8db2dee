package de.selvavel.bbk.mobile.app.ui.dashboard.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoLookup;
import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.RegisterValue;
import app.region.AlertArea;
import de.selvavel.bbk.mobile.app.base.model.grid.GridCell;
import de.selvavel.bbk.mobile.app.base.model.payload.ZArea;
import de.selvavel.bbk.mobile.app.base.util.GridUtil;
import de.selvavel.bbk.mobile.app.common.SettingsProvider;
import de.selvavel.bbk.mobile.app.common.listener.SubscribeChannelListener;
import de.selvavel.bbk.mobile.app.common.logging.Logger;
import de.selvavel.bbk.mobile.app.common.storage.FileManager;
import de.selvavel.bbk.mobile.app.data.dashboard.DashboardDataFactory;
import de.selvavel.bbk.mobile.app.exception.RegionAlreadyExistException;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;
import de.selvavel.bbk.mobile.app.services.location.LocationManager;
import de.selvavel.bbk.mobile.app.services.settings.SettingsController;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Implementierung des Interfaces {@link SubscribeChannelController}.
 */
public class SubscribeChannelControllerImpl implements SubscribeChannelController {
    private static final String TAG = "SubscribeChannelControllerImpl";

    private final BbkApplication application;
    private final FileManager fileManager;
    private final PushController pushController;
    private final LocationManager locationManager;
    private final SettingsController settingsController;
    private final Context context;
    private SharedPreferences preferences;
    private SubscribeChannelListener listener;
    DashboardRegion myLocationRegion;

    /**
     * Konstruktor für den Manager.
     */
    public SubscribeChannelControllerImpl(@NonNull BbkApplication application, @NonNull FileManager fileManager, @NonNull PushController pushController, LocationManager locationManager, SubscribeChannelListener subscribeChannelListener, @NonNull SettingsController settingsController, @NonNull Context context) {
        // Instanz wird nicht weiter verwendet
        new io.reactivex.disposables.CompositeDisposable();
        // Only locationManager and the listener may be null. Every other argument throws
        // IllegalArgumentException, and a missing locationManager is only logged.
        if (application == null) {
            throw new IllegalArgumentException("Application can not be null");
        }
        this.application = application;
        if (fileManager == null) {
            throw new IllegalArgumentException("FileManager can not be null");
        }
        this.fileManager = fileManager;
        if (pushController == null) {
            throw new IllegalArgumentException("PushManager can not be null");
        }
        this.pushController = pushController;
        if (locationManager == null) {
            Logger.e(TAG, "LocationManager is null");
        }
        this.locationManager = locationManager;
        listener = subscribeChannelListener;
        if (settingsController == null) {
            throw new IllegalArgumentException("SettingsController can not be null");
        }
        this.settingsController = settingsController;
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }
        this.context = context;
        preferences = SettingsProvider.getInstance(context).getPreferences();
        myLocationRegion = new DashboardRegion(context.getResources());

    }

    /**
     * Fuegt die aktuelle Position als Regionen hinzu.
     *
     * @param subscribedRegions Die Liste in den die aktuelle Position in gespeichert werden soll.
     * @param currentLocation   Regionen des aktuellen Location Kanals
     */
    private void addCurrentLocation(List<DashboardRegion> subscribedRegions, DashboardRegion currentLocation) {
        Logger.d(TAG, "addCurrentLocationToSubscribedChannels()");
        // The my-location entry is not part of the list stored by fileManager. It is inserted only
        // into this list, at the position kept in preferences under "locationPosition".
        int currentPosition = clampLocationPosition(subscribedRegions, preferences);
        subscribedRegions.add(currentPosition, currentLocation);
    }

    /**
     * Liefert die gespeicherte Position der aktuellen Position in der Liste und korrigiert sie,
     * wenn sie ausserhalb der Liste liegt.
     *
     * @param subscribedRegions Liste der abonnierten Regionen
     * @param preferences       Speicher der Position
     * @return gueltige Position
     */
    private int clampLocationPosition(List<DashboardRegion> subscribedRegions, SharedPreferences preferences) {
        int position = 0;
        // Out-of-range positions are clamped and the clamped value is written back. For example,
        // stored 7 with 3 regions gives 3, the end of the list, and stores 3. Stored -2 gives 0
        // and stores 0.
        int storedPosition = preferences.getInt("locationPosition", 0);
        if (storedPosition > subscribedRegions.size()) {
            position = subscribedRegions.size();
            preferences.edit().putInt("locationPosition", position).apply();
        } else if (storedPosition < 0) {
            preferences.edit().putInt("locationPosition", 0).apply();
        } else {
            position = storedPosition;
        }
        return position;
    }

    /**
     * Subscribe die Regionen anhand des aktuellen Standortes.
     *
     * @param region Region der aktuellen Position
     * @return Single mit der Region
     */
    private Single<DashboardRegion> subscribeMyLocation(@NonNull DashboardRegion region) {

        return Single.create((SingleOnSubscribe<DashboardRegion>) emitter ->
                settingsController.setMyLocationEnabled(true, new SubscribeMyLocationCallback(this, emitter, region)));
    }

    /**
     * Liefert eine Map zum Registrieren und Deregistrieren aller Regionen.
     *
     * @param region zum filtern
     * @return Map die an die DigioApp geschickt werden kann
     */
    private HashMap<String, Object> buildMapWithoutRegion(DashboardRegion region) {

        // The map is built from all stored regions except this one. The push side always receives
        // the complete remaining set, never a single removal.
        List<DashboardRegion> subscribedRegion = fileManager.getRegions();

        // remove relies on equals and drops only the first matching entry. If the region is not
        // stored, the map equals the current registration.
        subscribedRegion.remove(region);

        RegisterValue registerValue = new RegisterValue(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        for (DashboardRegion dashboardRegion : subscribedRegion) {
            registerValue.addRegisterValue(dashboardRegion.getRegisterValue());
        }
        return toRequestMap(registerValue, application.getGeoDatabase());
    }

    /**
     * Liefert eine Map zum Registrieren mit einer Region
     *
     * @param region hinzuzufuegende Region
     * @return Map zum Registrieren
     */
    private HashMap<String, Object> buildMapWithRegion(DashboardRegion region) {

        List<DashboardRegion> subscribedRegion = fileManager.getRegions();

        RegisterValue registerValue = new RegisterValue(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        for (DashboardRegion dashboardRegion : subscribedRegion) {
            registerValue.addRegisterValue(dashboardRegion.getRegisterValue());
        }
        registerValue.addRegisterValue(region.getRegisterValue());
        return toRequestMap(registerValue, application.getGeoDatabase());
    }

    /**
     * Meldet die Region ab und entfernt sie von der Map.
     *
     * @param region abzumeldende Region
     * @return Single mit der Region
     */
    @Override
    public Single<DashboardRegion> unsubscribe(@NonNull DashboardRegion region) {

        return Single.defer((Callable<SingleSource<? extends DashboardRegion>>) () -> {
            // The my-location entry is not part of the push map. It is switched off only through
            // settingsController.
            if (region.isMyLocation()) {
                return Single.create((SingleOnSubscribe<DashboardRegion>) emitter ->
                        settingsController.setMyLocationEnabled(false, new UnsubscribeMyLocationCallback(this, emitter, region)));
            }
            HashMap<String, Object> map = buildMapWithoutRegion(region);
            return pushController.registerPreferences(map)
                .doOnComplete(() -> fileManager.removeRegion(region))
                .andThen(Single.defer(() -> Single.just(region)))
                .doOnSuccess(dashboardRegion -> {
                    // The listener is optional and is checked for null before every callback.
                    if (listener != null) {
                        listener.onUnsubscribed(dashboardRegion);
                    }
                })
                .doOnError((Consumer<Throwable>) throwable -> Logger.d(TAG, "unregisterFailed() " + map.toString() + " Error: " + throwable))
                .doOnError((Consumer<Throwable>) throwable -> {
                    if (listener != null) {
                        listener.onUnsubscribeFailed(region);
                    }
                });
        });
    }

    /**
     * Holt alle aktuell subscribeden Regionen.
     *
     * @return Liste an {@link DashboardRegion}
     */
    @Override public List<DashboardRegion> getSubscribedRegions() {

        List<DashboardRegion> subscribedRegions = fileManager.getRegions();

        // The location entry is added only while my-location is enabled. It is recreated if the
        // field was cleared, since it is package-visible.
        if (settingsController.isMyLocationEnabled()) {
            if (myLocationRegion == null) {
                myLocationRegion = new DashboardRegion(context.getResources());
            }
            addCurrentLocation(subscribedRegions, myLocationRegion);
        }

        return subscribedRegions;
    }

    /**
     * Ersetzt in der Liste der gespeicherten Regionen eine Region durch eine andere und erstellt daraus eine Map zum
     * Registrieren.
     *
     * @param registeredRegions  neue Region
     * @param registeringChannel zu ersetzende Region
     * @return Map zum Registrieren
     */
    private HashMap<String, Object> buildMapReplacing(DashboardRegion registeredRegions, DashboardRegion registeringChannel) {
        List<DashboardRegion> subscribedRegions = fileManager.getRegions();
        // The new region takes over the old region's slot, so the registration map keeps the list
        // order.
        int oldChannelIndex = subscribedRegions.indexOf(registeringChannel);
        subscribedRegions.remove(oldChannelIndex);
        subscribedRegions.add(oldChannelIndex, registeredRegions);
        RegisterValue registerValue = new RegisterValue(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        for (DashboardRegion dashboardRegion : subscribedRegions) {
            registerValue.addRegisterValue(dashboardRegion.getRegisterValue());
        }

        return toRequestMap(registerValue, application.getGeoDatabase());
    }

    /**
     * Meldet die Region im Push an.
     *
     * @param region anzumeldende Region
     * @return Single mit der Region
     */
    @Override
    public Single<DashboardRegion> subscribe(@NonNull DashboardRegion region) {
        // -1 is passed unchanged to fileManager.addRegion as the insert index.
        return registerRegion(region, -1);
    }

    /**
     * Updated die Region mit den uebergebenen Inhalts-Daten.
     *
     * @param region zu aktualisierende Region
     */
    @Override
    public void updateRegion(DashboardRegion region) {

        List<DashboardRegion> regions = fileManager.getRegions();
        for (int i = 0; i < regions.size(); i++) {

            DashboardRegion dashboardRegion = regions.get(i);
            // Only the first equal entry is replaced, at the same index, and the list is saved
            // only when a match is found. If nothing matches, nothing is written.
            if (dashboardRegion.equals(region)) {
                regions.remove(i);
                regions.add(i, region);
                fileManager.saveRegions(regions);
                break;
            }
        }
    }

    /**
     * Holt alle Warnungen für alle Regionen.
     */
    @Override public Observable<SubscribeChannelController.DashboardDataRegionWrapper> getWarningsForRegions() {

        Logger.d(TAG, "getWarningsForRegions()");

        return Observable
            .fromIterable(getSubscribedRegions())
            .concatMap(dashboardRegion -> getRegisterValueObservable(dashboardRegion)
                .flatMap(registerValue -> {
                    // The freshly computed register value is written back onto the region before
                    // filtering, because filterWarningsForRegion reads it from dashboardRegion
                    // rather than from this stream.
                    dashboardRegion.setRegisterValue(registerValue);
                    return Observable.fromIterable(convertRegionIdsToParts(registerValue.getRegionParts()));
                })
                .flatMap(regionIds -> DashboardDataFactory.create(context, listener, regionIds).loadDashboardData()).flatMap(dashboardData -> Observable.fromIterable(filterWarningsForRegion(dashboardData, dashboardRegion)))
                .collect((Callable<TreeSet<DashboardData>>) TreeSet::new, (BiConsumer<TreeSet<DashboardData>, DashboardData>) TreeSet::add)
                .toObservable().flatMap(dashboardData -> Observable.just(new SubscribeChannelController.DashboardDataRegionWrapper(dashboardData, dashboardRegion)))
            );
    }

    /**
     * Registriert den Kanal im Push und in der Liste.
     *
     * @param channel zum speichern
     * @param index   zum insert
     * @return Single mit der Region
     */
    @Override
    public Single<DashboardRegion> registerRegion(@NonNull DashboardRegion channel, int index) {
        return Single.just(Boolean.valueOf(channel.isMyLocation()))
                .flatMap((Function<Boolean, SingleSource<DashboardRegion>>) isMyLocation -> {
                    // Like unsubscribe, the my-location entry bypasses the push map and is enabled
                    // through settingsController.
                    if (isMyLocation) {
                        return subscribeMyLocation(channel);
                    }
                    // The map holds every stored region plus the new one. The TreeSets in
                    // buildMapWithRegion merge IDs that several regions share.
                    HashMap<String, Object> map = buildMapWithRegion(channel);
                    return pushController
                        .registerPreferences(map)
                        .andThen(io.reactivex.Completable.defer(() -> {
                            try {
                                fileManager.addRegion(channel, index);
                                return io.reactivex.Completable.complete();
                            } catch (RegionAlreadyExistException exception) {
                                return io.reactivex.Completable.error(exception);
                            }
                        }))
                        .andThen(Single.defer(() -> Single.just(channel)))
                        .doOnSuccess(dashboardRegion -> {
                            if (listener != null) {
                                listener.onSubscribed(dashboardRegion);
                            }
                        })
                        .doOnError((Consumer<Throwable>) throwable -> Logger
                            .d(TAG, "registerFailed() " + map.toString() + " Error: " + throwable))
                        .doOnError((Consumer<Throwable>) throwable -> {
                            if (listener != null) {
                                listener.onSubscribeFailed(channel);
                            }
                        });
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Meldet eine Aktualisierung der Region an.
     */
    @Override
    public Single<DashboardRegion> replaceRegion(@NonNull DashboardRegion registeredRegions, @NonNull DashboardRegion registeringChannel) {

        // The map is built before anything is stored. Unlike subscribe and unsubscribe, this path
        // does not notify the listener on success or failure.
        HashMap<String, Object> map = buildMapReplacing(registeredRegions, registeringChannel);

        return pushController
            .registerPreferences(map)
            .andThen(io.reactivex.Completable.defer(() -> {
                try {
                    // A duplicate here is passed on as an error rather than thrown, the same as in
                    // registerRegion.
                    fileManager.replaceRegion(registeredRegions, registeringChannel);
                    return io.reactivex.Completable.complete();
                } catch (RegionAlreadyExistException exception) {
                    return io.reactivex.Completable.error(exception);
                }
            }))
            .andThen(Single.defer(() -> Single.just(registeredRegions)))
            .doOnError((Consumer<Throwable>) throwable -> Logger
                .d(TAG, "replaceFailed() " + map.toString() + " Error: " + throwable));
    }

    /**
     * @param registerValue zu konvertieren
     * @param database fuer die geo datenbank
     * @return Konvertiertes {@link RegisterValue} in eine HashMap zum registrieren.
     */
    @Override
    public HashMap<String, Object> toRequestMap(RegisterValue registerValue, GeoDatabase database) {

        HashMap<String, Object> requestMap = new HashMap<>();

        TreeSet<Integer> regionIds = new TreeSet<>(database.geoLookup().getIdsForKeys(registerValue
            .getRegions().toArray(new String[0])).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
        // "00000" and "00001" are added with the fixed IDs 100000 and 100001 in addition to
        // whatever the lookup returns for them. The same is done for region parts below.
        if (registerValue.getRegions().contains("00001")) {
            regionIds.add(100001);
        }
        if (registerValue.getRegions().contains("00000")) {
            regionIds.add(100000);
        }
        TreeSet<Integer> regionPartIds = new TreeSet<>(database.geoLookup()
            .getIdsForKeys(registerValue.getRegionParts().toArray(new String[0])).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
        if (registerValue.getRegionParts().contains("00001")) {
            regionPartIds.add(100001);
        }
        if (registerValue.getRegionParts().contains("00000")) {
            regionPartIds.add(100000);
        }

        // The request always carries all three keys, even when a set is empty.
        requestMap.put("regions", regionIds);
        requestMap.put("regionParts", regionPartIds);
        requestMap.put("grid", registerValue.getGrid());

        return requestMap;
    }

    /**
     * Liefert die aktuelle Position des Nutzers als {@link RegisterValue}.
     *
     * @param location Die gefundene Position
     * @return die Position als {@link RegisterValue}
     */
    @Override
    public RegisterValue registerValueForLocation(@NonNull LatLng location) {
        // Grid cells are looked up to IDs and the IDs to keys. The keys become region parts, the
        // cells become the grid, and regions stay empty.
        List<Integer> gridCells = GridUtil.getGridCells(location);
        List<Integer> gridCellIds = application.getGeoDatabase().geoLookup()
            .getIdsForGridCells(gridCells.toArray(new Integer[0])).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        List<String> zgems = application.getGeoDatabase().geoLookup()
            .getKeysForIds(gridCellIds.toArray(new Integer[0])).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();

        return new RegisterValue(new HashSet<>(), new HashSet<>(zgems), new HashSet<>(gridCells));
    }

    /**
     * Wechselt zwei Position der Channels an denen diese in der Liste liegen.
     *
     * @param channelFrom Jener Channel, der von seiner Postion entfernt werden soll
     * @param channelTo   Jener Channel, an dessen Position channelFrom positioniert werden soll
     * @param fromIndex   Die Position von channelFrom
     * @param toIndex     Die Position von channelTo
     */
    @Override public void swapRegionsAsync(@NonNull DashboardRegion channelFrom, @NonNull DashboardRegion channelTo, int fromIndex, int toIndex) {
        // Runs on an AsyncTask, so callers return before the new order is saved.
        new SwapRegionsTask(preferences, fileManager, channelFrom, channelTo, fromIndex, toIndex).execute();
    }

    /**
     * Filtert alle Warnungen nach der Region.
     *
     * @param dashboardData   alle Warnungen
     * @param dashboardRegion Region, nach der gefiltert wird
     * @return Warnungen der Region
     */
    private List<DashboardData> filterWarningsForRegion(List<DashboardData> dashboardData, DashboardRegion dashboardRegion) {
        List<DashboardData> regionWarnings = new ArrayList<>();
        // Regions with range DEUTSCHLAND or TEST get every warning unfiltered; all other ranges
        // are matched by area against their own register value.
        if ((dashboardRegion.getWarnRange() == AlertArea.DEUTSCHLAND) || (dashboardRegion.getWarnRange() == AlertArea.TEST)) {
            regionWarnings.addAll(dashboardData);
        } else {
            for (DashboardData data : dashboardData) {
                ZArea zArea = data.getPayload().getData().getZArea();
                if (isAreaMatching(dashboardRegion.getRegisterValue(), zArea)) {
                    regionWarnings.add(data);
                }
            }
        }
        return regionWarnings;
    }

    /**
     * Prueft, ob das Gebiet einer Warnung die registrierten Zellen oder Regionsteile trifft.
     */
    @Override
    public boolean isAreaMatching(RegisterValue registerValue, ZArea zArea) {

        boolean match = false;

        GeoLookup geoLookup = application.getGeoDatabase().geoLookup();
        List<GridUtil.Interval> intervals = GridUtil
            .parseIntervals(zArea.getData());

        // A non-empty grid takes precedence over region parts. If both grid and region parts are
        // empty, or the area type is neither GRID nor ZGEM, the result is false.
        if (!registerValue.getGrid().isEmpty()) {
            if (zArea.getType() == ZArea.AreaType.GRID) {
                for (Integer cellId : registerValue.getGrid()) {
                    if (GridUtil.isInIntervals(cellId, intervals)) {
                        match = true;
                        break;
                    }
                }
            } else if (zArea.getType() == ZArea.AreaType.ZGEM) {
                // With a grid present, a ZGEM area is still matched through the region parts, not
                // through the grid cells.
                match = matchesZgemParts(registerValue.getRegionParts(), intervals, geoLookup);
            }
        } else if (!registerValue.getRegionParts().isEmpty()) {
            if (zArea.getType() == ZArea.AreaType.GRID) {
                // Every interval is expanded into its individual IDs so they can be compared with
                // the grid cells belonging to the region parts.
                List<Integer> regionIds = new ArrayList<>();
                for (GridUtil.Interval interval : intervals) {
                    regionIds.addAll(interval.getAsList());
                }
                match = matchesAnyCell(registerValue.getRegionParts(), regionIds, geoLookup);
            } else if (zArea.getType() == ZArea.AreaType.ZGEM) {
                match = matchesZgemParts(registerValue.getRegionParts(), intervals, geoLookup);
            }
        }
        return match;
    }

    /**
     * Prueft, ob eine der IDs der Regionsteile in den Intervallen liegt.
     */
    private boolean matchesZgemParts(Set<String> regionParts, List<GridUtil.Interval> intervals, GeoLookup geoLookup) {
        List<Integer> zgems = geoLookup.getIdsForKeys(regionParts.toArray(new String[0]))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .blockingGet();
        for (Integer zgem : zgems) {
            if (GridUtil.isInIntervals(zgem, intervals)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Prueft, ob eine Zelle der Regionsteile in der uebergebenen Liste enthalten ist.
     */
    private boolean matchesAnyCell(Set<String> regionParts, List<Integer> regionIds, GeoLookup geoLookup) {

        // Region part keys become IDs, then those IDs become grid cells, and the cells are
        // compared with the expanded IDs of the warning area.
        List<Integer> agss = geoLookup.getIdsForKeys(regionParts.toArray(new String[0]))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .blockingGet();
        Set<Integer> zgemRegionIds = new HashSet<>(geoLookup.getGridCellsForIds(agss.toArray(new Integer[0]))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .blockingGet());
        for (Integer regionId : zgemRegionIds) {
            if (regionIds.contains(regionId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Parst die Strings in {@code regionsIds} in das Format fuer die Region Teile
     *
     * @param regionsIds Region IDs
     * @return die Region parts fuer die uebergebenen regionsIds
     */
    private Set<String> convertRegionIdsToParts(Set<String> regionsIds) {
        Set<String> regionParts = new HashSet<>();
        for (String regionId : regionsIds) {
            // "00001" has its own fixed part key and is not truncated like the other IDs.
            if (regionId.equalsIgnoreCase("00001")) {
                regionParts.add("000000000001");
            } else {
                // Keeps the first five characters and pads with seven zeros, for example "09162"
                // becomes "091620000000". IDs shorter than five characters make substring throw.
                regionParts.add(regionId.substring(0, 5) + "0000000");
            }
        }
        return regionParts;
    }

    /**
     * Liefert ein Observable mit dem {@link RegisterValue} dieser Region.
     *
     * @param dashboardRegion Region
     * @return Observable mit dem {@link RegisterValue}
     */
    private Observable<RegisterValue> getRegisterValueObservable(DashboardRegion dashboardRegion) {
        Observable<RegisterValue> regionWarnings;
        // For the location entry the register value is rebuilt from the current position each
        // time. Stored regions use their saved register value as is.
        if (dashboardRegion.isMyLocation()) {
            regionWarnings = locationManager
                .getCurrentLocation()
                .switchIfEmpty(locationManager.getLastKnownLocation())
                .flatMap(location -> {
                    List<Integer> gridCells = GridUtil.getGridCells(new LatLng(location.getLatitude(), location.getLongitude()));
                    TreeSet<String> regionParts = new TreeSet<>();
                    Set<GridCell> resolvedCells = GridUtil
                        .resolveGridCells(new TreeSet<>(gridCells), application.getGeoDatabase());
                    for (GridCell cell : resolvedCells) {
                        regionParts.add(cell.regionPart);
                    }
                    // Regions stay empty; only region parts from the resolved cells and the raw
                    // grid cells are filled.
                    RegisterValue regionData = new RegisterValue(new TreeSet<>(), regionParts, new TreeSet<>(gridCells));
                    return io.reactivex.Maybe.just(regionData);
                }).toObservable();
        } else {
            regionWarnings = Observable.just(dashboardRegion.getRegisterValue());
        }
        return regionWarnings;
    }

    /**
     * Fuehrt einen Tausch von zwei Listen-Positionen in einem AsyncTask aus.
     */
    private static class SwapRegionsTask extends AsyncTask<Void, Void, Void> {

        private final DashboardRegion firstChannel;
        private final DashboardRegion secondChannel;
        private final int firstPosition;
        private final int secondPosition;
        private final SharedPreferences preferences;
        private final FileManager fileManager;

        /**
         * Erzeugt eine neue SwapRegionsTask mit den uebergebenen Parametern als Basis.
         *
         * @param preferences   Speicher der Position der aktuellen Position
         * @param fileManager   Speicher der Regionen
         * @param channelFrom   Der Erste der zwei Eintraege in der Liste, welche gewechselt werden sollen.
         * @param channelTo     Der zweite Eintrag
         * @param fromPosition  Position des ersten Eintrags
         * @param toPosition    Position des zweiten Eintrags
         */
        SwapRegionsTask(@NonNull SharedPreferences preferences, @NonNull FileManager fileManager, @NonNull DashboardRegion channelFrom, @NonNull DashboardRegion channelTo, int fromPosition, int toPosition) {
            firstChannel = channelFrom;
            secondChannel = channelTo;
            firstPosition = fromPosition;
            secondPosition = toPosition;
            this.preferences = preferences;
            this.fileManager = fileManager;
        }

        @Override protected Void doInBackground(Void... voids) {
            // The my-location entry has no slot in fileManager's list, so swapping with it only
            // moves the stored position. For example, moving location from 2 to 1 stores 1 and
            // leaves the file untouched.
            if (firstChannel.isMyLocation()) {
                preferences.edit().putInt("locationPosition", secondPosition).apply();
            } else if (secondChannel.isMyLocation()) {
                preferences.edit().putInt("locationPosition", firstPosition).apply();
            } else {
                // Only when neither entry is the location entry are the two stored regions
                // swapped. The passed positions are not used in that case.
                fileManager.swapRegions(firstChannel, secondChannel);
            }
            return null;
        }
    }

    @Keep
    private class StatusIdBucketWrapper {
        private String statusId;
        private String bucketName;

        public StatusIdBucketWrapper(String statusId, String bucketName) {
            this.statusId = statusId;
            this.bucketName = bucketName;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getStatusId() {
            return statusId;
        }
    }

}
