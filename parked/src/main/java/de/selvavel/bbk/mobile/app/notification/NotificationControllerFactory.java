/*
 * Chooses the notification controller for the running Android version and prepares channels where
 * they exist. create checks the SDK level from newest to oldest and returns the Oreo, Lollipop or
 * API 14 controller, all sharing one compat manager. init must run before the Oreo controller
 * posts anything, since its builders name channel ids that init registers.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.core.app.NotificationManagerCompat;

import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

public class NotificationControllerFactory {

    /**
     * Picks the controller by SDK level, newest first: Oreo, then Lollipop, otherwise API 14.
     */
    public static NotificationController create(NotificationInterface notificationInterface,
                                         Tracker tracker,
                                         Context context) {
        final NotificationManagerCompat compat = NotificationManagerCompat.from(context);

        if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)
            return new NotificationControllerApi26(notificationInterface, compat, tracker, context);
        // Reached only below Oreo, so versions 21 to 25 get the preferences file where summary
        // texts accumulate.
        if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            return new NotificationControllerApi21(notificationInterface, compat,
                    NotificationControllerApi21.getSharedPreferences(context),
                    tracker,
                    context);
        return new NotificationControllerApi14(notificationInterface, compat, tracker, context);
    }

    /**
     * Creates the notification channels on Oreo and later. Earlier versions need no setup.
     */
    public static void init(Context context) {
        if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Channels and their groups are created here once per call, before any warning is
            // published.
            NotificationControllerApi26.init(notificationManager, context);
        }
    }
}
