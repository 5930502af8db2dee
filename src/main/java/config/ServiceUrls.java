package config;

import android.content.Context;

import app.ui.ServerConfig;

/**
 * Base URL the event codes are loaded from; the same server base URL as {@link ServerConfig}.
 */
public final class ServiceUrls {

    private ServiceUrls() {
    }

    public static String baseUrl(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
