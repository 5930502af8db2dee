/*
 * Carries a single token string as an HTTP request body object, set once at construction.
 */
package de.selvavel.bbk.mobile.app.push.certa.net.body;

import androidx.annotation.Keep;

@Keep
public class RegisterDeviceHttpBody {
    private final String token;

    public RegisterDeviceHttpBody(String token) {
        this.token = token;
    }
}
