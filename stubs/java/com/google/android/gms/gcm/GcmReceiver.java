// Stand-in for GCM's GcmReceiver (com.google.android.gms.gcm, not served by any registry): a
// BroadcastReceiver that hands a received message intent on to this app's service that handles
// com.google.android.c2dm.intent.RECEIVE (the GcmListenerService subclass in the manifest).
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public class GcmReceiver extends BroadcastReceiver {
    private static final String TAG = "GcmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Intent query = new Intent(GcmListenerService.ACTION_RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            Log.w(TAG, "no service for " + GcmListenerService.ACTION_RECEIVE + " in the manifest");
            return;
        }
        Intent forward = new Intent(intent);
        forward.setAction(GcmListenerService.ACTION_RECEIVE);
        forward.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
        try {
            context.startService(forward);
        } catch (IllegalStateException | SecurityException e) {
            // Background start limits (Android 8+) can refuse the start.
            Log.w(TAG, "could not start the listener service: " + e);
        }
    }
}
