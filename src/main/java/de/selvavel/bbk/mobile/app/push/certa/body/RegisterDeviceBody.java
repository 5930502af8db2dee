/*
 * Request body for device registration, carrying only the push token.
 */
package de.selvavel.bbk.mobile.app.push.certa.body;

public class RegisterDeviceBody {
    private final String token;

    public RegisterDeviceBody(String token) {
        this.token = token;
    }
}
