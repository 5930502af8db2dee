package de.selvavel.bbk.mobile.app.migration;

import android.content.Context;
import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.database.geo_migration.MigrationGeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import java.io.File;
import java.util.concurrent.Callable;

import app.dashboard.CoronaActions;
import app.dashboard.regions.DashboardRegionRepository;
import app.logging.Logger;
import app.main.PreferenceStore;
import app.migration.BshFlagReset;
import app.migration.DwdSeverityFix;
import app.migration.MainMigration;
import app.migration.NinaMigration;
import app.migration.OldCacheCleanup;
import app.migration.PoliceSeverityMigration;
import app.push.PushRegistrationManager;
import app.settings2.SeverityViewModel;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Brings the data of an older installed version up to date at application start. Each step runs
 * once: it is skipped while its flag is set in the app preferences and sets the flag when it has
 * completed. The push registration sets all flags when a device registers for the first time, so
 * a new installation has nothing to migrate. A failed step leaves its flag unset and is tried on
 * the next start; the error goes to the application's error relay, where MainActivity shows it.
 */
public class MigrationHandler {

    private static final String TAG = "MigrationHandler";

    static final String NINA3 = "NINA3Migration";
    static final String NINA3_2_2 = "NINA3_2_2Migration";
    static final String BSH = "BshMigration";
    static final String DWD = "Migration_3_4_2_DWD";
    static final String POLICE = "PoliceMigration";

    private static final String[] FLAGS = {NINA3, NINA3_2_2, BSH, DWD, POLICE};

    private final BbkApplication application;
    private final PushController pushController;
    private final SubscribeChannelController subscribeChannelController;
    private final DashboardRegionRepository regionRepository;
    private final GeoDatabase geoDatabase;
    private final MigrationGeoDatabase migrationGeoDatabase;
    private final CoronaActions settings;
    private final SharedPreferences preferences;

    private Disposable running;

    public MigrationHandler(BbkApplication application, PushController pushController,
                            SubscribeChannelController subscribeChannelController,
                            DashboardRegionRepository regionRepository, GeoDatabase geoDatabase,
                            MigrationGeoDatabase migrationGeoDatabase, CoronaActions settings) {
        this.application = application;
        this.pushController = pushController;
        this.subscribeChannelController = subscribeChannelController;
        this.regionRepository = regionRepository;
        this.geoDatabase = geoDatabase;
        this.migrationGeoDatabase = migrationGeoDatabase;
        this.settings = settings;
        this.preferences = PreferenceStore.getInstance(application).getPreferences();
    }

    /**
     * True once every migration step has completed (or was not needed).
     */
    public static boolean isMigrationComplete(Context context) {
        SharedPreferences preferences = PreferenceStore.getInstance(context).getPreferences();
        for (String flag : FLAGS) {
            if (!preferences.getBoolean(flag, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the steps that have not run yet, one after the other, off the main thread.
     */
    public void checkAndScheduleMigrations() {
        if (isMigrationComplete(application)) {
            Logger.verbose(TAG, "no migration needed");
            return;
        }
        if (!hasOldData()) {
            // A new installation: nothing was stored by an older version.
            Logger.verbose(TAG, "new installation, nothing to migrate");
            markAll();
            return;
        }

        Logger.info(TAG, "start migrations");
        SharedPreferences devicePrefs = PushRegistrationManager.getCertaPreferences(application);
        SharedPreferences ralsavioPrefs = SeverityViewModel.Companion.getPrefs(Provider.ralsavio, application);
        SharedPreferences dwdPrefs = SeverityViewModel.Companion.getPrefs(Provider.dwd, application);
        SharedPreferences lhpPrefs = SeverityViewModel.Companion.getPrefs(Provider.lhp, application);

        Completable migrations = new OldCacheCleanup(application).deleteOldCache()
                .andThen(step(NINA3, () -> new NinaMigration(application, pushController, preferences, devicePrefs,
                        regionRepository, migrationGeoDatabase).migrateRegions()))
                .andThen(step(NINA3_2_2, () -> new MainMigration(application, pushController, regionRepository,
                        geoDatabase, subscribeChannelController, settings, ralsavioPrefs, dwdPrefs, lhpPrefs).runMigration()))
                .andThen(step(BSH, () -> new BshFlagReset(application).disableFlag()))
                .andThen(step(DWD, () -> new DwdSeverityFix(application).fixUnknownSeverity()))
                .andThen(step(POLICE, () -> new PoliceSeverityMigration(application, pushController).migrate()));

        running = migrations
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Logger.info(TAG, "migrations complete"), this::onMigrationError);
    }

    /**
     * The step is built only when it runs, and only when its flag is not set yet.
     */
    private Completable step(String flag, Callable<Completable> migration) {
        return Completable.defer(() -> {
            if (preferences.getBoolean(flag, false)) {
                return Completable.complete();
            }
            Logger.verbose(TAG, "migration step " + flag);
            return migration.call().doOnComplete(() -> preferences.edit().putBoolean(flag, true).apply());
        });
    }

    private void onMigrationError(Throwable error) {
        Logger.errorWithCause(TAG, "migration failed: " + error.getMessage(), error);
        application.getErrorRelay().postValue(error);
    }

    /**
     * An older version left its regions file, its database or a registered version code behind.
     */
    private boolean hasOldData() {
        return new File(application.getFilesDir(), "regions").exists()
                || application.getDatabasePath("ninav3").exists()
                || preferences.contains("androidVersionCode")
                || PushRegistrationManager.getCertaPreferences(application).contains("isDeviceRegistered");
    }

    private void markAll() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String flag : FLAGS) {
            editor.putBoolean(flag, true);
        }
        editor.apply();
    }
}
