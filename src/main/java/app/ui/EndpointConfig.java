package app.ui;

import android.content.Context;

/**
 * Base URL the app loads the corona map from; the same server base URL as {@link ServerConfig}.
 */
public final class EndpointConfig {

    private EndpointConfig() {
    }

    public static String baseUrl(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
