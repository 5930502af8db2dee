package de.selvavel.bbk.mobile.app.base;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import androidx.multidex.MultiDexApplication;

import de.selvavel.bbk.mobile.app.base.migration.MigrationController;
import de.selvavel.bbk.mobile.app.base.migration.MigrationFailedException;
import de.selvavel.bbk.mobile.app.base.net.ConnectivityMonitor;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManagerComponent;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerComponent;
import de.selvavel.bbk.mobile.app.base.ui.ConnectivityMonitorComponent;

/**
 * Provides global entry points to the application.
 * This provides access to a main application context object
 * Further this class allows the implementations to define their
 * {@link #registerMigrationScripts(MigrationController)}.
 * <p>
 * Caution: Be careful when adding task here, they will be executed on application creation which will
 * probably increase startup time.
 */
public abstract class BaseApplication extends MultiDexApplication implements ConnectivityMonitorComponent, TrackerComponent,
        DownloadManagerComponent {

    public static final String TAG = BaseApplication.class.getSimpleName();

    private static BaseApplication instance;
    private ConnectivityMonitor connectivityMonitor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before migrations run so that scripts calling get() see this instance.
        instance = this;

        try {
            // The installed versionCode decides which registered migration scripts still have to
            // run.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Migration progress is kept in its own private preference file.
            SharedPreferences sharedPreferences = getSharedPreferences("migration", MODE_PRIVATE);
            final MigrationController migrationController = new MigrationController(packageInfo.versionCode, sharedPreferences);
            registerMigrationScripts(migrationController);
            // Runs during onCreate, so all migration work adds to startup time.
            migrationController.doMigration();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Startup is aborted rather than continuing with data that was never migrated.
            throw new MigrationFailedException();
        }

        // Created only after migration finishes, so receivers never see data that is not yet
        // migrated.
        connectivityMonitor = new ConnectivityMonitor(this);
        connectivityMonitor.registerReceivers();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        connectivityMonitor.unregisterReceivers();
    }

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication get() {
        return instance;
    }

    @Override
    public ConnectivityMonitor getConnectivityMonitor() {
        return connectivityMonitor;
    }

    /**
     * Register all migration scripts that convert older persisted data to the newest structure.
     *
     * @param migrationController controller that accepts migration scripts and runs them step wise when needed.
     */
    protected abstract void registerMigrationScripts(MigrationController migrationController);
}
