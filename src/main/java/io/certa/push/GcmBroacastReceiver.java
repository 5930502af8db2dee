package io.certa.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmReceiver;

public class GcmBroacastReceiver extends GcmReceiver {
    private static String TAG = "GcmBroacastReceiver";

    /**
     * In force-silent mode the extras are rewritten before GcmReceiver sees them: the push is
     * marked content-available and its body and "e" fields are removed. The message then reaches
     * onMessageReceived as data instead of a system notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        boolean forceAllPushesSilent = CertaPushPreferences.getForceAllPushesSilent(context);

        Bundle extras = intent.getExtras();

        if (forceAllPushesSilent && extras != null) {
            extras.putString("gcm.notification.content_available", "true");

            if (extras.containsKey("gcm.notification.body")) {
                extras.remove("gcm.notification.body");
            }

            if (forceAllPushesSilent) {
                // Kill the notification by removing the "e" field
                // To make sure that the onMessageReceived method from the
                // GcmListenerService is called, we clear the notification field.
                if (extras != null) {
                    if (extras.containsKey("gcm.notification.e")) {
                        extras.remove("gcm.notification.e");
                    }
                }
            }

        }

        // Written back before the super call so GcmReceiver receives the rewritten extras.
        intent.replaceExtras(extras);

        super.onReceive(context, intent);
    }
}
