package app.ui;

import android.content.Context;

/**
 * Base URL the app loads the corona district information from; the same server base URL as {@link ServerConfig}.
 */
public final class UrlProvider {

    private UrlProvider() {
    }

    public static String getBaseUrl(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
