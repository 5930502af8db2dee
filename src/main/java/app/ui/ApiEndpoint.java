package app.ui;

import android.content.Context;

/**
 * Base URL the app loads single warnings from; the same server base URL as {@link ServerConfig}.
 */
public final class ApiEndpoint {

    private ApiEndpoint() {
    }

    public static String getBaseUrl(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
