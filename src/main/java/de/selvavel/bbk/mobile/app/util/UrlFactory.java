package de.selvavel.bbk.mobile.app.util;

import android.content.Context;
import android.content.res.Resources;

import de.selvavel.bbk.mobile.app.R;

/**
 * Addresses of the files the app downloads: warning lists per bucket, area status files, logos,
 * the content pages and the onboarding and system-message base. All lie under the server base URL
 * of the string resource server_base_url.
 */
public class UrlFactory {

    private static final String CONFIG = "bbk.config/";

    /**
     * The base URL ends with "/".
     */
    public static String getBaseUrl(Resources resources) {
        String baseUrl = resources.getString(R.string.server_base_url);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public static String getBaseUrl(Context context) {
        return getBaseUrl(context.getResources());
    }

    /**
     * The warning list of one bucket (a provider channel), e.g. bbk.dwd/&lt;id&gt;.json.
     */
    public static String getChannelJsonUrl(Resources resources, String bucket, String id) {
        return getBaseUrl(resources) + "bbk." + bucket + "/" + id + ".json";
    }

    public static String getChannelJsonUrl(Context context, String bucket, String id) {
        return getChannelJsonUrl(context.getResources(), bucket, id);
    }

    /**
     * The status file of an area, named by its region key.
     */
    public static String getStatusJsonUrl(Context context, String regionId) {
        return getBaseUrl(context) + "bbk.status/status_" + regionId + ".json";
    }

    /**
     * The list of sender logos.
     */
    public static String getLogoUrl(Context context) {
        return getBaseUrl(context) + CONFIG + "logos.json";
    }

    /**
     * One logo image, by its file name in the logo list.
     */
    public static String getLogoUrl(Context context, String logoName) {
        return getBaseUrl(context) + CONFIG + "logos/" + logoName;
    }

    public static String getImprintUrl(Context context) {
        return getBaseUrl(context) + CONFIG + "impressum.html";
    }

    public static String getDataProtectionUrl(Context context) {
        return getBaseUrl(context) + CONFIG + "datenschutz.html";
    }

    public static String getHelpUrl(Context context) {
        return getBaseUrl(context) + CONFIG + "hilfe.html";
    }

    public static String getFaqUrl(Context context) {
        return getBaseUrl(context) + CONFIG + "faq.json";
    }

    public static String getGalleryUrl(Context context) {
        return getBaseUrl(context) + CONFIG + "galerie.json";
    }

    public static String getChronicleUrl(Context context) {
        return getBaseUrl(context) + CONFIG + "chronik.json";
    }

    /**
     * The emergency tips.
     */
    public static String getSydaTia(Context context) {
        return getBaseUrl(context) + CONFIG + "notfalltipps.json";
    }
}
