/*
 * Single operation through which callers publish a warning notification.
 */
package de.selvavel.bbk.mobile.app.notification;

public interface NotificationController {

    void sendNotification(WarningNotification warning);
}
