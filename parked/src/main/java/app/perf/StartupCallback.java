/*
 * Calls FirebasePerformance.initialize once the app-state monitor reports initialization.
 */
package app.perf;

import monitor.AppStateMonitor;

public final class StartupCallback implements AppStateMonitor.Callback {
    @Override
    public void onInitialized() {
        FirebasePerformance.initialize();
    }
}
