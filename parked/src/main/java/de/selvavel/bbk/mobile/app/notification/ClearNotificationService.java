/*
 * Handles intents on IntentService's worker thread, clearing the notification whose id arrives in
 * the "warningId" extra, or all of them via NotificationUtils.clearAll when that extra is absent;
 * null intents are ignored.
 */
package de.selvavel.bbk.mobile.app.notification;

import android.app.IntentService;
import android.content.Intent;

public class ClearNotificationService extends IntentService {

    private static final String TAG = ClearNotificationService.class.getSimpleName();

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String id = intent.getStringExtra("warningId");
            if (id == null) {
                NotificationUtils.clearAll(this);
            } else {
                NotificationUtils.clearById(id, this);
            }
        }
    }

    public ClearNotificationService() {
        super(ClearNotificationService.class.getSimpleName());
    }
}
