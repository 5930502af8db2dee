/*
 * Turns an incoming push intent into a start request for UpdateService. It parses the JSON string
 * extra payload and pulls an ID and a folder from its custom field. It takes the headline from
 * aps.alert, or marks the push as silent, and forwards these values as extras. Any parse failure
 * leaves the key at -1, and then no service is started.
 */
package de.selvavel.bbk.mobile.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

import de.selvavel.bbk.mobile.app.base.log.Log;

import hugo.weaving.DebugLog;

import org.json.JSONObject;

/**
 * This class is responsible for our Pushnachrichten
 *
 */

public class ExternalReceiver extends WakefulBroadcastReceiver {
	private static final String TAG = "ExternalReceiver";

	/**
	 * To receive the Pushnachrichten
	 */
	@Override
	@DebugLog
	public void onReceive(Context context, Intent intent) {

		Log.v(TAG, "Pushnachricht erreicht Gerät");

		String channelsuchTmpKey = "";
		String alertsHeadline = "";
		String folderString = "";
		String shouldBeShownString = "";
		String payload = intent.getStringExtra("payload");
		try {
			JSONObject message = new JSONObject(payload);

			String custom = (String) message.get("custom");
			// The limit of 3 keeps everything after the second semicolon in the third part, e.g.
			// "id=7;folder=x;A;B" gives "id=7", "folder=x" and "A;B"; each of the first two must
			// contain "=" or the index access throws into the catch below.
			String[] customParts = custom.split(";", 3);
			Log.i(TAG, "ID IS: " + customParts[0].split("=")[1]);
			Log.i(TAG, "FOLDER IS: " + customParts[1].split("=")[1]);

			channelsuchTmpKey = customParts[0].split("=")[1];
			folderString = customParts[1].split("=")[1];

			if (message.has("aps") && ((JSONObject) message.get("aps")).has("alert")) {
				Log.v(TAG, "Nutzer erhält diese Pushnachricht, da er den Channel abonniert hat.");
				alertsHeadline = (String) ((JSONObject) message.get("aps")).get("alert");
			} else {
				Log.v(TAG, "Nutzer erhält diese Pushnachricht, da er ortsbezogene Meldungen empfangen möchte.");
				// This marker headline is what UpdateService checks to route the push to its
				// silent, location-based handling.
				alertsHeadline = "SilentPushMessage";
				String[] parts = custom.split(";");
				if (parts.length >= 3) {
					shouldBeShownString = customParts[2];
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error", e);
			alertsHeadline = "";
			// Overrides any key set before the failure, so a partly parsed payload is dropped.
			channelsuchTmpKey = "-1";
		}
		if (!channelsuchTmpKey.equalsIgnoreCase("-1")) {
			// Explicitly specify that UpdateService will handle the intent.
			ComponentName comp = new ComponentName(context.getPackageName(), UpdateService.class.getName());
			// Start the service, keeping the device awake while it is
			// launching.
			intent.setComponent(comp);
			intent.putExtra("tmpKeyReceived", channelsuchTmpKey);
			intent.putExtra("headlineReceived", alertsHeadline);
			intent.putExtra("folderReceived", folderString);
			intent.putExtra("areasInSilentPush", shouldBeShownString);
			startWakefulService(context, (intent));
			setResultCode(Activity.RESULT_OK);
		}
	}

}
