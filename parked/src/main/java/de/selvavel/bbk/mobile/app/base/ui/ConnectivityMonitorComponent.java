package de.selvavel.bbk.mobile.app.base.ui;

import de.selvavel.bbk.mobile.app.base.net.ConnectivityMonitor;

/**
 * Gives access to a ConnectivityMonitor without naming its implementation.
 */
public interface ConnectivityMonitorComponent {

    ConnectivityMonitor getConnectivityMonitor();
}
