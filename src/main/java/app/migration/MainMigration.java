/*
 * Rebuilds each stored dashboard region in its newer form, then registers the device for push with
 * parameters taken from those regions and from provider and general preferences. The constructor
 * only stores its collaborators. runMigration does all preference and database work when it is
 * called, blocking on geo queries; only the device registration waits for subscription. When
 * registration completes, markMigrated stores the version code and the police default severity. If
 * registration errors, neither value is written.
 */
package app.migration;

import android.content.SharedPreferences;

import app.dashboard.CoronaActions;
import app.dashboard.regions.DashboardRegionRepository;
import app.geo.GeoRegion;
import app.geo.RegionRecord;
import app.logging.Logger;
import app.main.PreferenceStore;
import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.RegisterValue;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.util.GridUtil;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class MainMigration {

    private static final String logTag = "c";

    private final PushController pushController;

    private final BbkApplication application;
    private final DashboardRegionRepository regionRepository;
    private final GeoDatabase geoDatabase;
    private final SubscribeChannelController subscribeController;

    private final CoronaActions dashboardSettings;

    /**
     * Each of these three provider preference files is passed to readSeverity to decide whether
     * that provider's severity goes into the registration.
     */
    private final SharedPreferences ralsavioPrefs, dwdPrefs, lhpPrefs;

    public MainMigration(BbkApplication application, PushController pushController, DashboardRegionRepository regionRepository,
                         GeoDatabase db, SubscribeChannelController subscribeController,
                         CoronaActions dashboardSettings,
                         SharedPreferences ralsavio,
                         SharedPreferences dwd,
                         SharedPreferences lhp) {
        this.pushController = pushController;
        this.application = application;
        this.regionRepository = regionRepository;
        this.geoDatabase = db;
        this.subscribeController = subscribeController;

        this.dashboardSettings = dashboardSettings;
        ralsavioPrefs = ralsavio;
        dwdPrefs = dwd;
        lhpPrefs = lhp;
    }

    public Completable runMigration() {

        Logger.info(logTag,"start Police Migration");
        // Police prefs are looked up here rather than injected. The severity key is read from them
        // below, and markMigrated writes to them.
        SharedPreferences policePrefs = SeverityViewModel.Companion.getPrefs(Provider.police, application.getApplicationContext());
        SharedPreferences pref = PreferenceStore.getInstance(application).getPreferences();

        // The analytics consent is set only when the "googleAnalytics" key is absent.
        if (!pref.contains("googleAnalytics")) {
            dashboardSettings.setAnalyticsEnabled(true);
        }

        // This must run before the region list is read below, so the register values come from the
        // rebuilt regions.
        mergeDashboardRegions();

        // Starts from three empty sorted sets, and addRegisterValue folds in each region's value
        // to give one combined value for the registration.
        RegisterValue value = new RegisterValue(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        List<DashboardRegion> newRegions = regionRepository.getDashboardRegions();

        for (DashboardRegion region : newRegions) {
            value.addRegisterValue(region.getRegisterValue());
        }

        HashMap<String, Object> registerParams = subscribeController.buildRegisterParams(value, geoDatabase);

        //If there is a new Police Channel, we need to activate it
        if (!policePrefs.contains(PushPrefKeys.Companion.getSeverityKey())) {
            // markMigrated later writes this key, so once a registration has succeeded, a rerun no
            // longer sends the police default.
            registerParams.put(PushController.POLICE_SEVERITY_KEY, Provider.police.getDefaultSeverity().getValue());
            Logger.verbose(logTag, "Migration - Police channel");
        }

        Logger.verbose(logTag, "Migration - get Severity Preferences");
        // Each provider's severity is sent only when readSeverity returns non-null, meaning a
        // saved severity exists and push is active for that provider.
        Severity ralsavio = readSeverity(Provider.ralsavio, ralsavioPrefs);

        if (ralsavio != null) {
            registerParams.put(PushController.RALSAVIO_SEVERITY_KEY, ralsavio.getValue());
        }

        Severity dwd = readSeverity(Provider.dwd, dwdPrefs);

        if (dwd != null) {
            registerParams.put(PushController.DWD_SEVERITY_KEY, dwd.getValue());
        }

        Severity lhp = readSeverity(Provider.lhp, lhpPrefs);

        if (lhp != null) {
            registerParams.put(PushController.LHP_SEVERITY_KEY, lhp.getValue());
        }

        if (pref.getBoolean("myLocation", false)) {
            registerParams.put("myLocation", true);
            Logger.verbose(logTag, "Migration - MyLocation myLocation");
        }

        if (pref.getBoolean("covid", false)) {
            registerParams.put("covid", true);
        }

        // markMigrated writes the same number to the general preferences once registration
        // completes.
        registerParams.put("androidVersionCode", 4549);
        Logger.verbose(logTag, "Migration - VersionCode 4549");

        // This is written unconditionally at call time, even if the registration later fails.
        pref.edit().putBoolean("showBatteryOptimization", true).apply();

        // For a stored push service version below 1, the registered flag is cleared before the
        // registration call below, and markPushServiceVersion records the version.
        if (pushController.getPushServiceVersion() < 1) {
            pushController.setDeviceRegistered(false);
            pushController.markPushServiceVersion();
        }

        // doOnComplete runs markMigrated only on success. On an error, neither the version code
        // nor the police severity is stored.
        return pushController.registerDeviceWithPreferences(registerParams).doOnComplete(()-> markMigrated(pref, policePrefs));
    }

    /**
     * Declared to throw Exception so it fits the Action that doOnComplete takes. It stores the
     * police severity by name, while registration sends getValue().
     */
    private static void markMigrated(SharedPreferences pref, SharedPreferences policePrefs) throws Exception {
        pref.edit().putInt("androidVersionCode", 4549).apply();
        policePrefs.edit().putString(PushPrefKeys.Companion.getSeverityKey(), Provider.police.getDefaultSeverity().name()).apply();
    }


    /**
     * RALSAVIO always counts as active. LHP push defaults to off when its key is missing, and every
     * other provider defaults to on. Null is returned when there is no severity or push is
     * inactive.
     */
    private Severity readSeverity(Provider provider, SharedPreferences preferences) {

        Severity severity = SeverityViewModel.Companion.getSavedSeverity(provider, preferences);
        boolean isActive;
        if (Provider.ralsavio.equals(provider)) {
            isActive = true;
        } else if (Provider.lhp.equals(provider)) {
            isActive = preferences.getBoolean(PushPrefKeys.Companion.getPushKey(), false);
        } else {
            isActive = preferences.getBoolean(PushPrefKeys.Companion.getPushKey(), true);
        }

        // Example: LHP with a saved severity but no push key reads isActive as false and returns
        // null. DWD with the same data reads true and returns the saved severity.
        if (severity == null || !isActive) {
            severity = null;
        }

        return severity;
    }

    /**
     * Rebuilds each stored region according to its warn range, drops duplicates and saves the
     * result through the repository. Each geo query is subscribed on the io scheduler and awaited
     * with blockingGet, so the caller is blocked until every lookup finishes.
     */
    private void mergeDashboardRegions() {

        List<DashboardRegion> regions = regionRepository.getDashboardRegions();

        List<DashboardRegion> newRegions = new ArrayList<>();
        for (DashboardRegion region : regions) {

            switch (region.getWarnRange()) {
                // A Gemeinde entry is replaced by a region built from the GeoRegion found at its
                // subscription position and the name of that region's Kreis.
                case GEMEINDE: {
                    //find region
                    GeoRegion geoRegion = GridUtil.findRegion(region.getAboPosition(), geoDatabase);
                    // The first five characters of the region key form the Kreis key for the
                    // lookup. A key shorter than five characters throws
                    // StringIndexOutOfBoundsException here.
                    String kreisRegionId = geoRegion.regionKey.substring(0, 5);
                    RegionRecord kreis = geoDatabase.getGeoDao().findKreisByKey(kreisRegionId).subscribeOn(Schedulers.io()).blockingGet();
                    DashboardRegion kreisRegion = new DashboardRegion(geoRegion, kreis.name, region.getAboPosition());
                    newRegions.add(kreisRegion);
                    break;
                }
                // A Kreis entry becomes a region made from its Kreis record plus the Gemeinden
                // returned for that record's countyKey prefix.
                case KREIS: {
                    GeoRegion geoRegion = GridUtil.findRegion(region.getAboPosition(), geoDatabase);
                    String kreisRegionId = geoRegion.regionKey.substring(0, 5);
                    RegionRecord kreis = geoDatabase.getGeoDao().findKreisByKey(kreisRegionId).subscribeOn(Schedulers.io()).blockingGet();
                    List<GeoRegion> regions1 = geoDatabase.getGeoDao().findGemeindenByKeyPrefix(kreis.countyKey).subscribeOn(Schedulers.io()).blockingGet();
                    DashboardRegion gemeinden = new DashboardRegion(kreis, regions1, region.getAboPosition());
                    newRegions.add(gemeinden);
                    break;
                }
                case NINE_KM: {
                    // Takes the grid cell of the subscription position and appends it to its
                    // neighbour cells, so the lookups cover the cell and its surroundings.
                    int gridIndex = GridUtil.getGridIndex(region.getAboPosition());
                    List<Integer> grids = GridUtil.getNeighbourGrids(gridIndex);
                    grids.add(gridIndex);
                    Integer[] shg16grids = grids.toArray(new Integer[0]);
                    // get their Gemeinde-Codes
                    List<Integer> regionIds = geoDatabase.getGeoDao().findZIdsByGridIds(shg16grids).subscribeOn(Schedulers.io()).blockingGet();
                    // The second lookup turns the Z ids found for the grids into the region key
                    // strings stored on the new region.
                    List<String> regionIds2 = geoDatabase.getGeoDao().findKeysByZIds(regionIds.toArray(new Integer[0])).subscribeOn(Schedulers.io()).blockingGet();

                    // This differs from the ONE_KM case only in the grid list used and the final
                    // flag, which is false here and true there.
                    DashboardRegion nineGridRegion = new DashboardRegion(region.getName(), grids, regionIds2, region.getAboPosition(), false);
                    newRegions.add(nineGridRegion);
                    break;
                }
                case ONE_KM: {
                    // Uses the candidate cells for the position instead of a neighbourhood around
                    // a single cell.
                    List<Integer> grid = GridUtil.getCandidateGridIndices(region.getAboPosition());
                    //get their Gemeinde-Codes
                    List<Integer> regionIds = geoDatabase.getGeoDao().findZIdsByGridIds(grid.toArray(new Integer[0])).subscribeOn(Schedulers.io()).blockingGet();
                    List<String> regionIds2 = geoDatabase.getGeoDao().findKeysByZIds(regionIds.toArray(new Integer[0])).subscribeOn(Schedulers.io()).blockingGet();
                    DashboardRegion oneGridRegion = new DashboardRegion(region.getName(), grid, regionIds2, region.getAboPosition(), true);
                    newRegions.add(oneGridRegion);
                    break;
                }
                default:
                    // Regions with any other warn range are kept unchanged.
                    newRegions.add(region);
                    break;
            }
        }

        // Duplicates are removed with List.contains, which relies on DashboardRegion.equals. The
        // first occurrence and the original order are kept, and the cost grows quadratically with
        // the list size.
        List<DashboardRegion> savedRegions = new ArrayList<>();

        for (DashboardRegion r : newRegions) {
            if (!savedRegions.contains(r)) {
                savedRegions.add(r);
            }
        }

        // The saved list holds one entry per distinct rebuilt region, in the order of the stored
        // regions.
        regionRepository.saveRegions(savedRegions);

    }
}
