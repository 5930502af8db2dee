/*
 * Application base class that keeps the running instance in a static field for global lookup and
 * owns one ConnectivityMonitor for the app's lifetime. onCreate sets both up and onTerminate stops
 * the monitor.
 */
package app.main;

import app.component.AppComponent;
import app.core.CoreApplication;
import app.network2.ConnectivityMonitor;
import app.tracker.TrackerComponent;

public abstract class BaseApplication extends CoreApplication implements AppComponent, TrackerComponent{
    public static final String tag = "b";

    private ConnectivityMonitor connectivityMonitor;

    /**
     * Assigned only in onCreate, so getInstance returns null if it is called before the
     * application has been created.
     */
    private static BaseApplication instance;
    public static BaseApplication getInstance(){

        return instance;
    }

    @Override
    public ConnectivityMonitor getConnectivityMonitor(){
        return connectivityMonitor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before the monitor exists, so code that reaches getInstance
        // during this window gets a null monitor.
        instance = this;

        connectivityMonitor = new ConnectivityMonitor(this);
        connectivityMonitor.startListening();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the monitor created in onCreate after the superclass has finished its own
        // teardown.
        connectivityMonitor.stopListening();
    }
}
