/*
 * Builds and posts one Android notification per warning, leaving the builder's channel, any
 * per-version extras and the group summary to subclasses. sendNotification derives the
 * notification id from the warning id, asks the subclass for a builder, fills in title, text,
 * intents, icons and grouping, lets buildCustomNotification add more, records a tracker event,
 * posts the notification and then calls publishSummeryNotification. One builder passes through all
 * these steps, so a later step overrides whatever an earlier one set on it.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.NotificationId;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;

public abstract class BaseNotificationController implements NotificationController {
    protected static final String TAG = BaseNotificationController.class.getSimpleName();
    /**
     * Fixed id for the group summary, so each new summary replaces the one already shown instead
     * of adding another.
     */
    protected static final int SUMMARY_NOTIFICATION_ID = 2707;
    /**
     * Request code of the delete PendingIntent; because it is constant, every notification reuses
     * the same pending service intent for ClearNotificationService.
     */
    protected static final int CLEAR_SERVICE = 4324;
    protected final NotificationInterface notificationInterface;
    protected final NotificationManagerCompat notificationManagerCompat;
    protected final Context context;
    private final Tracker tracker;
    /**
     * Shared with subclasses; child notifications and their summary must carry the same key to be
     * bundled together.
     */
    static final String GROUP_KEY = "de.selvavel.bbk.mobile.app.notification.group";

    public static final WarningId ERROR_IN_PUSH = new WarningId("error");


    public BaseNotificationController(NotificationInterface notificationInterface,
                                      NotificationManagerCompat notificationManagerCompat,
                                      Tracker tracker,
                                      Context context) {
        this.notificationInterface = notificationInterface;
        this.notificationManagerCompat = notificationManagerCompat;
        this.context = context;
        this.tracker=tracker;
    }

    public void sendNotification(final WarningNotification warning) {
        // The id comes only from the warning id, so publishing the same warning again replaces its
        // earlier notification rather than posting a second one.
        final NotificationId notificationId = getNotificationId(warning);
        Log.e(TAG, String.format("start publishing notification with id '%s'", notificationId));
        Log.v(TAG, String.format("warning details:\n%s", warning));
        final Context context = this.context;
        final NotificationCompat.Builder builder = createNotificationBuilder(warning, context);
        buildCommonNotification(builder, notificationId, warning);
        buildCustomNotification(builder, warning);

        tracker.track(TrackerCategory.notification.getCategory(), "publish", warning.getWarningId().toString());

        notificationManagerCompat.notify(notificationId.getId(), builder.build());
        Log.v(TAG, String.format("notification '%s' published", notificationId));

        // The summary is handled last, after the child has been posted, so a summary never appears
        // before a member of its group.
        publishSummeryNotification(notificationId, warning, context);
    }

    private void buildCommonNotification(NotificationCompat.Builder builder,
                                         NotificationId notificationId,
                                         WarningNotification warning) {
        // addIcons runs after addStuff, so on API 21 and up its small icon replaces the one
        // addStuff set.
        addStuff(builder, notificationId, warning);
        addIcons(builder, warning);
        addGroup(builder, warning);
    }

    protected abstract void publishSummeryNotification(NotificationId notificationId,
                                                       WarningNotification warning,
                                                       Context context);

    /**
     * Default grouping makes every notification a member of GROUP_KEY, never the summary;
     * subclasses may override this to switch grouping off.
     */
    protected void addGroup(Builder builder, WarningNotification warning) {
        builder
                .setGroup(GROUP_KEY)
                .setGroupSummary(false);
    }

    protected void addStuff(NotificationCompat.Builder builder,
                            NotificationId notificationId,
                            WarningNotification warning) {
        // A title id of 0 means none was given, so the generic new-warning string is shown.
        int titleId = 0==warning.getTitle() ? R.string.new_warning : warning.getTitle();
        String title = context.getString(titleId);

        Intent deleteIntent = new Intent(context, ClearNotificationService.class);
        PendingIntent pIntent = PendingIntent.getService(context, CLEAR_SERVICE, deleteIntent, 0);

        String text;
        // A non-zero message id wins over the raw text; with msgId 0 and msg "Flood" the text is
        // "Flood".
        if( warning.getMsgId() != 0 )
            text = context.getString(warning.getMsgId());
        else
            text = warning.getMsg();

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(text);
        builder.setSmallIcon(R.drawable.notification)
                .setContentTitle(title)
                .setStyle(bigTextStyle)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(text)
                .setDeleteIntent(pIntent)
                .setAutoCancel(true);

        // Without a custom intent, the interface builds the open action from warning id, provider
        // bucket and notification id. A custom intent is wrapped with the notification id as
        // request code, so warnings with different ids do not share one pending activity.
        builder.setContentIntent(
                null==warning.getIntent()
                        ? notificationInterface.openNotification(warning.getWarningId(),
                                                                 warning.getProvider().getBucket(),
                                                                 notificationId)
                        : PendingIntent.getActivity(context,
                                                    notificationId.getId(),
                                                    warning.getIntent(),
                                                    0)
        );
    }

    private void addIcons(Builder builder, WarningNotification warning) {
        // Below API 21 nothing changes here, and the small icon set in addStuff stays.
        if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            int smallIcon = R.drawable.notification_android5;
            // dwd and lhp warnings get their own small icon; any other provider keeps the default
            // one.
            if (warning.getProvider() == Provider.dwd)
                smallIcon = R.drawable.notification_android5_unwetter;
            if (warning.getProvider() == Provider.lhp)
                smallIcon = R.drawable.notification_android5_hochwasser;
            builder
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification))
                    .setSmallIcon(smallIcon);
        }
    }

    protected abstract Builder createNotificationBuilder(WarningNotification warning, Context context);

    /**
     * Hook for subclasses, called after the common settings and before posting; empty by default.
     */
    protected void buildCustomNotification(Builder builder, WarningNotification warning) { }

    private NotificationId getNotificationId(WarningNotification warning) {
        return new NotificationId(warning.getWarningId());
    }
}
