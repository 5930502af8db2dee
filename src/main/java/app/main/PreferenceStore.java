/*
 * Lazily created singleton wrapping one private SharedPreferences file named BbkPreferencesFile.
 * The first getInstance call opens the file with the context it is given. Every later call returns
 * that same object and ignores its context argument.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

        private final SharedPreferences preferences;

        private static PreferenceStore instance;

        private PreferenceStore(Context applicationContext, String fileName) {
            // MODE_PRIVATE limits access to the file to this application.
            preferences = applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }

        /**
         * Callers read and write values through getPreferences on the returned object.
         */
        public static PreferenceStore getInstance(Context appContext) {
            if (instance == null) {
                instance = new PreferenceStore(appContext, "BbkPreferencesFile");
            }
            return instance;
        }

        public SharedPreferences getPreferences() {
            return this.preferences;
        }
}
