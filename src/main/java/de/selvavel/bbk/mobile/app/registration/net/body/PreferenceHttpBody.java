package de.selvavel.bbk.mobile.app.registration.net.body;

import androidx.annotation.Keep;

/**
 * JSON body of a single preference: its type tag and its value as a string.
 */
@Keep
public class PreferenceHttpBody {
    private final String type;
    private final String value;

    public PreferenceHttpBody(String type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "PreferenceHttpBody{type='" + type + "', value='" + value + "'}";
    }
}
