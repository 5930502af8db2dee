/*
 * Posts one notification per warning and records each message in the private "notification"
 * preferences, keyed by the notification id. When that store holds more than one message, the same
 * builder is reused to post a grouped summary with a fixed id that lists every stored message.
 * clearNotificationsMemory empties the store, which resets the summary count. Dismissing a
 * notification starts ClearNotificationService. The sound comes from per-type ringtone keys in the
 * app-wide SharedPreferencesSingleton preferences, which are separate from the message store.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.util.Log;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.ui.MainActivity;

import java.util.Map;

public class NotificationControllerImpl {

    public interface Prefs {
        /**
         * The constructor opens the same store by the literal "notification". The two must stay
         * equal, or clearNotificationsMemory would clear a different file than the one the summary
         * counts.
         */
        String NAME = "notification";
    }

    public static final String WARNING_ID = "warningId";
    public static final String BUCKET = "warningBucket";
    public static final String ERROR_IN_PUSH = "error";
    public static final String GROUP_KEY = "group_key_nina";
    /**
     * This id is fixed, so each new summary replaces the previous summary instead of adding
     * another one.
     */
    private static int SUMMARY_NOTIFICATION_ID = 2707;
    /**
     * This is a constant request code, so every notification gets the same delete PendingIntent.
     */
    private static final int CLEAR_SERVICE = 4324;
    /**
     * This is used as the first entry of the vibration pattern, which is the delay in milliseconds
     * before vibration starts.
     */
    private static final int SYSTEM_SOUND = 0;
    private static final String TAG = NotificationControllerImpl.class.getSimpleName();

    /**
     * Selects the small icon and the preference key for the ringtone in sendNotification.
     */
    public enum Type {ralsavio, dwd, lhp, info}

    private Context context;

    private NotificationManagerCompat notificationManager;

    private final SharedPreferences prefs;

    public NotificationControllerImpl(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
        this.prefs = context.getSharedPreferences("notification", Context
                .MODE_PRIVATE);
    }

    /**
     * Clears every stored message. After this, the next sendNotification counts one message, so no
     * summary is posted until a second distinct warning arrives.
     */
    public static void clearNotificationsMemory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    /**
     * warningId must be non-null, because its hashCode becomes the notification id. Two warnings
     * whose ids have the same hash share one notification slot and one stored message.
     */
    public void sendNotification(String warningId, String warningBucket, String message,
                                 boolean playSound, String text, boolean playDefault,
                                 Type type) {
        Log.e(TAG, "sendNotification()" + " warningId: " + warningId + " title: " + text
                + " msg: " + message);

        // create id from warningId String (same id cannot be shown twice)
        int id = warningId.hashCode();
        Log.e(TAG, "NotificationId: " + id);

        // go to main page on click
        Intent intent = new Intent(context,
                MainActivity.class);
        intent.putExtra(WARNING_ID, warningId);
        intent.putExtra(BUCKET, warningBucket);
        // The request code is the warning's id. With flags 0, PendingIntents that share a request
        // code would reuse the same intent, so this keeps each notification's extras distinct.
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, 0);

        // A null title falls back to a fixed German title. A null message is not replaced.
        if (text == null) {
            text = "Neue Warnmeldung";
        }

        // remember message for the inbox style summary notification
        prefs.edit().putString(String.valueOf(id), message).apply();

        // service started when the notification is dismissed
        Intent clearIntent = new Intent(context, ClearNotificationService.class);
        PendingIntent clearServiceIntent =
                PendingIntent.getService(context, CLEAR_SERVICE, clearIntent,
                        0);

        // extended notification
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(message);

        // setVibrate(null) here is later overridden by the pattern set after the icon block.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(text)
                .setStyle(bigTextStyle)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLights(Color.RED, 1000, 1000)
                .setGroup(GROUP_KEY)
                .setGroupSummary(false)
                .setVibrate(null)
                .setContentText(message)
                .setDeleteIntent(clearServiceIntent);

        // From Lollipop on, the small icon depends on type; ralsavio and info keep the default icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int icon = R.drawable.notification_android5;
            if (type == Type.dwd) {
                icon = R.drawable.notification_android5_unwetter;
            }
            if (type == Type.lhp) {
                icon = R.drawable.notification_android5_hochwasser;
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.notification))
                    .setSmallIcon(icon);
        }
        builder.setAutoCancel(true);
        // The pattern means a 0 ms delay, then 1000 ms on, 1000 off, 1000 on, 1000 off.
        builder.setVibrate(new long[]{SYSTEM_SOUND, 1000, 1000, 1000, 1000});

        if (playSound) {
            SharedPreferencesSingleton instance =
                    SharedPreferencesSingleton.getInstance(context);
            SharedPreferences prefs = instance.getPrefs();
            // Ralsavio key is the default, replaced for info, dwd and lhp; a missing key gives 0, the
            // system notification sound.
            int toneId = prefs.getInt("ringToneRalsavio", 0);
            if (type == Type.info) {
                toneId = prefs.getInt("ringToneRalsavioInfo", 0);
            }
            if (type == Type.dwd) {
                toneId = prefs.getInt("ringToneDwd", 0);
            }
            if (type == Type.lhp) {
                toneId = prefs.getInt("ringToneLhp", 0);
            }
            Uri defaultRingtoneUri = null;
            // Ids 1 to 5 map to bundled raw sounds. Any other id, such as 7, leaves the URI null,
            // so the block below applies the defaults only when playDefault is true.
            switch (toneId) {
                case 0:
                    defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    break;
                case 1:
                    defaultRingtoneUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring_siren_1);
                    break;
                case 2:
                    defaultRingtoneUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring_info_1);
                    break;
                case 3:
                    defaultRingtoneUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring_info_8);
                    break;
                case 4:
                    defaultRingtoneUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring_sonar);
                    break;
                case 5:
                    defaultRingtoneUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring_tilt);
                    break;
            }
            if (defaultRingtoneUri == null) {
                // only if playDefault == true
                if (playDefault) {
                    // Default lights and sound apply only on this fallback path. With a chosen
                    // URI, only setSound is used.
                    builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
                }
            } else {
                builder.setSound(defaultRingtoneUri);
            }
        }
        builder.setContentIntent(pIntent);

        // The individual notification is posted before the summary is built, because the summary
        // then mutates and reuses this same builder.
        notificationManager.notify(id, builder.build());

        // The count includes the message stored earlier in this call, because apply updates the
        // in-memory map at once. With one earlier warning and this one, the count is 2, giving the
        // title "2 neue Warnungen". A repeated warningId overwrites its entry instead of adding
        // one.
        int notificationsBefore = prefs.getAll().size();
        prefs.getAll().size();
        if (notificationsBefore > 1) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                    .setBigContentTitle(notificationsBefore + " neue Warnungen");

            // Each stored value becomes one line of the inbox. The order follows the map returned
            // by getAll.
            Map<String, ?> allKeys = prefs.getAll();
            for (Map.Entry<String, ?> entry : allKeys.entrySet()) {
                style.addLine(entry.getValue().toString());
            }
            // The builder still carries this warning's content intent, sound, vibration and delete
            // intent, so the summary inherits all of them.
            builder.setContentTitle(text)
                    .setStyle(style).setGroupSummary(true);
            // Below Android N, a count over 7 adds an overflow note. For example, 10 stored
            // messages give "+ 3 weitere". The style is set on the builder by reference, so this
            // change still reaches build.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                int notificationLimit = 7;
                if (notificationsBefore > notificationLimit) {
                    style.setSummaryText("+ " + (notificationsBefore -
                            notificationLimit)
                            + " weitere");
                }
            }
            notificationManager.notify(SUMMARY_NOTIFICATION_ID, builder.build());
        }

        Log.e(TAG, "notification " + id + " published");
    }

}
