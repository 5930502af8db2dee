package app.ui;

import android.content.Context;

/**
 * Base URL the app loads the onboarding pages from; the same server base URL as {@link ServerConfig}.
 */
public final class ServerUrls {

    private ServerUrls() {
    }

    public static String getBaseUrl(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
