package app.component;

import app.network2.ConnectivityMonitor;

/**
 * App-wide objects the application hands out to screens and controllers.
 */
public interface AppComponent {

    /**
     * The monitor whose status tells whether the device is online.
     */
    ConnectivityMonitor getConnectivityMonitor();
}
