/*
 * Keeps one process-wide SharedPreferences holder. The first getInstance call decides which file
 * it opens: "BbkPreferencesFile" by default, or the given name. Every later call returns that same
 * instance.
 */
package de.selvavel.bbk.mobile.app.persistence;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesSingleton {
    private static SharedPreferencesSingleton instance;
    private SharedPreferences prefs = null;

    private SharedPreferencesSingleton(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The name only matters on the first call. For example, getInstance(ctx, "a") followed by
     * getInstance(ctx, "b") still returns the "a" preferences.
     */
    public static SharedPreferencesSingleton getInstance(Context context, String name){
        if(instance == null) {
            instance = new SharedPreferencesSingleton(context, name);
        }
        return instance;
    }

    public static SharedPreferencesSingleton getInstance(Context context){
        if(instance == null) {
            instance = new SharedPreferencesSingleton(context, "BbkPreferencesFile");
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
