/*
 * Notification controller for Android 8 and later, where sound, vibration, light and
 * do-not-disturb behaviour come from notification channels rather than from each notification.
 * init creates two channel groups and the channels inside them. createNotificationBuilder then
 * picks one of those channels per warning, by provider, severity and whether sound is wanted.
 * Because it extends the base class directly, unlike the API 14 and 21 controllers, nothing
 * sound-related is set per notification. Each published warning is followed by a group summary on
 * a fixed id that does not alert by itself.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.NotificationId;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.notification.NotificationChannels;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

class NotificationControllerApi26 extends BaseNotificationController{

    /**
     * These ids tie the groups created below to the channels' setGroup calls, so both sides must
     * use the same strings.
     */
    private static final String RALSAVIO_GROUP_ID = "ralsavio_group";
    private static final String OTHER_GROUP_ID = "other_group";

    /**
     * Requires API 26, since every builder it creates names a channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    NotificationControllerApi26(NotificationInterface notificationInterface,
                                       NotificationManagerCompat notificationManagerCompat,
                                       Tracker tracker,
                                       Context context) {
        super(notificationInterface, notificationManagerCompat, tracker, context);

        Log.v(TAG, "create notification controller api level 26");

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void init(NotificationManager notificationManager, Context context) {
        createNotificationChannels(notificationManager, context);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannels(NotificationManager notificationManager, Context context) {
        // Each group is created before the channels that name it in setGroup.
        createRalsavioGroup(notificationManager, context);

        // ralsavio warnings with extreme severity => sound and active, breaks through do not disturb
        createRalsavioExtremeChannel(notificationManager, context);

        // ralsavio warnings with unknown severity => sound and active
        createRalsavioUnknownChannel(notificationManager, context);

        // ralsavio cancel warnings => minimal importance
        createRalsavioCancelChannel(notificationManager, context);

        createOtherGroup(notificationManager, context);

        // dwd warnings => sound and active
        createDwdUnknownChannel(notificationManager, context);

        //lhp warnings => sound and active
        createLhpUnknwonChannel(notificationManager, context);

        Log.d(TAG, "notification channels successful created");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createRalsavioCancelChannel(NotificationManager notificationManager, Context context) {
        String cancelName = context.getString(R.string.notification_channel_cancel_title);
        String cancelDescription = context.getString(R.string.notification_channel_cancel_des);
        NotificationChannel cancelChannel = new NotificationChannel( NotificationChannels.ralsavio_cancel.getId(), cancelName, NotificationManager.IMPORTANCE_HIGH);
        cancelChannel.setDescription(cancelDescription);
        // The channel is constructed with high importance but lowered to minimum before it is
        // created, so the system registers it with minimum importance.
        cancelChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
        // Wait 0 ms, then one second on and one second off, twice; all five channels use this same
        // pattern.
        cancelChannel.setVibrationPattern( new long[]{0, 1000, 1000, 1000, 1000});
        cancelChannel.setLightColor(0xFFFF0000);
        cancelChannel.setShowBadge(true);
        cancelChannel.setGroup(RALSAVIO_GROUP_ID);
        notificationManager.createNotificationChannel(cancelChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createLhpUnknwonChannel(NotificationManager notificationManager, Context context) {
        String lhpUnknownName = context.getString(R.string.notification_channel_lhp_title);
        String lhpUnknownDescription = context.getString(R.string.notification_channel_lhp_des);
        // Default importance, unlike the high importance of the dwd and ralsavio channels.
        NotificationChannel lhpUnknownChannel = new NotificationChannel( NotificationChannels.lhp_unknown.getId(), lhpUnknownName, NotificationManager.IMPORTANCE_DEFAULT);
        lhpUnknownChannel.setDescription(lhpUnknownDescription);
        lhpUnknownChannel.setVibrationPattern( new long[]{0, 1000, 1000, 1000, 1000});
        lhpUnknownChannel.setLightColor(0xFFFF0000);
        lhpUnknownChannel.setShowBadge(true);
        lhpUnknownChannel.setGroup(OTHER_GROUP_ID);
        notificationManager.createNotificationChannel(lhpUnknownChannel);    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createDwdUnknownChannel(NotificationManager notificationManager, Context context) {
        String dwdUnknownName = context.getString(R.string.notification_channel_dwd_title);
        String dwdUnknownDescription = context.getString(R.string.notification_channel_dwd_des);
        // Same settings as ralsavio_unknown apart from its strings and its membership in
        // OTHER_GROUP_ID.
        NotificationChannel dwdUnknownChannel = new NotificationChannel( NotificationChannels.dwd_unknown.getId(), dwdUnknownName, NotificationManager.IMPORTANCE_HIGH);
        dwdUnknownChannel.setDescription(dwdUnknownDescription);
        dwdUnknownChannel.setVibrationPattern( new long[]{0, 1000, 1000, 1000, 1000});
        dwdUnknownChannel.setLightColor(0xFFFF0000);
        dwdUnknownChannel.setShowBadge(true);
        dwdUnknownChannel.setGroup(OTHER_GROUP_ID);
        notificationManager.createNotificationChannel(dwdUnknownChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createRalsavioUnknownChannel(NotificationManager notificationManager, Context context) {
        String ralsavioUnknownName = context.getString(R.string.notification_channel_ralsavio_unknown_title);
        String ralsavioUnknownDescription = context.getString(R.string.notification_channel_ralsavio_unknown_des);
        NotificationChannel ralsavioUnknownChannel = new NotificationChannel( NotificationChannels.ralsavio_unknown.getId(), ralsavioUnknownName, NotificationManager.IMPORTANCE_HIGH);
        ralsavioUnknownChannel.setDescription(ralsavioUnknownDescription);
        ralsavioUnknownChannel.setVibrationPattern( new long[]{0, 1000, 1000, 1000, 1000});
        ralsavioUnknownChannel.setLightColor(0xFFFF0000);
        ralsavioUnknownChannel.setShowBadge(true);
        ralsavioUnknownChannel.setGroup(RALSAVIO_GROUP_ID);
        notificationManager.createNotificationChannel(ralsavioUnknownChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createRalsavioExtremeChannel(NotificationManager notificationManager, Context context) {
        String ralsavioExtremeName = context.getString(R.string.notification_channel_ralsavio_extreme_title);
        String ralsavioExtremeDescription = context.getString(R.string.notification_channel_ralsavio_extreme_des);
        // Apart from its strings, setBypassDnd(true) below is the only setting that separates this
        // channel from ralsavio_unknown.
        NotificationChannel ralsavioExtremeChannel = new NotificationChannel( NotificationChannels.ralsavio_extreme.getId(), ralsavioExtremeName, NotificationManager.IMPORTANCE_HIGH);
        ralsavioExtremeChannel.setDescription(ralsavioExtremeDescription);
        ralsavioExtremeChannel.setVibrationPattern( new long[]{0, 1000, 1000, 1000, 1000});
        ralsavioExtremeChannel.setLightColor(0xFFFF0000);
        ralsavioExtremeChannel.setShowBadge(true);
        ralsavioExtremeChannel.setGroup(RALSAVIO_GROUP_ID);
        ralsavioExtremeChannel.setBypassDnd(true);
        notificationManager.createNotificationChannel(ralsavioExtremeChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createRalsavioGroup(NotificationManager notificationManager, Context context) {
        String groupName = context.getString(R.string.notification_channel_ralsavio_group);
        NotificationChannelGroup ralsavioGroup = new NotificationChannelGroup( RALSAVIO_GROUP_ID, groupName );
        notificationManager.createNotificationChannelGroup(ralsavioGroup);
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createOtherGroup(NotificationManager notificationManager, Context context) {
        String groupName = context.getString(R.string.notification_channel_other_group);
        NotificationChannelGroup otherGroup = new NotificationChannelGroup( OTHER_GROUP_ID, groupName );
        notificationManager.createNotificationChannelGroup(otherGroup);
    }


    /**
     * Unlike the API 21 controller, a summary is posted after every warning, even a single one,
     * with no stored list or count. Its title, text and tap action are the ones addStuff takes
     * from the current warning, and it uses that warning's channel. GROUP_ALERT_CHILDREN keeps the
     * summary itself silent, so only the child alerts. The fixed SUMMARY_NOTIFICATION_ID makes
     * each call replace the previous summary.
     */
    protected void publishSummeryNotification(NotificationId notificationId,
                                              WarningNotification warning,
                                              Context context) {
        NotificationCompat.Builder builder = createNotificationBuilder(warning, context);
        addStuff(builder, notificationId, warning);
        addGroup(builder, warning);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification))
                .setSmallIcon(R.drawable.notification_android5)
                .setGroupSummary(true)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
        notificationManagerCompat.notify(SUMMARY_NOTIFICATION_ID, builder.build());
        Log.v(TAG, String.format("summery notification successful published"));
    }

    @Override
    protected Builder createNotificationBuilder(WarningNotification warning, Context context) {
        // Warnings without sound always go to the cancel channel. A warning with sound from a
        // provider other than dwd, ralsavio or lhp keeps the extreme channel.
        NotificationChannels channel = NotificationChannels.ralsavio_extreme;

        // When sound is on, the provider must be non-null for the switch, and ralsavio warnings
        // also need a non-null severity for equals. For example, a dwd warning with sound gets
        // dwd_unknown, and a severe ralsavio warning with sound gets ralsavio_unknown.
        if( warning.isWithSound() )
            switch (warning.getProvider()) {
                case dwd:
                    channel = NotificationChannels.dwd_unknown;
                    break;
                case ralsavio:
                    // Only extreme severity maps to the extreme channel. Severe goes to
                    // ralsavio_unknown, unlike the API 14 ringtone choice.
                    if( warning.getSeverity().equals(Severity.extreme) )
                        channel = NotificationChannels.ralsavio_extreme;
                    else
                        channel = NotificationChannels.ralsavio_unknown;
                    break;
                case lhp:
                    channel = NotificationChannels.lhp_unknown;
                    break;
            }
        else
            channel = NotificationChannels.ralsavio_cancel;

        Log.v(TAG, "notification channel: "+channel);
        // The channel id is fixed into the builder, so the summary built later for the same
        // warning lands on the same channel.
        return new NotificationCompat.Builder(context, channel.getId());
    }
}
