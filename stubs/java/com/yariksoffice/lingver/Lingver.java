// Stand-in for Lingver (com.yariksoffice.lingver, not served by any registry): a per-app locale.
// The chosen language (or "follow the system") is stored in SharedPreferences and applied with
// Locale.setDefault + Configuration.setLocale + Resources.updateConfiguration.
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Lingver {
    private static final String PREFS = "lingver_preferences";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system_locale";

    private static Lingver instance;

    private Lingver() {
    }

    /**
     * Optional: creates the instance and applies the stored locale to the application. Without
     * it, getInstance() creates the instance on first use.
     */
    public static synchronized Lingver init(Application application) {
        Lingver lingver = getInstance();
        apply(application, storedLocale(application));
        return lingver;
    }

    public static synchronized Lingver getInstance() {
        if (instance == null) {
            instance = new Lingver();
        }
        return instance;
    }

    public void setLocale(Context context, String language) {
        setLocale(context, language, "");
    }

    public void setLocale(Context context, String language, String country) {
        if (language == null) {
            language = "";
        }
        if (country == null) {
            country = "";
        }
        prefs(context).edit()
                .putString(KEY_LANGUAGE, language)
                .putString(KEY_COUNTRY, country)
                .putBoolean(KEY_FOLLOW_SYSTEM, false)
                .apply();
        apply(context, new Locale(language, country));
    }

    /** Forgets the chosen language and goes back to the device locale. */
    public void setFollowSystemLocale(Context context) {
        prefs(context).edit().putBoolean(KEY_FOLLOW_SYSTEM, true).apply();
        apply(context, systemLocale());
    }

    /** The stored locale, or the device locale when following the system or nothing is stored. */
    private static Locale storedLocale(Context context) {
        SharedPreferences p = prefs(context);
        if (p.getBoolean(KEY_FOLLOW_SYSTEM, true) || !p.contains(KEY_LANGUAGE)) {
            return systemLocale();
        }
        return new Locale(p.getString(KEY_LANGUAGE, ""), p.getString(KEY_COUNTRY, ""));
    }

    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            update(app.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The device's locale (the system resources are not touched by updateConfiguration). */
    private static Locale systemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (!config.getLocales().isEmpty()) {
            return config.getLocales().get(0);
        }
        return Locale.getDefault();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
