package de.selvavel.bbk.mobile.app.settings;

/** Data-binding variable ids of this module, as the data-binding build step generates them. */
public class BR {
    public static final int _all = 0;
}
