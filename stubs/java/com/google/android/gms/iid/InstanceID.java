// Stand-in for GCM's InstanceID (com.google.android.gms.iid, not served by any registry): the
// registration token, handed on to the served Firebase Messaging (the token of this app's
// Firebase project). Blocking; call it off the main thread.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class InstanceID {
    private static InstanceID instance;

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    /**
     * The Firebase Messaging token. {@code authorizedEntity} (the GCM sender id), {@code scope}
     * and {@code extras} cannot be passed on: FCM issues one token per app installation for the
     * sender of the app's Firebase project.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        try {
            return Tasks.await(FirebaseMessaging.getInstance().getToken(), 30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IOException("token request failed: " + cause.getMessage(), cause);
        } catch (TimeoutException e) {
            throw new IOException("token request timed out", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("token request interrupted", e);
        }
    }
}
