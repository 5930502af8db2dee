package de.selvavel.bbk.mobile.app.notification;

/**
 * Supplies the NotificationController instance through which callers publish warnings.
 */
public interface NotificationControllerComponent {
    NotificationController getNotificationController();
}
