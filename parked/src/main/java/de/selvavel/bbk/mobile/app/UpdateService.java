/*
 * Handles one push at a time on an IntentService worker thread: it flags the dashboard for
 * refresh, wraps the intent extras in a PushObject, and routes the push to a generic notification,
 * the silent location path or the channel path. Channel pushes download the warning and notify
 * directly. Silent pushes first get a list of area codes, from the payload or a downloaded
 * .pl.json file, then load a bundled channel asset and ask for the device location; the warning is
 * downloaded only if that location falls in one of the areas. Both paths end in
 * determineNotification, which filters by stored severity levels and builds the notification text.
 */
package de.selvavel.bbk.mobile.app;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import de.selvavel.bbk.mobile.app.location.LocationController;
import de.selvavel.bbk.mobile.app.location.LocationControllerImpl;
import de.selvavel.bbk.mobile.app.location.LocationUtil;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.Info;
import de.selvavel.bbk.mobile.app.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.notification.NotificationControllerImpl;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.push.PushObject;
import de.selvavel.bbk.mobile.app.util.JSONUtil;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.util.UrlFactory;

import hugo.weaving.DebugLog;

import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService extends IntentService {

	// The Logger
	private final static String TAG = "UpdateService";

	/**
	 * Created per intent in onHandleIntent and used later by determineNotification, including from
	 * download and location callbacks, so it must be set before any handler runs.
	 */
	private NotificationControllerImpl notHelper = null;


	/**
	 * Counts parse retries of the channel asset in handleRestOfSilentPush; it is never reset, so
	 * the limit of two applies across the life of this service instance.
	 */
	private int httpErrorRetryCounter = 0;

	/**
	 * Result of the latest area check; cleared at the start of each location callback and set when
	 * any area matches.
	 */
	boolean userInArea = false;

	public UpdateService() {
		super("UpdateService");
	}

	/**
	 * Method that handles the received Pushnachrichten from our ExternalReceiver
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// wir bekommen die ganze Nachricht
		Log.i(TAG, "Push wird verarbeitet: " + intent);
		// Runs before the push is parsed, so the dashboard is flagged even when later handling
		// fails.
		notifyDashboardToRefresh(); // to update Notifcenter if not started

		PushObject pushObject = new PushObject(intent);
		Log.v(TAG, "PushInformationen: " + pushObject.toString());
		notHelper = new NotificationControllerImpl(this);
		// An ID of -1 gets a generic "new message" notification without downloading anything.
		if (pushObject.getId().equals("-1")) {
			notHelper.sendNotification("error", pushObject.getBucket(), "Es liegt eine neue Meldung vor", true, "Warnung",
					false, NotificationControllerImpl.Type.ralsavio);
		} else if (pushObject.getHeadline().equalsIgnoreCase("SilentPushMessage")) {
			handleSilentPush(pushObject);
		} else {
			handleChannelPush(pushObject);
		}
	}

	/**
	 * Handles silent pushes: uses the areas from the payload or loads them from the pl file
	 *
	 * @param pushObject the pushinformation
	 */
	private void handleSilentPush(final PushObject pushObject) {
		Log.v(TAG, "handleSilentPush()");
		// Wenn keine Nachricht empfangen wurde (kein Payload gesetzt), dann nutzen wir Koordinaten aus dem pl-json
		if (pushObject.getAreasInSilentPush().length() == 0) {
			Log.i(TAG, "Ortsbezogene Pushnachricht: Payload passt nicht -> Lade pl Datei");

			SimpleCallback<String> callback = new SimpleCallback<String>() {
				@Override
				public void onSuccess(String areasText, int httpStatus) {
					String[] areas = null;
					// A null or empty response leaves areas null, which handleRestOfSilentPush
					// treats as a load failure.
					if (areasText != null && areasText.length() > 0) {
						areas = areasText.split(";");
					}
					handleRestOfSilentPush(pushObject, areas);
				}

				@Override
				public void onError(int errorMessageResId) {
					handleRestOfSilentPush(pushObject, null);
				}
			};
			downloadSilentPush(pushObject, callback);

		} else {
			Log.i(TAG, "Ortsbezogene Pushnachricht: Payload passt");
			String[] areas = pushObject.getAreasInSilentPush().split(";");
			handleRestOfSilentPush(pushObject, areas);
		}

	}

	private void downloadSilentPush(PushObject pushObject, SimpleCallback<String> callback) {
		try {
			// Strips the ".ohne" suffix on the shared PushObject itself, so the later warning
			// download in downloadJson uses the stripped ID too; e.g. an ID "42.ohne" yields the
			// file "<url_base>/<bucket>/42.pl.json".
			if (pushObject.getId().contains(".ohne")) {
				pushObject.setId(pushObject.getId().replace(".ohne", ""));
			}
			URL plfileUrl = new URL(getString(R.string.url_base) + "/" + pushObject.getBucket() + "/" + pushObject.getId() + ".pl.json");
			BbkApplication app = (BbkApplication) getApplication();
			app.getDownloadManager().downloadSilentNotificationFileAsync(callback, plfileUrl.toString());
		} catch (Exception e) {
			handleRestOfSilentPush(pushObject, null);
		}
	}

	private void handleRestOfSilentPush(final PushObject pushObject, final String[] areas) {
		Log.v(TAG, "handleRestOfSilentPush()");
		if (areas != null) {
			JSONObject channelSearchJson = null;

			try {
				String jsonString = JSONUtil.loadJSONFromAsset(this, "channelsuche.json");
				channelSearchJson = new JSONObject(jsonString);
			} catch (JSONException e) {
				// At most two parse retries restart the whole silent-push handling. Once they are
				// used up, processing continues below, with channelSearchJson left null.
				if (httpErrorRetryCounter != 2) {
					httpErrorRetryCounter++;
					Log.v(TAG, "Beim Parsen der verfügbaren Channel ist ein Fehler aufgetreten.");
					Log.v(TAG, "Da die Inhalte nicht abgerufen werden konnten, wird noch einmal versucht die Meldung zu laden...");
					// The retry repeats the whole area lookup, including a new .pl.json download
					// when the payload carried no areas.
					handleSilentPush(pushObject);
					return;
				}
			}

			LocationController controller = new LocationControllerImpl(this);

			controller.setErrorListener(new LocationController.ErrorListener() {
				@Override
				public void onConnectionFailed(ConnectionResult connectionResult) {
					Log.w(TAG, "onConnectionFailed() " + connectionResult);
				}

				@Override
				public void onLocationSettingsResolution(Status status) {
					// TODO handle this better
					Log.w(TAG, "onLocationSettingsResolution() " + status);
				}

				@Override
				public void onLocationSettingsError() {
					// With a null warning, determineNotification sends the generic notification,
					// so a settings error still shows the push whatever the location.
					Log.w(TAG, "onLocationSettingsError()");
					/**Pushnachricht wird dem Nutzer unabhängig vom Standort angezeigt */
					determineNotification(pushObject, null, true);
				}
			});
			controller.connect();
			// Copied into a final local because the anonymous callback can only capture
			// effectively final variables, and channelSearchJson is assigned inside the try.
			final JSONObject finalJsonObject = channelSearchJson;
			controller.requestLocationUpdate(new LocationController.LocationCallback() {
				@DebugLog
				@Override
				public void onLocationChanged(Location location) {
					userInArea = false;
					for (String area : areas) {
						// Only 12-character codes are checked; their first five characters name
						// the bucket, e.g. "ABCDE0000001" gives "ABCDE". Codes of any other length
						// are skipped silently.
						if (area.length() == 12) {
							String bucket = area.substring(0, 5);
							// The bounding-box test against the asset data must pass before the
							// polygon test runs; a JSONException from the polygon lookup counts as
							// inside the area.
							if (LocationUtil.userInBoundingBox(bucket, finalJsonObject, UpdateService.this)) {
								try {
									if (LocationUtil.userInPolygon(LocationUtil.getPolygonFromAreaMapping(bucket, UpdateService.this), UpdateService.this)) {
										userInArea = true;
									}
								} catch (JSONException e) {
									/**Nutzer ist wahrscheinlich im Ausland*/
									userInArea = true;
								}
							}
						}
					}
					// Outside every area the push is dropped without any notification.
					if (userInArea) {
						Log.v(TAG, "Pushnachricht ist für Nutzer relevant (Standort betroffen) und wird heruntergeladen.");
						SimpleCallback<List<CapWarning>> callback = new SimpleCallback<List<CapWarning>>() {
							@Override
							public void onSuccess(List<CapWarning> result, int httpStatus) {
								Log.i(TAG, "onSuccess() " + result);
								// Only the first warning of the downloaded list is used, and it is
								// reported as lying in the user's area.
								determineNotification(pushObject, result.get(0), true);
							}

							@Override
							public void onError(int errorMessageResId) {
								Log.w(TAG, "onError() " + getString(errorMessageResId));
								determineNotification(pushObject, null, false);
							}
						};
						downloadJson(pushObject, callback);
					} else {
						Log.v(TAG, "Pushnachricht ist für Nutzer nicht relevant (Standort nicht betroffen)");
					}
				}

				@Override
				public void onLocationNotFound() {
					Log.w(TAG, "onLocationNotFound()");
					// With no location the generic notification is sent, since the warning passed
					// is null.
					determineNotification(pushObject, null, false);
				}
			});
		} else {
			// Reached when areas is null: no area list came from the payload or from the .pl.json
			// file, and no notification is sent.
			Log.e(TAG, "Payload der Nachricht konnte nicht geladen werden.");
		}


		// TODO Silent pushes that not in areas should maybe have extra handling
	}

	/**
	 * Handles normal channel Pushnachrichten where the user subscribed to a bucket
	 *
	 * @param pushObject the pushinformation
	 */
	private void handleChannelPush(final PushObject pushObject) {
		Log.v(TAG, "handleChannelPush()");
		SimpleCallback<List<CapWarning>> callback = new SimpleCallback<List<CapWarning>>() {
			@Override
			public void onSuccess(List<CapWarning> result, int httpStatus) {
				Log.i(TAG, "onSuccess()");
				// Channel pushes always pass inArea false, so they get the no-location header
				// texts.
				determineNotification(pushObject, result.get(0), false);
			}

			@Override
			public void onError(int errorMessageResId) {
				Log.w(TAG, "onError() " + getString(errorMessageResId));
				determineNotification(pushObject, null, false);
			}
		};

		downloadJson(pushObject, callback);

	}

	/**
	 * Downloads warning json from server
	 *
	 * @param pushObject the pushinformation
	 * @param callback   called when download finished
	 */
	private void downloadJson(PushObject pushObject, SimpleCallback<List<CapWarning>> callback) {
		// Uses the bucket and ID from the PushObject; for silent pushes the ID may already have
		// lost its ".ohne" suffix in downloadSilentPush.
		String url = UrlFactory.getChannelJsonUrl(this, pushObject.getBucket(), pushObject.getId());

		BbkApplication app = (BbkApplication) getApplication();
		app.getDownloadManager().downloadSingleWarningAsync(callback, url);
	}

	/**
	 * Sends the generic notification when no usable info is present. Otherwise it derives a type
	 * and drops the push if its severity level is above the user's stored threshold for that type.
	 * It then picks a header text from msgType, sender and inArea.
	 */
	private void determineNotification(final PushObject pushObject, final CapWarning warning, final boolean inArea) {
		Log.v(TAG, "determineNotification() " + warning + " in area: " + inArea);
		if (warning == null || warning.info == null || warning.info.length == 0) {
			// json failed to be parsed

			Log.w(TAG, "Warnmeldung konnte nicht korrekt geladen werden. Notification wird ohne Sound an den Benutzer gesendet");
			notHelper.sendNotification("error", pushObject.getBucket(), "Es liegt eine neue Meldung vor", true, "Warnung",
					false, NotificationControllerImpl.Type.ralsavio);
		} else {
			NotificationControllerImpl.Type notificationType = NotificationControllerImpl.Type.ralsavio;

			// Order matters: Minor first sets info, but a sender containing "dwd" or "hochwasser"
			// then overrides it, so a Minor "dwd" warning is filtered as dwd.
			if (warning.info[0].severity.equalsIgnoreCase("Minor")) {
				notificationType = NotificationControllerImpl.Type.info;
			}

			if (warning.sender.contains("dwd")) {
				notificationType = NotificationControllerImpl.Type.dwd;
			} else if (warning.sender.contains("hochwasser")) {
				notificationType = NotificationControllerImpl.Type.lhp;
			}

			SharedPreferences prefs = SharedPreferencesSingleton.getInstance(this).getPrefs();
			// Worked filter example: a "dwd" warning with severity Severe has level 1, so it
			// passes with the default dwdLevel of 2, while with dwdLevel 0 the method returns
			// without a notification. The ralsavio default of 5 lets every level through, and the
			// lhp and info types are never filtered.
			Info info = warning.info[0];
			/* 0 = Extreme
             * 1 = Severe
             * 2 = anything else
             */
			int level = info.severity.equalsIgnoreCase("Extreme") ? 0 : (info.severity.equalsIgnoreCase("Severe") ? 1 : 2);

			/**Nur Meldungen anzeigen bei denen man auch einen Push bekommen möchte */
			if (!((notificationType == NotificationControllerImpl.Type.dwd
					&& level <= prefs.getInt("dwdLevel", 2))
					|| (notificationType == NotificationControllerImpl.Type.ralsavio
					&& level <= prefs.getInt("ralsavioLevel", 5))
					|| notificationType == NotificationControllerImpl.Type.lhp || notificationType == NotificationControllerImpl.Type.info))
					return;

			// Silent pushes keep the headline from the warning; channel pushes show the alert text
			// carried in the push.
			String headline = info.headline;
			if (!pushObject.getHeadline().equalsIgnoreCase("SilentPushMessage")) {
				headline = pushObject.getHeadline();
			}


			// Cancel notifications pass false as the fourth argument, while Update and all other
			// message types pass true; inArea chooses between the for-location and no-location
			// header strings.
			if (warning.msgType.equalsIgnoreCase("Cancel")) {
				if (inArea)
					notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, false,
							getApplication().getString(R.string.not_header_cancel_for_location), true, notificationType);
				else
					notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, false,
							getApplication().getString(R.string.not_header_cancel_no_location), true, notificationType);

			} else if (warning.msgType.equalsIgnoreCase("Update")) {
				if (inArea)
					notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, true,
							getApplication().getString(R.string.not_header_update_for_location), true, notificationType);
				else
					notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, true,
							getApplication().getString(R.string.not_header_update_no_location), true, notificationType);

			} else {
				// Any msgType other than Cancel or Update lands here, with a header chosen by
				// sender: "dwd" first, then "hochwasser", then the default.
				if (inArea) {
					if (warning.sender.contains("dwd")) {
						notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, true,
								getApplication().getString(R.string.not_header_dwd_warn_for_location), true, notificationType);
					} else if (warning.sender.contains("hochwasser")) {
						notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, true,
								getApplication().getString(R.string.not_header_lhp_warn_for_location), true, notificationType);
					} else {
						notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, true,
								getApplication().getString(R.string.not_header_warn_for_location), true, notificationType);
					}
				} else {
					if (warning.sender.contains("dwd")) {
						notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, true,
								getApplication().getString(R.string.not_header_dwd_warn_no_location), true, notificationType);
					} else if (warning.sender.contains("hochwasser")) {
						notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, true,
								getApplication().getString(R.string.not_header_lhp_warn_no_location), true, notificationType);
					} else {
						notHelper.sendNotification(warning.identifier, pushObject.getBucket(), headline, true,
								getApplication().getString(R.string.not_header_warn_no_location), true, notificationType);
					}
				}
			}
		}
	}

	/**
	 * Method to notfiy Dashboard to refresh, to get the current running state.
	 */
	private void notifyDashboardToRefresh() {
		// Das Dashboard nimmt die Aktualisierung vor, wenn
		// es das nächste mal lauscht
		SharedPreferences prefs = SharedPreferencesSingleton.getInstance(this).getPrefs();
		// The stored flag covers a dashboard that is not running now, and the local broadcast
		// covers one registered for this action at this moment.
		prefs.edit().putBoolean("DashboardshouldBeUpdated", true).apply();
		Intent notifyIntent = new Intent("DashboardshouldBeUpdated");
		LocalBroadcastManager.getInstance(this).sendBroadcast(notifyIntent);
	}
}
