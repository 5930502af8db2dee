// Stand-in for GCM's GcmListenerService (com.google.android.gms.gcm, not served by any registry):
// a plain Service that takes each message intent handed to it (by GcmReceiver, action
// com.google.android.c2dm.intent.RECEIVE) and calls onMessageReceived(from, data) off the main
// thread, then stops itself when no messages are pending.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmListenerService extends Service {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String TAG = "GcmListenerService";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Object lock = new Object();
    private int lastStartId;
    private int pending;

    /** Called on a worker thread for every message; {@code data} holds the message's key/values. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (lock) {
            lastStartId = startId;
            pending++;
        }
        executor.execute(() -> {
            try {
                handle(intent);
            } finally {
                synchronized (lock) {
                    pending--;
                    if (pending == 0) {
                        stopSelf(lastStartId);
                    }
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Bundle data = extras != null ? new Bundle(extras) : new Bundle();
        String from = data.getString("from");
        data.remove("from");
        try {
            onMessageReceived(from, data);
        } catch (RuntimeException e) {
            Log.e(TAG, "onMessageReceived failed", e);
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
