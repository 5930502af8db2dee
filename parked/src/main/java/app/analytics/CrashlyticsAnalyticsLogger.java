/*
 * Implements AnalyticsLogger by passing each event unchanged to the injected AnalyticsBridge.
 */
package app.analytics;

import android.os.Bundle;

import connector.AnalyticsBridge;

/**
 * Leitet ein Crashlytics-Event an Firebase Analytics weiter
 */
public class CrashlyticsAnalyticsLogger implements AnalyticsLogger {

    private final AnalyticsBridge analytics;

    public CrashlyticsAnalyticsLogger(AnalyticsBridge analytics) {
        this.analytics = analytics;
    }


    @Override
    public void logEvent(String name, Bundle params) {
        // The fixed "clx" string goes ahead of the event name and bundle on every call.
        analytics.logEvent("clx", name, params);
    }


}
