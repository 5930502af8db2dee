package de.selvavel.bbk.mobile.app.registration;

/**
 * Type tags sent with each preference registered on the push server. The tag sent is the
 * constant's name.
 */
public enum PreferenceType {
    BOOLEAN,
    INTEGER,
    INTEGER_ARRAY,
    STRING
}
