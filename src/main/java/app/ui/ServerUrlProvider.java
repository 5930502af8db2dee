package app.ui;

import android.content.Context;

/**
 * Base URL the app loads the labels and the privacy policy from; the same server base URL as {@link ServerConfig}.
 */
public final class ServerUrlProvider {

    private ServerUrlProvider() {
    }

    public static String getBaseUrl(Context context) {
        return ServerConfig.getBaseUrl(context);
    }
}
