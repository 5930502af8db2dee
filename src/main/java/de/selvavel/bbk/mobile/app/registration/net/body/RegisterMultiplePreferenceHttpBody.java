package de.selvavel.bbk.mobile.app.registration.net.body;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON body that carries several preferences at once; the push server also answers the
 * preference query of a device in this form.
 */
@Keep
public class RegisterMultiplePreferenceHttpBody {
    private final List<Preference> preferences = new ArrayList<>();

    public void addPreference(Preference preference) {
        preferences.add(preference);
    }

    @Override
    public String toString() {
        return "RegisterMultiplePreferenceHttpBody{preferences=" + preferences + "}";
    }

    /**
     * One preference: its key, its type tag and its value as a string.
     */
    @Keep
    public static class Preference {
        private final String key;
        private final String type;
        private final String value;

        public Preference(String key, String type, String value) {
            this.key = key;
            this.type = type;
            this.value = value;
        }

        @Override
        public String toString() {
            return "Preference{key='" + key + "', type='" + type + "', value='" + value + "'}";
        }
    }
}
