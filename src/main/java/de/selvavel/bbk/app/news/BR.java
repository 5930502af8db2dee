package de.selvavel.bbk.app.news;

/** Data-binding variable ids of this module, as the data-binding build step generates them. */
public class BR {
    public static final int _all = 0;
    public static final int slide = 1;
}
