// Stand-in for GCM's InstanceIDListenerService (com.google.android.gms.iid, not served by any
// registry): a plain Service that calls onTokenRefresh() each time it is started (action
// com.google.android.gms.iid.InstanceID) and then stops itself.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class InstanceIDListenerService extends Service {

    /** Called when the token should be fetched again and re-registered. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
