/*
 * Restarts registration through RegistrationIntentService whenever the platform reports a
 * refreshed instance ID token.
 */
package io.certa.push;

public final class InstanceIDListenerService extends com.google.android.gms.iid.InstanceIDListenerService {


    @Override
    public final void onTokenRefresh() {
        // Fetch updated Instance ID token.
        RegistrationIntentService.start(this);
    }
}
