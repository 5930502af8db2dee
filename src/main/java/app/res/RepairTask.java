/*
 * Re-registers the device for push messages from scratch. registerDevice merges the register
 * values of every stored dashboard region, and the subscribe controller turns them, together with
 * the geo database, into a parameter map. One severity entry is added per warning provider that is
 * enabled and has a saved severity, followed by location and covid flags and a version code.
 * Finally the push controller's registered flag and token are cleared before it is asked to
 * register with that map.
 */
package app.res;

import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.RegisterValue;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import app.dashboard.regions.DashboardRegionRepository;
import app.logging.Logger;
import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.TreeSet;

import app.pushservice.PushApi;

public class RepairTask implements PushApi {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "l";
    private final PushController pushController;
    private final DashboardRegionRepository regionStore;
    private final GeoDatabase geoDatabase;
    private final SubscribeChannelController subscribeController;
    /**
     * One preferences store per provider, read by severityFor; settingsPrefs instead holds the
     * myLocation and covid flags.
     */
    private final SharedPreferences ralsavioPrefs;
    private final SharedPreferences dwdPrefs;
    private final SharedPreferences lhpPrefs;
    private final SharedPreferences bshPrefs;
    private final SharedPreferences policePrefs;
    private final SharedPreferences settingsPrefs;

    public RepairTask(PushController pushController, DashboardRegionRepository regionStore, GeoDatabase geoDatabase,
                      SubscribeChannelController subscribeController, SharedPreferences ralsavioPrefs,
                      SharedPreferences dwdPrefs, SharedPreferences lhpPrefs,
                      SharedPreferences bshPrefs, SharedPreferences policePrefs,
                      SharedPreferences settingsPrefs) {
        this.pushController = pushController;
        this.regionStore = regionStore;
        this.geoDatabase = geoDatabase;
        this.subscribeController = subscribeController;
        this.ralsavioPrefs = ralsavioPrefs;
        this.dwdPrefs = dwdPrefs;
        this.lhpPrefs = lhpPrefs;
        this.bshPrefs = bshPrefs;
        this.policePrefs = policePrefs;
        this.settingsPrefs = settingsPrefs;
    }

    /**
     * Returns the provider's saved severity, or null when none is saved or push is off for that
     * provider; null tells registerDevice to leave that provider's key out. For example, BSH with
     * no stored push key reads false, so even a saved severity yields null.
     */
    private Severity severityFor(Provider provider, SharedPreferences prefs) {
        Severity level = SeverityViewModel.Companion.getSavedSeverity(provider, prefs);
        // RALSAVIO is always enabled; LHP and BSH default to off, all others to on
        boolean isEnabled = !Provider.ralsavio.equals(provider) ?
                (!Provider.lhp.equals(provider) && !Provider.bsh.equals(provider)
                        ? prefs.getBoolean(PushPrefKeys.Companion.getPushKey(), true)
                        : prefs.getBoolean(PushPrefKeys.Companion.getPushKey(), false)
                ) : true;

        if (level == null || !isEnabled) {
            return null;
        }
        return level;
    }

    @Override
    public Completable registerDevice() {
        Logger.info(TAG, "start Repair Task");

        // The accumulator starts with three empty TreeSets, and each region's value is passed to
        // addRegisterValue; with no regions, empty sets go to buildRegisterParams.
        RegisterValue registerValue = new RegisterValue(
                new TreeSet<>(), new TreeSet<>(), new TreeSet<>());

        for (DashboardRegion dashboardRegion : regionStore.getDashboardRegions()) {
            registerValue.addRegisterValue(dashboardRegion.getRegisterValue());
        }

        HashMap<String, Object> parameters = subscribeController.buildRegisterParams(registerValue, geoDatabase);

        Logger.verbose(TAG, "Repair Task - get Severity Preferences");
        // Every provider is handled alike: its key is written only when severityFor returns
        // non-null, and the map stores severity.getValue(), not the Severity object.
        Severity ralsavioSeverity = severityFor(Provider.ralsavio, ralsavioPrefs);
        if (ralsavioSeverity != null) {
            parameters.put(PushController.RALSAVIO_KEY, ralsavioSeverity.getValue());
        }
        Severity dwdSeverity = severityFor(Provider.dwd, dwdPrefs);
        if (dwdSeverity != null) {
            parameters.put(PushController.DWD_KEY, dwdSeverity.getValue());
        }
        Severity lhpSeverity = severityFor(Provider.lhp, lhpPrefs);
        if (lhpSeverity != null) {
            parameters.put(PushController.LHP_KEY, lhpSeverity.getValue());
        }
        Severity bshSeverity = severityFor(Provider.bsh, bshPrefs);
        if (bshSeverity != null) {
            parameters.put(PushController.BSH_KEY, bshSeverity.getValue());
        }
        Severity policeSeverity = severityFor(Provider.police, policePrefs);
        if (policeSeverity != null) {
            parameters.put(PushController.POLICE_KEY, policeSeverity.getValue());
        }
        // Both flags are put only when true; a false or missing preference leaves the key absent
        // rather than sending false.
        if (settingsPrefs.getBoolean("myLocation", false)) {
            parameters.put("myLocation", true);
            Logger.verbose(TAG, "Repair Task - MyLocation myLocation");
        }
        if (settingsPrefs.getBoolean("covid", false)) {
            parameters.put("covid", true);
        }
        // The version code is written as a literal, not read at runtime, and the same value is
        // logged below.
        parameters.put("androidVersionCode", 4549);
        Logger.verbose(TAG, "Repair Task - VersionCode 4549");
        // Both resets run as soon as registerDevice is called, before the returned Completable is
        // subscribed, so the registered flag and token are cleared even if the registration fails
        // or is never run.
        pushController.setDeviceRegistered(false);
        pushController.resetToken();
        // The success message is logged only when registration completes; errors reach the
        // subscriber unchanged.
        return pushController.registerDeviceWithPreferences(parameters).doOnComplete(() -> logSuccess());
    }

    /**
     * Declared to throw Exception so it fits RxJava's Action, whose run method may throw.
     */
    private static void logSuccess() throws Exception {
        Logger.verbose(TAG, "Repair Task - Success");
    }
}
