package de.selvavel.bbk.mobile.app.registration.net.body;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON body that registers a device's FCM token, optionally together with its first
 * preferences.
 */
@Keep
public class RegisterDeviceHttpBody {
    private final String token;
    private final List<RegisterMultiplePreferenceHttpBody.Preference> preferences = new ArrayList<>();

    public RegisterDeviceHttpBody(String token) {
        this.token = token;
    }

    public void addPreference(RegisterMultiplePreferenceHttpBody.Preference preference) {
        preferences.add(preference);
    }
}
