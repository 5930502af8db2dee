/*
 * Declares a factory for the PendingIntent that opens a warning notification, together with shared
 * key names for the warning id and bucket values.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.app.PendingIntent;

import de.selvavel.bbk.mobile.app.base.model.Bucket;
import de.selvavel.bbk.mobile.app.base.model.NotificationId;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;

public interface NotificationInterface {

    String WARNING_ID = "warningId";
    String BUCKET = "warningBucket";

    PendingIntent openNotification(WarningId warningId, Bucket bucket, NotificationId notificationId);

}
