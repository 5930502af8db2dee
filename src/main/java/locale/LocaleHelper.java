package locale;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.yariksoffice.lingver.Lingver;

/**
 * Starts the app's own locale at application start: the language the user chose in the app, or
 * the given default language on the very first start, before any choice was made.
 */
public final class LocaleHelper {

    private static final String PREFS = "locale_helper";
    private static final String KEY_DEFAULT_APPLIED = "default_language_applied";

    private LocaleHelper() {
    }

    public static void setLocale(Application application, String defaultLanguage) {
        // Applies the language stored by an earlier choice (or the device language).
        Lingver lingver = Lingver.init(application);

        SharedPreferences preferences = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!preferences.getBoolean(KEY_DEFAULT_APPLIED, false)) {
            lingver.setLocale(application, defaultLanguage);
            preferences.edit().putBoolean(KEY_DEFAULT_APPLIED, true).apply();
        }
    }
}
