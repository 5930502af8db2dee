/*
 * Holds a type and value string pair as an HTTP request body object, set once by the constructor.
 */
package de.selvavel.bbk.mobile.app.push.certa.net.body;

import androidx.annotation.Keep;

@Keep
public class CertaPreferenceHttpBody {
    private final String type, value;

    public CertaPreferenceHttpBody(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
