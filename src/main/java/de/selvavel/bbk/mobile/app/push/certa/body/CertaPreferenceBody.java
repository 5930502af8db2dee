/*
 * Request body for one preference, pairing a type with a value that are both fixed at
 * construction.
 */
package de.selvavel.bbk.mobile.app.push.certa.body;

public class CertaPreferenceBody {
    private final String type;
    private final String value;

    public CertaPreferenceBody(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
