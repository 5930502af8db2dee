/*
 * Fetches one warning named by a push message and turns it into a notification or an in-app
 * broadcast. The task arguments build a JSON URL, which is handed to the application's download
 * manager. The manager's callback either runs handlePushNotification or broadcasts the first
 * warning under the action "PUSH_FOREGROUND". handlePushNotification picks the notification type
 * and the header texts from the warning's sender, severity and message type, and checks the user's
 * location against the warning's polygons. It then sends one notification, writing the header
 * fields and inOneOfThePolygons as it goes. If setting up the download throws, a generic error
 * notification is sent instead.
 */
package de.selvavel.bbk.mobile.app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.os.SystemClock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.location.LocationUtil;
import de.selvavel.bbk.mobile.app.base.model.cap.Area;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.Info;
import de.selvavel.bbk.mobile.app.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.notification.NotificationControllerImpl;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;

import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LoadPushJSONTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = LoadPushJSONTask.class.getSimpleName();

    /**
     * Held as an Activity because doInBackground needs getApplication(); the constructor casts the
     * given Context, so callers must pass an Activity.
     */
    private Activity cxt;
    private SharedPreferences prefs;
    /**
     * The two header defaults stay in use only when the message type is none of Alert, Update or
     * Cancel, since handlePushNotification overwrites both for those three.
     */
    private String headline, notificationHeaderLine = "Neue Warnmeldung", notificationHeaderLineLocation = "Neue Warnmeldung für ihren Standort";
    private NotificationControllerImpl notificationHelper;
    /**
     * Only handlePushNotification sets this to true, when the user's location lies in one of the
     * warning's polygons.
     */
    private boolean inOneOfThePolygons = false;
    /**
     * A fourth task argument of anything but "true" (ignoring case) turns this off, and the
     * download result is then only broadcast, with no notification.
     */
    private boolean shouldShowNotification = true;

    public LoadPushJSONTask(Context cxt) {
        this.cxt = (Activity) cxt;
        prefs = SharedPreferencesSingleton.getInstance(cxt).getPrefs();
        notificationHelper = new NotificationControllerImpl(cxt);
    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "Start downloading json file...");
    }

    @Override
    protected Boolean doInBackground(String... arguments) {
        try {
            // Arguments are positional: 0 is the warning id, 1 the headline, 2 the URL path
            // prefix, and an optional 3 is parsed as a boolean. Fewer than three arguments throws
            // and ends in the error notification below.
            headline = arguments[1];

            String id = arguments[0];
            String prefix = arguments[2];

            if(arguments.length > 3) {
                shouldShowNotification = Boolean.parseBoolean(arguments[3]);
            }

            // For prefix "p" and id "42" the URL is the url_base resource followed by /p/42.json;
            // a malformed result throws MalformedURLException and is caught below.
            URL url = new URL(cxt.getString(R.string.url_base) + "/" + prefix + "/" + id + ".json");
            Log.i(TAG, "URL: " + cxt.getString(R.string.url_base) + "/" + prefix + "/" + id + ".json");
            JSONObject jObject = new JSONObject();

            BbkApplication app = (BbkApplication) cxt.getApplication();

            app.getDownloadManager().downloadSingleWarningAsync(new SimpleCallback<List<CapWarning>>() {
                @Override
                public void onSuccess(List<CapWarning> data, int statusCode) {
                    Log.i("DownloadTask", "In On Success");
                    if(shouldShowNotification) {
                        handlePushNotification(data);
                    } else if(data != null) {
                        // Only the first downloaded warning is forwarded, as the "warning" extra
                        // of the local broadcast.
                        if(data.get(0) != null) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            intent.setAction("PUSH_FOREGROUND");
                            intent.putExtra("warning", (Parcelable) data.get(0));
                            LocalBroadcastManager.getInstance(cxt).sendBroadcast(intent);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    intent.setAction("PUSH_FOREGROUND");
                    LocalBroadcastManager.getInstance(cxt).sendBroadcast(intent);
                    Log.i("DownloadTask", "In On Error");
                }
            }, url.toString());
        } catch (Exception e) {
            // Sent with the fixed id 0_error and the plain no-location header, whatever the
            // warning would have been.
            notificationHelper.sendNotification("0_error", "Es liegt eine neue Warnmeldung vor", "", true, cxt.getString(R.string.not_header_warn_no_location), true, NotificationControllerImpl.Type.ralsavio);
        }
        return inOneOfThePolygons;
    }

    @Override
    protected void onPostExecute(Boolean haveFoundLocationInPolygon) {
        Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
    }


    /**
     * Only the first warning and its first info block are read; the rest of the list is ignored.
     */
    private void handlePushNotification(List<CapWarning> warnings) {
        String msgType = "Alert";
        Info info = null;
        CapWarning warning = null;
        List polygons = new LinkedList<>();
        NotificationControllerImpl.Type warningType = NotificationControllerImpl.Type.ralsavio;
        try {
            warning = warnings.get(0);
            if (warning != null) {
                if (warning.msgType != null) {
                    msgType = warning.msgType;
                }
            }

            if (warning.info[0].severity.equalsIgnoreCase("Minor")) {
                warningType = NotificationControllerImpl.Type.info;
            }

            // Sender overrides severity because it is checked second: for severity Minor and
            // sender "DWD Offenbach", the type is first set to info and then replaced by dwd.
            if (warning.sender.toLowerCase(Locale.ENGLISH).contains("dwd")) {
                warningType = NotificationControllerImpl.Type.dwd;
            } else if (warning.sender.toLowerCase(Locale.ENGLISH).contains("hochwasser")) {
                warningType = NotificationControllerImpl.Type.lhp;
            }

            // Alert headers come in pairs by sender, one for when the user is inside a polygon and
            // one for when not; Update and Cancel use one pair each whatever the sender.
            if (msgType.equalsIgnoreCase("Alert")) {
                if (warning.sender.toLowerCase(Locale.ENGLISH).contains("dwd")) {
                    notificationHeaderLine = cxt.getString(R.string.not_header_dwd_warn_no_location);
                    notificationHeaderLineLocation = cxt.getString(R.string.not_header_dwd_warn_for_location);
                } else if (warning.sender.toLowerCase(Locale.ENGLISH).contains("hochwasser")) {
                    notificationHeaderLine = cxt.getString(R.string.not_header_lhp_warn_no_location);
                    notificationHeaderLineLocation = cxt.getString(R.string.not_header_lhp_warn_for_location);
                } else {
                    notificationHeaderLine = cxt.getString(R.string.not_header_warn_no_location);
                    notificationHeaderLineLocation = cxt.getString(R.string.not_header_warn_for_location);
                }
            }

            if (msgType.equalsIgnoreCase("Update")) {
                notificationHeaderLine = cxt.getString(R.string.not_header_update_no_location);
                notificationHeaderLineLocation = cxt.getString(R.string.not_header_update_for_location);
            }

            if (msgType.equalsIgnoreCase("Cancel")) {
                notificationHeaderLine = cxt.getString(R.string.not_header_cancel_no_location);
                notificationHeaderLineLocation = cxt.getString(R.string.not_header_cancel_for_location);
            }

            info = warning.info[0];
            // Polygons from every area of the first info block are pooled into one list; areas
            // without a polygon add nothing.
            for (Area area : info.area) {
                if (area.polygon != null) {
                    polygons.addAll(Arrays.asList(area.polygon));

                }
            }
        } catch (Exception e) {
            // A failure part way keeps whatever type, headers and polygons were set before it, and
            // the notification below is still attempted unless no warning was read.
            e.printStackTrace();
            if (warning == null) {
                return;
            }
        }

        // An empty polygon list skips the location check entirely, so inOneOfThePolygons stays
        // false and the no-location header is used.
        if(!polygons.isEmpty()) {
            if (LocationUtil.userInPolygon(polygons, cxt)) {
                inOneOfThePolygons = true;
            }
        }

        boolean appInBackground = prefs.getBoolean("app_in_background", true);

        // The headline argument SilentPushMessage is replaced by the warning's own headline, but
        // only when the info block was read before any failure.
        if(headline.equalsIgnoreCase("SilentPushMessage") && info != null) {
            headline = info.headline;
        }

        // The location header needs both a polygon hit and a valid location from LocationUtil. In
        // every branch, Cancel messages differ from the others only in passing false as the fourth
        // argument.
        if (inOneOfThePolygons && LocationUtil.locationValid(cxt)) {
            if (!msgType.equalsIgnoreCase("Cancel")) {
                notificationHelper.sendNotification(warning.identifier,
                        "",
                        headline,
                        true,
                        notificationHeaderLineLocation,
                        true, warningType);
            } else {
                notificationHelper.sendNotification(warning.identifier,
                        "",
                        headline,
                        false,
                        notificationHeaderLineLocation,
                        true, warningType);
            }
        } else if (!msgType.equalsIgnoreCase("Cancel")) {
            notificationHelper.sendNotification(warning.identifier, "", headline , true, notificationHeaderLine, false, warningType);

        } else {
            notificationHelper.sendNotification(warning.identifier, "", headline, false, notificationHeaderLine, false, warningType);

        }
        // After the notification, the same first warning is broadcast so any open screen can react
        // to it.
        if(warnings != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setAction("PUSH_FOREGROUND");
            intent.putExtra("warning", (Parcelable) warnings.get(0));
            LocalBroadcastManager.getInstance(cxt).sendBroadcast(intent);
        }

    }
}
