/*
 * Reacts to a package broadcast for this app's own package by recording the update and
 * re-registering the push service. Once registration reports back, it resets the sync counter and
 * resyncs the push preferences.
 */
package de.selvavel.bbk.mobile.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.selvavel.bbk.mobile.app.push.PushManager;
import de.selvavel.bbk.mobile.app.util.TrackerHelper;
import de.selvavel.bbk.mobile.app.util.Utilities;

public class AppUpdateReceiver extends BroadcastReceiver {

	// The Logger
	private static final String TAG = BroadcastReceiver.class.getSimpleName();

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Only a data URI naming this exact package passes; broadcasts about any other package are
		// ignored.
		if (!intent.getData().toString().equals("package:de.selvavel.bbk.mobile.app"))
			return;

		TrackerHelper trackerHelper = BbkApplication.get().getTrackerHelper();
		trackerHelper.trackOnAppUpdate();

		final PushManager pushManager = new PushManager(trackerHelper, context);
		// One-shot listener: success and failure both lead to a preference sync, and it
		// unregisters itself on the first event it gets.
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// if we get this event, unregister receiver and sync the preferences
				LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
				Utilities.resetLastSyncCounter(context);
				pushManager.syncPreferences();
			}
		};
		IntentFilter intentFilter = new IntentFilter("SERVICE_REGISTERED");
		intentFilter.addAction("SERVICE_REGISTERED_FAILED");
		// Registered before registerService is called, so a result broadcast sent right away is
		// not missed.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);

		pushManager.registerService();

    }
}
