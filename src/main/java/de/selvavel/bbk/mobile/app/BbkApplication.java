/*
 * Builds the app's shared services once, at process start in onCreate, and hands them out through
 * the provider interfaces it implements. onCreate creates them in a fixed order: tracker and
 * feature config, then the push controller and region storage, then super.onCreate, then the
 * permission repository, location source, alert manager, three Room databases, subscription
 * controller, and finally the warning source, which is handed back to the push controller. Fields
 * are assigned only in onCreate (alertManager also in initAlertManager), so a getter called before
 * onCreate has reached its field returns null. RxJava subscriptions are collected in disposables,
 * and the process's foreground and background state is published through inBackground.
 */
package de.selvavel.bbk.mobile.app;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;
import de.selvavel.bbk.mobile.app.base.database.corona_map.WelraRaDatabase;
import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;
import de.selvavel.bbk.mobile.app.base.database.geo_migration.MigrationGeoDatabase;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.migration.MigrationHandler;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import io.reactivex.exceptions.UndeliverableException;

import java.io.File;
import java.io.IOException;

import app.main.BaseApplication;
import app.main.PreferenceStore;
import app.main.Settings;

import alert.AlertManager;
import alert.AlertManagerFactory;
import alert.AlertManagerProvider;

import callback.PushCallback;

import app.push.PushRegistrationManager;

import app.registration.PushControllerProvider;

import app.dashboard.ConfigProvider;
import app.dashboard.ConfigProvider2;
import app.dashboard.CoronaActions;
import app.dashboard.FeatureConfig;
import app.dashboard.FirebaseFeatureConfig;
import app.dashboard.LocationPermissionManager;
import app.dashboard.RemoteConfigSource;
import app.dashboard.RemoteValueReader;

import app.location2.FusedLocationSource;
import app.location2.LocationSource;
import app.location2.LocationSourceProvider;

import app.region2.RegionSubscriptionController;

import androidx.room.Room;

import settings.SettingsComponent;

import app.dashboard.regions.DashboardRegionRepository;

import tracking.Tracker;

import app.analytics2.MatomoTracker;

import app.init.AppInitializer;

import app.logging.Logger;

import app.res.RepairTask;

import app.settings2.SeverityViewModel;

import retry.RetryWithDelay;

import storage.FilesDirHelper;
import storage.RegionStorage;

import app.component.AppComponent;

import app.pushservice.PushApi;

import locale.LocaleHelper;

