/*
 * Acts on a notification action sent as the integer extra "action". 0 stores a "deactivated" flag
 * in the private "NotificationSettings" preferences and dismisses notification 3333, while 1 only
 * dismisses it; other values and intents without extras do nothing.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class CustomNotificationService extends IntentService {

    private static final String TAG = CustomNotificationService.class.getSimpleName();


    public CustomNotificationService() {
        super(CustomNotificationService.class.getSimpleName());
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(3333);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getExtras() != null) {
            // getInt returns 0 when the key is missing, so extras without "action" take the
            // deactivate path.
            int action = intent.getExtras().getInt("action");
            if (action == 0) {
                SharedPreferences sharedPref = getSharedPreferences("NotificationSettings", MODE_PRIVATE);
                sharedPref.edit().putBoolean("deactivated", true).apply();
                cancelNotification();
            }
            if (action == 1) {
                cancelNotification();
            }
        }

    }
}
