/*
 * Performs a one-time migration of local, dwd and lhp preference values and stored regions, then
 * renews push registration. migrate() returns an already completed Completable when the
 * "NPNSMigration" flag is set. Otherwise it runs migrateLocalPreferences2, which edits preferences
 * synchronously and returns a completed Completable. It then chains registerNPNSPreferences2,
 * which unregisters from push and then registers again.
 */
package de.selvavel.bbk.mobile.app.migration;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.common.log.LogUtil;
import de.selvavel.bbk.mobile.app.common.push.PushStore;
import de.selvavel.bbk.mobile.app.common.region.RegionRepository;
import de.selvavel.bbk.mobile.app.feature.registration.RegistrationHelper;
import de.selvavel.bbk.mobile.app.feature.settings.AppSettings;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import io.reactivex.Completable;

import java.util.List;

public class MigrationToNPNSApi1513 {

    private static final String TAG = "MigrationToNPNSApi1513";

    private final SharedPreferences localPrefs;
    private final SharedPreferences dwdPrefs;
    private final SharedPreferences lhpPrefs;
    private final RegionRepository regionRepository;
    private final PushController pushController;
    private final AppSettings appSettings;
    private final PushStore pushStore;
    private final Context context;

    public MigrationToNPNSApi1513(SharedPreferences lPrefs, SharedPreferences dwdPrefs, SharedPreferences lhpPrefs,
                                  RegionRepository regionRepository, PushController pushController,
                                  AppSettings appSettings, PushStore pushStore, Context context) {

        this.localPrefs = lPrefs;
        this.dwdPrefs = dwdPrefs;
        this.lhpPrefs = lhpPrefs;
        this.regionRepository = regionRepository;
        this.pushController = pushController;
        this.appSettings = appSettings;
        this.pushStore = pushStore;
        this.context = context;
    }

    // Does nothing once the NPNS migration has been marked as done.
    public Completable migrate() {

        // The flag defaults to false, so an install that never stored it goes through the
        // migration.
        if (localPrefs.getBoolean("NPNSMigration", false)) {
            return Completable.complete();
        }

        // Both helpers run their synchronous work as soon as migrate() is called. The registration
        // Completable is subscribed only after the first one completes.
        return migrateLocalPreferences2()
                .andThen(registerNPNSPreferences2());
    }

    private Completable migrateLocalPreferences2() {
        LogUtil.debug(TAG, "migrateLocalPreferences()");
        if (localPrefs != null) {
            // The old "loc" key is always removed. "myLocation" is written only when "loc" was
            // true, so a false value leaves "myLocation" untouched.
            if (localPrefs.contains("loc")) {
                LogUtil.info(TAG, "migrate myLocation lokal Preference");
                boolean myLocation = localPrefs.getBoolean("loc", false);
                localPrefs.edit().remove("loc").apply();
                if (myLocation) {
                    localPrefs.edit().putBoolean("myLocation", true).apply();
                }
            }
            // An existing version code is kept. Only a missing key receives 2486.
            if (!localPrefs.contains("androidVersionCode")) {
                LogUtil.info(TAG, "write versionCode lokal Preference");
                localPrefs.edit().putInt("androidVersionCode", 2486).apply();
            }
        }

        // dwd push defaults to true here, so severity is removed only when push was explicitly
        // stored as false.
        if (dwdPrefs != null && !dwdPrefs.getBoolean("push", true)) {
            LogUtil.info(TAG, "delete dwdLevel lokal Preference");
            dwdPrefs.edit().remove("severity").apply();
        }

        // lhp push defaults to false, so a missing key also removes severity. When push is true,
        // any stored severity is replaced by the name of Severity.Unknown.
        if (!lhpPrefs.getBoolean("push", false)) {
            LogUtil.info(TAG, "delete lhpLevel lokal Preference");
            lhpPrefs.edit().remove("severity").apply();
        } else {
            LogUtil.info(TAG, "add lhpLevel lokal Preference");
            lhpPrefs.edit().putString("severity", Severity.Unknown.name()).apply();
        }

        // A null result skips saving. Otherwise the wrapper's list is passed to saveRegions as it
        // is.
        RegionsWrapper regionsWrapper = d.a.a.a.a.h.b_2.a(regionRepository.getPreferences(), "regions", RegionsWrapper.class);
        if (regionsWrapper != null) {
            LogUtil.info(TAG, "migrate regions lokal Preference");
            regionRepository.saveRegions(regionsWrapper.getRegions());
        }

        return Completable.complete();
    }

    private Completable registerNPNSPreferences2() {
        LogUtil.debug(TAG, "registerNPNSPreferences()");
        // setRegistered(false) runs immediately, before anything subscribes. The register(true)
        // Completable is built now but is subscribed only after unregister completes.
        pushController.setRegistered(false);
        return pushController.unregister().andThen(RegistrationHelper.create(pushController, appSettings, regionRepository, pushStore, localPrefs, context).register(true));
    }

    @Override
    public String toString() {
        return MigrationToNPNSApi1513.class.getSimpleName();
    }

    @Keep
    public class RegionsWrapper {

        private List<Region> regions;

        public List<Region> getRegions() {
            return regions;
        }

        public void setRegions(List<Region> regions) {
            this.regions = regions;
        }
    }
}
