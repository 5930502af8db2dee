package common;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.ui.ServerConfig;

/**
 * Public links to a corona ticker article, as the share text of the article screen carries them.
 * They lie under the app's server base URL: an article with an id is named by its id, one without
 * by its title.
 */
public final class ShareLinks {

    private static final String ARTICLE_PATH = "corona/ticker/";

    private ShareLinks() {
    }

    public static String fromId(Context context, String id) {
        return ServerConfig.getBaseUrl(context) + ARTICLE_PATH + encode(id);
    }

    public static String fromTitle(Context context, String title) {
        return ServerConfig.getBaseUrl(context) + ARTICLE_PATH + "?title=" + encode(title);
    }

    private static String encode(String part) {
        try {
            return URLEncoder.encode(part == null ? "" : part, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
