package app.util2;

import android.content.Context;

import app.ui.ServerConfig;

/**
 * Base URL the warnings named in a push message are loaded from; the same server base URL as
 * {@link ServerConfig}.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static String getBaseUrl(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
