package app.analytics;

import android.os.Bundle;

import crashlog.CrashLogger;

/**
 * Stellt das Interface zur Verfügung, wenn kein Firebase-Analytics-Code enthalten ist.
 */
public class NoOpAnalyticsLogger implements AnalyticsLogger {

    @Override
    public void logEvent(String name, Bundle params) {
        // The event is dropped and name and params are ignored; only a debug line is written.
        CrashLogger.getInstance().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }


}
