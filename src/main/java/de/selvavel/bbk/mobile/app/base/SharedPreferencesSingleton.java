/*
 * Keeps a single process-wide wrapper around one private SharedPreferences file, created on the
 * first getInstance call.
 */
package de.selvavel.bbk.mobile.app.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A Singleton for SharedPreferences.
 */
@Deprecated
public class SharedPreferencesSingleton {

    private static SharedPreferencesSingleton instance = null;
    private SharedPreferences prefs = null;

    private SharedPreferencesSingleton(Context context, String filename) {
        prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    /**
     * The filename only matters on the very first call; once an instance exists, any later call
     * returns it whatever name is given, and neither overload is synchronized.
     */
    public static SharedPreferencesSingleton getInstance(Context context, String filename) {

        if (instance == null) {
            instance = new SharedPreferencesSingleton(context, filename);
        }

        return instance;
    }

    public static SharedPreferencesSingleton getInstance(Context context) {

        if (instance == null) {
            instance = new SharedPreferencesSingleton(context, "BbkPreferencesFile");
        }

        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
