/*
 * Lists the three value types a preference can carry, each paired with its spelled-out name.
 */
package de.selvavel.bbk.mobile.app.push.certa;

public enum CertaPreferenceType {

    INTEGER("INTEGER"),
    STRING("STRING"),
    BOOLEAN("BOOLEAN");

    private String value;

    CertaPreferenceType(String value) {
        this.value = value;
    }
}
