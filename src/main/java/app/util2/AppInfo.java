package app.util2;

import android.content.Context;

import app.ui.ServerConfig;

/**
 * Where the app's information for users (system messages, update notes) is loaded from; the same
 * server base URL as {@link ServerConfig}.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String get(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
