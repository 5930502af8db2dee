/*
 * Converts legacy regions into dashboard regions, saves them, and removes legacy databases, files
 * and preference keys. Two fixed region ids become a DashboardRegion built from a boolean. Every
 * other id is looked up in the migration geo database and skipped when no record comes back. All
 * work, including the blocking geo queries, happens when migrateRegions is called, and the
 * returned Completable is already complete.
 */
package app.migration;

import android.content.SharedPreferences;

import app.geo.RegionRecord;
import app.logging.Logger;
import app.ui.WktGeometry;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.database.geo_migration.MigrationGeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.RegisterValue;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import app.dashboard.regions.DashboardRegionRepository;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class NinaMigration {

    private final static String logTag = "y";

    private final PushController pushController;
    /**
     * These preferences are only written in deleteOldData, where each loses one key.
     */
    private final SharedPreferences npnsPrefs, devicePrefs;
    private final BbkApplication application;
    private final DashboardRegionRepository regionRepository;
    private final MigrationGeoDatabase geoDatabase;

    public NinaMigration(BbkApplication application,
                         PushController pushController,
                         SharedPreferences npnsPrefs,
                         SharedPreferences devicePrefs,
                         DashboardRegionRepository regionRepository,
                         MigrationGeoDatabase geoDatabase
                         ) {
        this.pushController = pushController;
        this.npnsPrefs = npnsPrefs;
        this.devicePrefs = devicePrefs;
        this.regionRepository = regionRepository;
        this.geoDatabase = geoDatabase;
        this.application = application;
    }

    public Completable migrateRegions() {

        Logger.verbose(logTag, "NINA3 Migration started");

        Logger.verbose(logTag, "Migration - get Region Preferences");
        List<Region> regions = regionRepository.getRegions();

        List<DashboardRegion> dashboardRegions = new ArrayList<>();

        for (Region region : regions) {

            // The two special ids need no geo lookup. Each becomes a DashboardRegion built from a
            // boolean: true for "00001" and false for "00000".
            if (region.getId().equals("00001")) {
                dashboardRegions.add(new DashboardRegion(true));

            } else if (region.getId().equals("00000")) {
                dashboardRegions.add(new DashboardRegion(false));

            } else {
                // Blocks on the io scheduler until the record lookup finishes. A null result drops
                // that region from the migrated list.
                RegionRecord record = geoDatabase.getMigrationGeoDao().getRegionById(region.getId()).subscribeOn(Schedulers.io()).blockingGet();

                if (record != null) {
                    // The record's central point, parsed from WKT into a LatLng, serves as the
                    // position, and the list argument starts empty.
                    dashboardRegions.add(new DashboardRegion(record, new ArrayList<>(), WktGeometry.getLatLngForPoint(record.centralPoint)));
                }
            }
        }



        RegisterValue value = new RegisterValue(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        for (DashboardRegion region : dashboardRegions) {
            value.addRegisterValue(region.getRegisterValue());
        }

        // Saving comes before deleteOldData, so legacy data is removed only after the new list is
        // stored. An exception in the loop above leaves everything in place.
        regionRepository.saveRegions(dashboardRegions);

        deleteOldData(application);

        // The same reset as in MainMigration: an old push service version clears the registered
        // flag and records the version.
        if (pushController.getPushServiceVersion() < 1) {
            pushController.setDeviceRegistered(false);
            pushController.markPushServiceVersion();
        }

        return Completable.complete();
    }

    private void deleteOldData(BbkApplication application) {
        Logger.verbose(logTag, "Migration - Delete old Data");
        // deleteDatabase and deleteFile return false for entries that do not exist rather than
        // throwing, so repeated runs just find nothing to delete.
        application.deleteDatabase("ninav3");
        application.deleteDatabase("warning_ohne_database");
        application.deleteFile("regions");
        // Files with the status_ prefix are matched by scanning the app's file list.
        for (String name : application.fileList()) {
            if (name.startsWith("status_")) {
                application.deleteFile(name);
            }
        }

        npnsPrefs.edit().remove("NPNSMigration").apply();
        devicePrefs.edit().remove("isDeviceRegistered").apply();
    }
}
