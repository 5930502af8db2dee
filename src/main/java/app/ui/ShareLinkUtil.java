package app.ui;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Links the user can share that open a page of the app's server in a browser.
 */
public final class ShareLinkUtil {

    private static final String KREIS_PATH = "corona/";

    private ShareLinkUtil() {
    }

    /**
     * The corona page of a district (Kreis), named by its key, below the server base URL.
     */
    public static String buildKreisUrl(Context context, String kreisKey) {
        try {
            return ServerConfig.getBaseUrl(context) + KREIS_PATH + URLEncoder.encode(kreisKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
