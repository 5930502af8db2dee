/*
 * Enumerates the notification channels; each constant holds a fixed id string, returned by getId,
 * that differs from the constant's own name.
 */
package de.selvavel.bbk.mobile.app.base.notification;

public enum NotificationChannels {

    ralsavio_unknown("01_ralsavio_unknown"),
    ralsavio_extreme("02_ralsavio_extreme"),
    ralsavio_cancel("03_cancel"),
    dwd_unknown("04_dwd_unknown"),
    lhp_unknown("05_lhp_unknown");

    private final String id;

    NotificationChannels(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
