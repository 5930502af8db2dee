package app.ui;

import android.content.Context;

import de.selvavel.bbk.mobile.app.R;

/**
 * Base URL of the app's backend servers (warnings, dashboards, map data, labels, html pages,
 * system messages, onboarding and corona data). It is read from the one string resource
 * {@code server_base_url}; the other URL classes of the app hand out this same value.
 */
public final class ServerConfig {

    private static final String REGISTRATION_PATH = "push/v2/";

    private ServerConfig() {
    }

    /**
     * The base URL ends with "/", as Retrofit requires for a base URL.
     */
    public static String getBaseUrl(Context context) {
        String baseUrl = context.getString(R.string.server_base_url);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Base URL of the push registration API (device address and preferences), a path below the
     * server base URL.
     */
    public static String getRegistrationUrl(Context context) {
        return getBaseUrl(context) + REGISTRATION_PATH;
    }
}
