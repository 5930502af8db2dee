/*
 * Adds grouping and a counted summary on top of the API 14 controller, which it extends, so it
 * keeps that controller's vibration, light and sound handling. The text of each published warning
 * is stored in a preferences map keyed by notification id. Once more than one entry is stored, a
 * single summary lists all stored texts in inbox style. The static helpers empty the private
 * preferences file named notification, either wholly or for one key.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.NotificationId;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

import java.util.Map;

public class NotificationControllerApi21 extends NotificationControllerApi14{

    private static final String TAG = NotificationControllerApi21.class.getSimpleName();
    /**
     * Memory of published warning texts keyed by notification id; its size is the number of
     * warnings the summary reports.
     */
    protected final SharedPreferences notificationControllerPrefs;

    NotificationControllerApi21(NotificationInterface notificationInterface,
                                       NotificationManagerCompat notificationManagerCompat,
                                       SharedPreferences notificationControllerPrefs,
                                       Tracker tracker,
                                       Context context) {
        super(notificationInterface, notificationManagerCompat, tracker, context);

        this.notificationControllerPrefs=notificationControllerPrefs;
    }

    @Override
    protected void publishSummeryNotification(NotificationId notificationId,
                                              WarningNotification warning,
                                              Context context) {
        String text;
        if( warning.getMsgId() != 0 )
            text = context.getString(warning.getMsgId());
        else
            text = warning.getMsg();

        // Keying by notification id means that publishing the same warning again overwrites its
        // entry, and the count stays the same.
        notificationControllerPrefs
                .edit()
                .putString(String.valueOf(notificationId.getId()), text)
                .apply();
        Log.v(TAG, String.format("Saved prefs for settings controller: %s", notificationControllerPrefs.getAll().toString()));

        int count = notificationControllerPrefs.getAll().size();
        // A lone warning gets no summary. For example, the first warning gives count 1 and nothing
        // is posted; a second distinct warning gives count 2 and a summary titled "2 neue
        // Warnungen" with both texts as lines.
        if( count>1 ) {
            NotificationCompat.Builder builder = createNotificationBuilder(warning, context);
            addStuff(builder, notificationId, warning);
            addGroup(builder, warning);
            // The icons here are fixed and do not depend on the provider as they do in addIcons.
            builder
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification))
                    .setSmallIcon(R.drawable.notification_android5)
                    .setGroupSummary(true);

            count = notificationControllerPrefs.getAll().size();
            String title = count+" neue Warnungen";
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                                                  .setBigContentTitle(title);
            for( Map.Entry<String,?> entry : notificationControllerPrefs.getAll().entrySet())
                style.addLine(entry.getValue().toString());

            // These replace the title and big-text style that addStuff set from the current
            // warning.
            builder
                    .setContentTitle(title)
                    .setStyle(style)
                    .setGroupSummary(true);
            // Below Android N, with more than 7 entries, a summary text notes the surplus; for
            // example, 10 stored warnings give "+ 3 weitere".
            if( Build.VERSION.SDK_INT<Build.VERSION_CODES.N && count>7 )
                style.setSummaryText("+ " + (count - 7) + " weitere");

            Intent deleteIntent = new Intent(context, ClearNotificationService.class);
            builder.setDeleteIntent(
                    PendingIntent.getService(context, CLEAR_SERVICE, deleteIntent, 0)
            );
            notificationManagerCompat.notify(SUMMARY_NOTIFICATION_ID, builder.build());
            Log.v(TAG, String.format("summery notification successful published"));
        }
    }

    @Override
    protected void addGroup(Builder builder, WarningNotification warning) {
        builder
                .setGroup(GROUP_KEY)
                .setGroupSummary(false);
    }

    /**
     * Opens the private preferences file named notification, which both static clear helpers edit.
     */
    static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("notification", Context.MODE_PRIVATE);
    }

    public static void clearNotificationsMemory(Context context) {
        Log.v(TAG, "clear complete notification memory");
        getSharedPreferences(context).edit().clear().apply();
    }

    /**
     * Removes only the entry stored under the warning id's string; all other keys are kept.
     */
    public static void clearNotificationMemory(WarningId warningId, Context context) {
        Log.v(TAG, String.format("clear notification '%s' from memory", warningId.getId()));
        getSharedPreferences(context)
                .edit()
                .remove(warningId.getId())
                .apply();
    }
}
