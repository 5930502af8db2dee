/*
 * Lets an implementing component supply its ConnectivityMonitor to callers.
 */
package de.selvavel.bbk.mobile.app.base.ui;

import app.network2.ConnectivityMonitor;

public interface ConnectivityMonitorComponent {

    ConnectivityMonitor getConnectivityMonitor();
}
