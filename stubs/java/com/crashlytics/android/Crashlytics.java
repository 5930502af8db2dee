// Stand-in for Fabric Crashlytics' Crashlytics kit (not served by any registry): the static
// logging entry points, handed on to the served Firebase Crashlytics through the kit's
// CrashlyticsCore once Fabric.with has started the kit (before that they do nothing).
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /** The kit started by Fabric.with, or null. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    /** Adds the message to the Crashlytics log. */
    public static void log(String msg) {
        Crashlytics kit = getInstance();
        if (kit != null) {
            kit.core.log(msg);
        }
    }

    /** Adds the message to the Crashlytics log and also writes it to logcat. */
    public static void log(int priority, String tag, String msg) {
        Crashlytics kit = getInstance();
        if (kit != null) {
            kit.core.log(priorityLetter(priority) + "/" + tag + " " + msg);
            Log.println(priority, tag == null ? "Crashlytics" : tag, msg == null ? "null" : msg);
        }
    }

    private static String priorityLetter(int priority) {
        switch (priority) {
            case Log.VERBOSE: return "V";
            case Log.DEBUG: return "D";
            case Log.INFO: return "I";
            case Log.WARN: return "W";
            case Log.ERROR: return "E";
            case Log.ASSERT: return "A";
            default: return String.valueOf(priority);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