public class BbkApplication extends BaseApplication implements PushControllerProvider, SettingsComponent, ConfigProvider2, ConfigProvider,
        AlertManagerProvider, LocationSourceProvider, AppComponent, OnMapsSdkInitializedCallback, DefaultLifecycleObserver {

    /**
     * Holds the subscriptions made in registerVersionCodeIfNeeded and at the end of onCreate;
     * onTerminate clears it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private static final String TAG = BbkApplication.class.getSimpleName();

    /**
     * Assigned in onCreate before most services exist, so getInstance2 returns null before
     * onCreate and a partly built application while onCreate is still running.
     */
    private static BbkApplication instance2;

    private PushController pushController;
    private DashboardRegionRepository messageService;
    public GeoDatabase geoDatabase;
    private MigrationGeoDatabase migrationGeoDatabase;
    private WelraRaDatabase welraRaDatabase;

    private AlertManager alertManager;
    private SubscribeChannelController subscribeChannelController;
    private CoronaActions repository;

    private RemoteValueReader appSettings;
    private FeatureConfig featureConfig;
    private Tracker tracker;
    private FusedLocationSource locationSource;
    private final MutableLiveData<Throwable> errorRelay = new MutableLiveData<>();
    /**
     * Set only by onStart and onStop below, so it holds null until the first process lifecycle
     * event arrives.
     */
    public MutableLiveData<Boolean> inBackground = new MutableLiveData<>();

    /**
     * Installed in onCreate as the global RxJava error handler. It unwraps one level of
     * UndeliverableException, drops IOException and InterruptedException, and logs anything else.
     * A wrapper with no cause becomes null and passes silently.
     */
    private static void handleUndeliverable(Throwable th) throws Exception {
        if (th instanceof UndeliverableException) {
            th = th.getCause();
        }

        // The test runs on the unwrapped cause, so an IOException wrapped in
        // UndeliverableException is dropped as well.
        boolean ignore = th instanceof IOException || th instanceof InterruptedException;
        if (ignore) return;

        if (th != null) {
            Logger.errorWithCause(TAG, "Undeliverable exception received: " + th.getMessage(), th);
        }
    }

    /**
     * Success callback of the registration in registerVersionCodeIfNeeded; storing the value that
     * was sent makes the lower-than check there fail, so later calls send nothing.
     */
    private static void storeVersionCode(SharedPreferences preferences) throws Exception {
        Logger.info(TAG, "versionCode registered");
        preferences.edit().putInt("androidVersionCode", 4549).apply();
    }
    
    private static void logError(Throwable throwable) throws Exception {
        Logger.error(TAG, "Error: " + throwable.getMessage());
    }

    private void enableWebDebugging() {
        // FLAG_DEBUGGABLE is set only for debuggable builds, so WebView remote debugging stays off
        // in all other builds.
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @SuppressWarnings({"unused"})
    public static BbkApplication getInstance2() {
        return instance2;
    }

    public void registerVersionCodeIfNeeded() {
        // Registers the current version code once, after the migration has been done
        SharedPreferences preferences = PreferenceStore.getInstance(this).getPreferences();
        // Reads -1 when nothing is stored yet; for example, -1 < 4549 triggers a send, and after
        // success 4549 is stored and the same check skips the send.
        int versionCodeRegistered = preferences.getInt("androidVersionCode", -1);
        // Both conditions are required: the push registration must exist and the migration flag
        // must be true; otherwise nothing is sent, even when the stored value is low.
        if (pushController.isDeviceRegistered() && preferences.getBoolean("NINA3Migration", false)) {
            if (versionCodeRegistered < 4549) {
                Logger.info(TAG, "registerVersionCode");
                final int retryCount = 2;
                final int delayInMs = 1500;
                // Retry policy built from a count of 2 and a delay of 1500 ms; the error callback
                // only logs, so after a final failure the stored value stays low and the next call
                // tries again.
                RetryWithDelay retry = new RetryWithDelay(retryCount, delayInMs);

                disposables.add(pushController.registerPreference("androidVersionCode", 4549)
                        .retryWhen(retry)
                        .subscribe(() -> storeVersionCode(preferences), throwable -> logError(throwable)));
            }
        }

    }

    /**
     * Builds a fresh alert manager from the current tracker and feature config and starts it, with
     * the same arguments as onCreate. Called again for every update featureConfig reports.
     */
    public void initAlertManager() {
        alertManager = null;
        // If the factory throws, alertManager stays null, because it was cleared on the line
        // above.
        alertManager = AlertManagerFactory.create(new PushCallback(this), tracker, this, featureConfig);
        alertManager.start(this);
    }

    @Override
    public FeatureConfig getConfig() {
        return this.featureConfig;
    }

    @Override
    public SubscribeChannelController getSubscribeChannelController() {
        return this.subscribeChannelController;
    }

    @Override
    public RemoteValueReader getValueReader() {
        return this.appSettings;
    }

    @Override
    public Tracker getCache() {
        return this.tracker;
    }

    @Override
    public PushController getPushController() {
        return this.pushController;
    }

    @Override
    public CoronaActions getRepository() {
        return this.repository;
    }

    @Override
    public AlertManager getAlertManager() {
        return this.alertManager;
    }

    @Override
    public LocationSource getLocationSource() {
        return this.locationSource;
    }

    @Override
    public void onMapsSdkInitialized(com.google.android.gms.maps.MapsInitializer.Renderer renderer) {
        // The Maps SDK reports which renderer it picked; the choice is only logged here and
        // changes nothing else.
        switch (renderer) {
            case LATEST:
                Logger.debug("MapsSdk", "The latest version of the renderer is used.");
                break;
            case LEGACY:
                Logger.debug("MapsSdk", "The legacy version of the renderer is used.");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        AppInitializer.start();
        enableWebDebugging();

        // The process-wide lifecycle drives onStart and onStop below for the app as a whole, not
        // for each activity.
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.addObserver(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Set here, before the services below are built.
        instance2 = this;
        FontUtil.loadTypefaces(this);

        tracker = new MatomoTracker(this);

        appSettings = new RemoteConfigSource();
        featureConfig = new FirebaseFeatureConfig();

        // pushController takes tracker, and the constructors below take pushController, tracker and
        // messageService, so these must stay above them.
        pushController = new PushRegistrationManager(tracker, PushRegistrationManager.getCertaPreferences(this), this, PreferenceStore.getInstance(this).getPreferences(), 4549);

        messageService = new RegionStorage(getApplicationContext(), FilesDirHelper.getFilesDirPath(this));

        // Runs after the push controller and region storage exist, and before the repository,
        // which reads getConnectivityMonitor().
        super.onCreate();

        LocaleHelper.setLocale(this, LocalisationUtil.Language.DEUTSCH.getPrefixForLocale());

        // repository has to exist before locationSource, subscribeChannelController,
        // MigrationHandler and Settings.enabled, which all take or read it.
        repository = new LocationPermissionManager(pushController, tracker, PreferenceStore.getInstance(this).getPreferences(), this, getConnectivityMonitor().getConnectivityStatus());
        locationSource = new FusedLocationSource(repository, this);
        // The first alert manager is created here but not started until the databases below have
        // been built.
        alertManager = AlertManagerFactory.create(new PushCallback(this), tracker, this, featureConfig);

        // Each database is prefilled from a packaged asset when it is first opened.
        // fallbackToDestructiveMigration makes Room drop and rebuild it when the schema version
        // changes without a migration path, so locally written rows are lost.
        geoDatabase = Room.databaseBuilder(getApplicationContext(), GeoDatabase.class, "geo_database")
                .createFromAsset("database/NINA2019.sqlite")
                .fallbackToDestructiveMigration()
                .build();

        migrationGeoDatabase = Room.databaseBuilder(getApplicationContext(), MigrationGeoDatabase.class, "migration_geo_database")
                .createFromAsset("database/NINA2015_Kreise.sqlite")
                .fallbackToDestructiveMigration()
                .build();

        welraRaDatabase = Room.databaseBuilder(getApplicationContext(), WelraRaDatabase.class, "corona_map_database")
                .createFromAsset("database/NINA2018_Kreise.sqlite")
                .fallbackToDestructiveMigration()
                .build();

        alertManager.start(this);
        // Takes locationSource and repository, so it must come after both.
        subscribeChannelController = new RegionSubscriptionController(this, messageService, pushController, locationSource, tracker, repository, getApplicationContext());
        // Takes subscribeChannelController, geoDatabase and messageService, so it must follow
        // their construction.
        PushApi warningSource = createWarningSource();

        pushController.setPushApi(warningSource);

        // Set only after the services above are constructed; errors that become undeliverable
        // before this line reach RxJava's default handler instead.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(BbkApplication::handleUndeliverable);

        // One-time removal of the stored zoom tables file
        SharedPreferences preferences = PreferenceStore.getInstance(this).getPreferences();
        // Checks with contains, not getBoolean, so any stored value marks the cleanup as done; the
        // delete result is ignored, so a missing file is fine.
        if (!preferences.contains("googleBugFixed")) {
            File zoomTableData = new File(getFilesDir(), "ZoomTables.data");
            zoomTableData.delete();
            preferences.edit().putBoolean("googleBugFixed", true).apply();
        }

        // Copied once at startup; this class does not update it later.
        Settings.enabled = repository.isEnabled();

        // Built last among the services because it takes the databases, the subscription
        // controller and the repository.
        new MigrationHandler(this, pushController, subscribeChannelController, messageService, geoDatabase, migrationGeoDatabase, repository)
                .checkAndScheduleMigrations();

        // Every update from featureConfig rebuilds the alert manager through initAlertManager. The
        // handle is kept in disposables, which onTerminate clears.
        disposables.add(featureConfig.observeUpdates().subscribe(this::initAlertManager));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info(TAG, "onLowMemory()");
        tracker.reportLowMemory();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);

        // setValue must run on the main thread, which is where the lifecycle delivers onStart and
        // onStop.
        inBackground.setValue(Boolean.FALSE);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);

        inBackground.setValue(Boolean.TRUE);
    }

    @Override
    public void onTerminate() {
        // Android does not call onTerminate on real devices, so these subscriptions normally live
        // as long as the process.
        super.onTerminate();

        disposables.clear();
    }

    public WelraRaDatabase getWelraRaDatabase() {
        return welraRaDatabase;
    }

    public DashboardRegionRepository getMessageService() {
        return this.messageService;
    }

    public GeoDatabase getGeoDatabase() {
        // The same instance is also reachable through the public geoDatabase field.
        return geoDatabase;
    }

    public MutableLiveData<Throwable> getErrorRelay() {
        return this.errorRelay;
    }

    public MigrationGeoDatabase getMigrationGeoDatabase() {
        return migrationGeoDatabase;
    }

    /**
     * Builds a RepairTask with one preferences store per provider plus the general store. All six
     * are SharedPreferences, so the argument order (ralsavio, dwd, lhp, bsh, police, general) must
     * match the constructor; a swap would still compile.
     */
    public PushApi createWarningSource() {
        // This is the general store, passed last to RepairTask.
        SharedPreferences prefs = PreferenceStore.getInstance(this).getPreferences();
        SeverityViewModel.Companion companion = SeverityViewModel.Companion;
        SharedPreferences prefsRalsavio = companion.getPrefs(Provider.ralsavio, this);
        SharedPreferences prefsDwd = companion.getPrefs(Provider.dwd, this);
        SharedPreferences prefsLhp = companion.getPrefs(Provider.lhp, this);
        SharedPreferences prefsBsh = companion.getPrefs(Provider.bsh, this);
        SharedPreferences prefsPolice = companion.getPrefs(Provider.police, this);

        return new RepairTask(pushController, messageService, geoDatabase, subscribeChannelController, prefsRalsavio, prefsDwd, prefsLhp, prefsBsh, prefsPolice, prefs);
    }
}
