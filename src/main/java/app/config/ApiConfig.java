package app.config;

import android.content.Context;

import app.ui.ServerConfig;

/**
 * Base URL the cell broadcast messages are loaded from; the same server base URL as
 * {@link ServerConfig}.
 */
public final class ApiConfig {

    private ApiConfig() {
    }

    public static String fromContext(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
