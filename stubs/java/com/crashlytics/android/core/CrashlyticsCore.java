// Stand-in for Fabric Crashlytics' CrashlyticsCore (not served by any registry): the reporting
// kit. It hands its work on to the served Firebase Crashlytics; a core built with disabled(true)
// does nothing.
package com.crashlytics.android.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {
    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /** Records a non-fatal exception with Firebase Crashlytics. */
    public void logException(Throwable throwable) {
        if (!disabled && throwable != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /** Adds a line to the log sent with the next report. */
    public void log(String message) {
        if (!disabled && message != null) {
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
