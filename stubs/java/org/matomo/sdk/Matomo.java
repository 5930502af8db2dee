// Stand-in for the Matomo Android SDK's Matomo (not served by any registry): the process-wide
// entry point that holds the application context the trackers use for their offline cache.
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static Matomo instance;

    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new Matomo(app != null ? app : context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
