package app.main;

import app.component.AppComponent;
import app.core.CoreApplication;
import app.network2.ConnectivityMonitor;
import app.tracker.TrackerComponent;
import theme.ThemeProvider;
import theme.ThemeState;

/**
 * Holds the one process-wide application object and the connectivity monitor it starts.
 */
public abstract class BaseApplication extends CoreApplication implements AppComponent, TrackerComponent, ThemeProvider{
    public static final String tag = "b";

    private ConnectivityMonitor cacheHelper;

    private ThemeState themeState;

    /**
     * Set only in onCreate, so getInstance returns null until the platform has created the
     * application.
     */
    private static BaseApplication instance;
    public static BaseApplication getInstance(){

        return instance;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    @Override
    public ConnectivityMonitor getConnectivityMonitor(){
        return cacheHelper;
    }

    /**
     * Created on first use, on the main thread.
     */
    @Override
    public ThemeState getThemeState() {
        if (themeState == null) {
            themeState = new ThemeState(this);
        }
        return themeState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the monitor is built, so code reached from the ConnectivityMonitor
        // constructor already sees a non-null getInstance().
        instance = this;

        cacheHelper = new ConnectivityMonitor(this);
        // Listening starts once per process, here, and stops only in onTerminate.
        cacheHelper.startListening();
    }
    /**
     * The platform calls onTerminate only in emulated process environments, so this stop is not
     * reached on a real device.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        cacheHelper.stopListening();
    }
}
