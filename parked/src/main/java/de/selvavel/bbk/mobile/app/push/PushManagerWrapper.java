/*
 * Turns PushManager's fire-and-forget preference calls into per-request callbacks. When the
 * connectivity status is 0, a request fails at once with the offline message. Otherwise it first
 * creates a one-shot local broadcast receiver and then calls PushManager.registerPreference. The
 * receiver waits for a preference broadcast carrying its own identifier, or for a service failure
 * with id "service". It then unregisters itself and reports success or failure depending on
 * whether an error extra is present. Unregistering is done by registering the preference with the
 * value false.
 */
package de.selvavel.bbk.mobile.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.util.NetworkUtil;

public class PushManagerWrapper implements IPushManager {

    public static final String TAG = "PushManagerWrapper";
    final PushManager pushManager;
    private final Context context;
    /**
     * Shared by every receiver this wrapper creates, so their callbacks run one at a time.
     */
    private final Object lock;

    public PushManagerWrapper(final Context context, final PushManager pushManager) {
        this.pushManager = pushManager;
        this.context = context;
        lock = new Object();
    }

    /**
     * Deregistriert eine Preference auf dem Server.
     */
    @Override
	public void unregisterPreferenceAsync(final String identifier,
			final UnregisterCallback callback) {
		int status = NetworkUtil.getConnectivityStatus(context);
		if (status != 0) {
			// Adapts the register outcome to the unregister callback, so a successful write of
			// false counts as a successful unregistration.
			new PushManagerWrapperBroadcastReceiver(identifier,
					new RegisterCallback() {

						@Override
						public void registerSuccess(String id) {
							callback.unregisterSuccess(id);
						}

						@Override
						public void registerFailed(String id, String message) {
							callback.unregisterFailed(id, message);
						}

					});
			pushManager.registerPreference(identifier, false);
		} else {
			callback.unregisterFailed(identifier,
					context.getString(R.string.error_channel_offline));
		}
	}

    /**
     * {@inheritDoc}
     */
    @Override
	public void registerPreferenceAsync(final String identifier,
			final RegisterCallback callback) {
		registerPreferenceAsync(identifier, true, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerPreferenceAsync(final String identifier, final boolean isStored,
                                        final RegisterCallback callback) {
        int status = NetworkUtil.getConnectivityStatus(context);
        if (status != 0) {
            // The receiver registers itself in its constructor, so it is already listening before
            // the request is sent.
            new PushManagerWrapperBroadcastReceiver(identifier, callback);
            pushManager.registerPreference(identifier, isStored);
        } else {
            callback.registerFailed(identifier, context.getString(R.string.error_channel_offline));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerPreferenceAsync(final String identifier, final String value,
                                        final RegisterCallback callback) {
        int status = NetworkUtil.getConnectivityStatus(context);
        if (status != 0) {
            new PushManagerWrapperBroadcastReceiver(identifier, callback);
            pushManager.registerPreference(identifier, value);
        } else {
            callback.registerFailed(identifier, context.getString(R.string.error_channel_offline));
        }
    }

    private class PushManagerWrapperBroadcastReceiver extends BroadcastReceiver {

        private final String id;
        private final RegisterCallback callback;
        /**
         * Set on the first matching broadcast, so any later matching broadcast is ignored.
         */
        private boolean handeled;

        public PushManagerWrapperBroadcastReceiver(final String id, final RegisterCallback callback) {
            this.id = id;
            this.callback = callback;
            handeled = false;
            // The same receiver is registered under three filters; the single unregisterReceiver
            // call in onReceive removes all three.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("PREFERENCE_REGISTERED"));
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("PREFERENCE_REGISTERED_FAILED"));
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("SERVICE_REGISTERED_FAILED"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (lock) {
                String preference = intent.getStringExtra("id");
                // A "service" id matches every waiting receiver, so one service failure completes
                // all pending requests, and several requests for the same identifier all complete
                // on one broadcast; broadcasts without an id never match.
                if (!handeled && (id.equals(preference) || "service".equals(preference))) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    handeled = true;
                    Log.v(TAG, "onReceive() " + preference);
                    if (preference.equals(id) || preference.equals("service")) {
                        Log.v(TAG, "hasError() " + intent.hasExtra("error"));
                        // The outcome depends only on whether an error extra is present, not on
                        // the action.
                        if (!intent.hasExtra("error")) {
                            callback.registerSuccess(preference);
                        } else {
                            String error = intent.getStringExtra("error");
                            callback.registerFailed(preference, error);
                        }
                    }
                }
            }
        }
    }
}
