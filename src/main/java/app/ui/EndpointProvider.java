package app.ui;

import android.content.Context;

/**
 * Base URL the app loads the providers' map data from; the same server base URL as {@link ServerConfig}.
 */
public final class EndpointProvider {

    private EndpointProvider() {
    }

    public static String getEndpoint(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
