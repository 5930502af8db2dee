/*
 * Exposes the push library's static API through one enum singleton whose fields hold the active
 * configuration, the ACIT and the configured state. configureService must succeed first: it stores
 * the CertaPushConfig, copies its fields into CertaPushPreferences, fetches the ACIT and delivers
 * any push waiting in the launching activity's intent; every other operation checks the configured
 * flag and otherwise only logs and returns. Each network operation runs an AsyncTask on
 * AsyncTask.SERIAL_EXECUTOR. The task builds a URL as serverURL + "push/v2/" + serviceName + a
 * path holding the ACIT, then calls makeRequest. Outcomes go to the configured listener, and
 * failures pass along the message makeRequest left in the shared static mError.
 */
package io.certa.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single entrypoint class for all CertaPush interactions
 */
public enum CertaPush {

    /**
     * The only instance; every static method reads and writes its state through INSTANCE, so all
     * callers in the process share one configuration.
     */
    INSTANCE;

    /**
     * Each constant carries a wire string equal to its own name, so
     * PreferenceType.valueOf(typeName) can turn the string sent to the server back into the
     * constant.
     */
    public enum PreferenceType {
        INTEGER("INTEGER"), STRING("STRING"), BOOLEAN("BOOLEAN"), DATE("DATE"), TIME("TIME"), MULTIPLE("MULTIPLE");

        /**
         * Sent as the "type" field and query parameter, and compared with the "type" field of
         * preferences read back from the server.
         */
        private String value;

        PreferenceType(String value) {
            this.value = value;
        }
    }

    /**
     * Key of the JSON array in both the batch PUT body and the GET response of
     * readRegisteredPreferences.
     */
    private static final String responseMultiplePreferenceBody = "preferences";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Counter behind getLastUsedNotificationId; it starts at 0 and only grows for the life of the
     * process.
     */
    private static int mLastUsedNotificationId;
    /**
     * Set by makeRequest on every call, either to "code: response body" or to an exception
     * message, and read by failure callbacks after makeRequest returns. All requests here run on
     * the serial executor one at a time, so each callback reads the message of its own request.
     */
    private static String mError;

    /**
     * Written only by configureService from config.isConfigured(); every public operation is gated
     * on it through isConfigured().
     */
    private boolean mConfigured = false;

    /**
     * Value returned by ACITProvider.getACIT() on a successful configuration; it is appended to
     * every backend URL and returned by getACIT().
     */
    private String mACIT;
    protected static final String TAG = "CertaPush";

    /**
     * Configuration object, holds all properties used by other parts of the library
     */
    protected CertaPushConfig mConfiguration;

    /**
     * Keeps track of active/running state locally
     */
    protected boolean applicationRunning = false;

    /**
     * Notify CertaPush the app is running again
     */
    public static void applicationResumed() {
        // Resuming can bring back an activity whose intent carries a push, so the pending check
        // runs on every resume, not only at configuration.
        INSTANCE.applicationRunning = true;
        checkPendingPushNotification();
    }

    /**
     * Notify CertaPush the app has been paused
     */
    public static void applicationPaused() {
        INSTANCE.applicationRunning = false;
    }

    /**
     * Check whether configured flag was set
     *
     * @return true if CERTA is configured
     */
    private static boolean isConfigured() {
        // Logs an error each time it is called while unconfigured, so each blocked operation
        // leaves its own log line.
        if (!INSTANCE.mConfigured) {
            Log.e(TAG, "The CertaPush environment has not been configured correctly. Make sure all the CertaPushConfig properties have been set.");
        }
        return INSTANCE.mConfigured;
    }

    /**
     * Configure the CertaPush environment.
     * This method needs to be called from an activity of your app.
     *
     * @param config Configuration object to apply
     * @return true if successfully configured
     */
    public static boolean configureService(CertaPushConfig config) {

        // The configuration is replaced before validation, so a failing config still overwrites
        // the previous one and leaves the service unconfigured.
        INSTANCE.mConfiguration = config;

        // An activity is a Context, so an app that sets only activity still gets a usable context
        // for the preference store and the Play Services check.
        if (config.activity != null && config.context == null) {
            config.context = config.activity;
        }

        // The config object's own isConfigured() decides whether the service counts as configured;
        // nothing below runs when it returns false.
        INSTANCE.mConfigured = INSTANCE.mConfiguration.isConfigured();

        if (INSTANCE.mConfigured) {

            // Fetched only on success, so mACIT keeps its previous value (null at first) after a
            // failed configuration.
            INSTANCE.mACIT = ACITProvider.getACIT();

            // Each setting is persisted through CertaPushPreferences under config.context, so code
            // that reads the stored values sees the same settings as mConfiguration.
            CertaPushPreferences.setServiceName(config.context, config.serviceName);
            CertaPushPreferences.setUsername(config.context, config.username);
            CertaPushPreferences.setPassword(config.context, config.password);
            CertaPushPreferences.setSenderId(config.context, config.senderId);
            CertaPushPreferences.setServerURL(config.context, config.serverURL);
            CertaPushPreferences.setDefaultNotificationTitle(config.context, config.defaultNotificationTitle);
            CertaPushPreferences.setNotificationIcon(config.context, config.notificationIcon);
            CertaPushPreferences.setSilentPushServiceName(config.context, config.silentPushServiceName);
            CertaPushPreferences.setForceAllPushesSilent(config.context, config.forceAllPushesSilent);

            // configureService is meant to be called from an activity, so the app is treated as
            // running from this point.
            INSTANCE.applicationRunning = true;
            try {
                // Compares the stored application version with the installed one; the result is not used
                CertaPushPreferences.getStoredApplicationVersion(config.context.getApplicationContext())
                        .equals(config.context.getPackageManager().getPackageInfo(config.context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Failed to find packagename while trying to get the application version.");
            }

            // Runs last because it may call notifyUTMIdentifierReceived, which needs mACIT and the
            // listener already set.
            checkPendingPushNotification();

        }

        // Reports the same flag that now gates all other operations.
        return INSTANCE.mConfigured;
    }

    /**
     * Registers this device to the CertaPush service.
     * The outcome is reported to the configured listener once the "registrationComplete" broadcast is received.
     */
    public static void registerService() {

        // checkPlayServices calls isConfigured first, so an unconfigured service never queries
        // Play Services and the listener is told about Play Services only when configured.
        if (checkPlayServices() && isConfigured()) {
            // Start IntentService to register this application with GCM.
            RegistrationIntentService.start(INSTANCE.mConfiguration.context);
        } else {
            // Returning here also skips registering the broadcast receiver, so a failed check
            // produces no listener callback from this method.
            return;
        }

        // The receiver is registered only when the service was started. It unregisters itself
        // after the first "registrationComplete" broadcast, so each call handles one result.
        LocalBroadcastManager.getInstance(INSTANCE.mConfiguration.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "error" extra counts as success; any non-null string is passed through
                // unchanged to registerServiceFailed.
                if (intent.getStringExtra("error") == null) {
                    INSTANCE.mConfiguration.listener.registerServiceOk();
                } else {
                    INSTANCE.mConfiguration.listener.registerServiceFailed(intent.getStringExtra("error"));
                }

                // Unregistering inside onReceive means a later "registrationComplete" broadcast is
                // not delivered to this receiver again.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }, new IntentFilter("registrationComplete"));

    }

    /**
     * Assign preference to CertaPush service that can be targeted by notifications
     *
     * @param name   display name of the preference
     * @param values containing value of preference (3 Integers for a Time preference, 1 value for all other types):
     *               - CertaPush.PreferenceType.STRING (value must be String)
     *               - CertaPush.PreferenceType.INTEGER (value must be Integer)
     *               - CertaPush.PreferenceType.BOOLEAN (value must be Boolean)
     *               - CertaPush.PreferenceType.DATE (value must be java.util.Date)
     *               - CertaPush.PreferenceType.TIME (value must be a CertaPushTime object, or 3 Integers)
     */
    public static void registerPreference(String name, Object... values) {

        // The count of values selects the path: three values build a TIME preference, one value is
        // typed by its runtime class, and any other count is rejected.
        if (isConfigured()) {

            // Example: registerPreference("alarm", 7, 30, 0) sends the value "7:30:0" with type
            // "TIME"; the parts are joined without zero padding.
            if (values.length == 3) {
                if (values[0] instanceof Integer && values[1] instanceof Integer && values[2] instanceof Integer) {
                    // Three String arguments match the private non-varargs overload exactly, so
                    // Java picks it over this varargs method and the call does not recurse here.
                    registerPreference(name, (int) values[0] + ":" + (int) values[1] + ":" + (int) values[2], CertaPush.PreferenceType.TIME.value);
                } else {
                    Log.e(CertaPush.TAG, "Invalid data type for Time preference (requires 3 integers) ");
                }
            } else if (values.length == 1) {

                // type stays null when no instanceof branch below matches, and that null is what
                // selects the unsupported-type log further down.
                CertaPush.PreferenceType type = null;
                String stringValue = null;
                if (values[0] instanceof String) {
                    type = CertaPush.PreferenceType.STRING;
                    stringValue = values[0].toString();
                } else if (values[0] instanceof Boolean) {
                    type = CertaPush.PreferenceType.BOOLEAN;
                    // Concatenation with "" turns the boolean into "true" or "false".
                    stringValue = "" + (boolean) values[0];
                } else if (values[0] instanceof Integer) {
                    type = CertaPush.PreferenceType.INTEGER;
                    stringValue = "" + (int) values[0];
                } else if (values[0] instanceof Date) {
                    type = CertaPush.PreferenceType.DATE;
                    // Pattern gives two-digit month, two-digit day and four-digit year, joined by
                    // hyphens; Locale.ENGLISH keeps the digits ASCII whatever the device locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
                    stringValue = simpleDateFormat.format(values[0]);
                } else if (values[0] instanceof CertaPushTime) {
                    type = CertaPush.PreferenceType.TIME;
                    // The wire value for a CertaPushTime is whatever its toString returns.
                    stringValue = values[0].toString();
                }

                if (type != null) {
                    registerPreference(name, stringValue, type.value);
                } else {
                    Log.e(CertaPush.TAG, "The given preference data type (" + values[0].getClass().toString() + ") is unsupported");
                }

            } else {
                // Reached for zero, two, or four or more values; nothing is sent and no listener
                // callback fires.
                Log.e(CertaPush.TAG, "Invalid number of values (either 3 for a Time preference, 1 for other value types)");
            }

        } else {
            Log.e(TAG, "CERTA not configured yet!");
        }

    }

    /**
     * Checks if Google Play is available to this device
     *
     * @return true if Google Play is available
     */
    protected static boolean checkPlayServices() {

        // Unconfigured returns false without calling the listener, since mConfiguration may not
        // hold a listener yet.
        if (!isConfigured()) {
            return false;
        }

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than ConnectionResult.SUCCESS, such as a missing or outdated Play
        // Services, is passed raw to the listener, and registration or pending-push handling
        // stops.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(INSTANCE.mConfiguration.context);
        if (resultCode != ConnectionResult.SUCCESS) {
            INSTANCE.mConfiguration.listener.googlePlayServicesNotAvailable(resultCode);
            return false;
        }
        return true;
    }

    /**
     * Check if a push was received while App was sleeping
     */
    private static void checkPendingPushNotification() {

        // With forceAllPushesSilent set, a pending push is never handed to the listener here, and
        // its extra stays on the intent.
        if (isConfigured() && checkPlayServices() && !INSTANCE.mConfiguration.forceAllPushesSilent) {
            Bundle extrasBundle = INSTANCE.mConfiguration.activity.getIntent().getExtras();
            // Only a Serializable HashMap under "pushMessage" is handled; any other type under
            // that key is left on the intent untouched.
            if (extrasBundle != null && extrasBundle.containsKey("pushMessage")) {
                if (extrasBundle.getSerializable("pushMessage") instanceof HashMap) {

                    @SuppressWarnings("unchecked")
                    HashMap<String, String> customData = (HashMap<String, String>) extrasBundle.getSerializable("pushMessage");

                    //Separate CertaPush internal values from custom data
                    if (customData.containsKey("utm_batchid")) {
                        notifyUTMIdentifierReceived(customData.get("utm_batchid"));
                        customData.remove("utm_batchid");
                    }

                    INSTANCE.mConfiguration.listener.pushNotificationReceived(customData, true);
                    // Removing the extra after delivery keeps the next resume, which reruns this
                    // check on the same intent, from delivering the same push twice.
                    INSTANCE.mConfiguration.activity.getIntent().removeExtra("pushMessage");
                }
            }
        }

    }

    /**
     * Unregister this device from receiving notifications from the CertaPush service
     */
    public static void unregisterService() {

        if (!isConfigured()) {
            return;
        }

        // The HTTP call must run off the main thread, since Android throws
        // NetworkOnMainThreadException for network access there.
        AsyncTask<Object, Void, Void> task = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {

                String serverURL = INSTANCE.mConfiguration.serverURL;
                String url;

                // A null serviceName ends the task without any listener callback, so the app gets
                // neither unregisterServiceOk nor unregisterServiceFailed.
                if (INSTANCE.mConfiguration.serviceName == null) {
                    Log.e(TAG, "Trying to register a preference without a service name, can't continue");
                    return null;
                }

                // Normalises the base so "…/api" and "…/api/" both yield a single slash before
                // "push/v2/".
                if (!serverURL.endsWith("/")) {
                    serverURL += "/";
                }

                // Final shape: serverURL/push/v2/{serviceName}/address/gcm/{ACIT}.
                url = serverURL + "push/v2/";
                url += INSTANCE.mConfiguration.serviceName + "/address/gcm/" + INSTANCE.mACIT;

                ResponceObj responceObj = makeRequest(url, "DELETE", null, "text/plain");

                // True only for an HTTP 200 response; any other code or exception leaves the
                // message for the callback in mError.
                if (responceObj.statusCode) {
                    INSTANCE.mConfiguration.listener.unregisterServiceOk();
                } else {
                    INSTANCE.mConfiguration.listener.unregisterServiceFailed(mError);
                }

                return null;
            }
        };

        // The serial executor queues this behind any other queued request, so calls reach the
        // server in the order they were made.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Notify CertaPush backend of unique identifier assigned to this notification
     */
    private static void notifyUTMIdentifierReceived(String uniqueIdentifier) {

        if (!isConfigured()) {
            return;
        }

        AsyncTask<Object, Void, Void> task = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {

                String serverURL = INSTANCE.mConfiguration.serverURL;
                String url = serverURL;
                // params[0] is the identifier passed to executeOnExecutor below.
                String utmBatchId = params[0].toString();

                // If serviceName is null the URL stays as serverURL itself, with no path appended.
                if (INSTANCE.mConfiguration.serviceName != null) {

                    if (!serverURL.endsWith("/")) {
                        serverURL += "/";
                    }

                    url = serverURL + "push/v2/";
                    url += INSTANCE.mConfiguration.serviceName + "/utm/" + INSTANCE.mACIT;

                }

                // JSONObject.quote wraps and escapes the id, so a value holding quotes or
                // backslashes still yields valid JSON; the response is not inspected and no
                // listener is called.
                makeRequest(url, "PUT", "{\"utm_batchid\" : " + JSONObject.quote(utmBatchId) + " }", "application/json");

                return null;
            }
        };

        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, uniqueIdentifier);

    }

    /**
     * type must be one of the PreferenceType wire strings, because the task converts it back with
     * PreferenceType.valueOf.
     */
    private static void registerPreference(String name, String value, String type) {

        if (!isConfigured()) {
            return;
        }

        AsyncTask<Object, Void, Void> task = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {

                String serverURL = INSTANCE.mConfiguration.serverURL;
                // params arrive in the order name, value, type given to executeOnExecutor; value
                // itself is read from the captured parameter, not from params[1].
                String preferenceName = params[0].toString();
                String typeName = params[2].toString();
                String url;

                if (INSTANCE.mConfiguration.serviceName == null) {
                    Log.e(TAG, "Trying to register a preference without a service name, can't continue");
                    return null;
                }

                if (!serverURL.endsWith("/")) {
                    serverURL += "/";
                }

                url = serverURL + "push/v2/";
                // Example: name "color" of type STRING gives
                // serverURL/push/v2/{serviceName}/preference/{ACIT}/color?type=STRING.
                url += INSTANCE.mConfiguration.serviceName + "/preference/" + INSTANCE.mACIT + "/" + preferenceName + "?type=" + typeName;

                // The body repeats the type next to the value, e.g.
                // {"value":"red","type":"STRING"}, in addition to the query parameter.
                Map<String, String> values = new HashMap<>();
                values.put("value", value);
                values.put("type", typeName);

                JSONObject jsonObject = new JSONObject(values);
                ResponceObj responceObj = makeRequest(url, "PUT", jsonObject.toString(), "application/json");

                if (responceObj.statusCode) {
                    // valueOf works because each constant's wire string equals its name; an
                    // unknown string would throw IllegalArgumentException inside the task.
                    INSTANCE.mConfiguration.listener.registerPreferenceOk(preferenceName, CertaPush.PreferenceType.valueOf(typeName));
                } else {
                    INSTANCE.mConfiguration.listener.registerPreferenceFailed(preferenceName, CertaPush.PreferenceType.valueOf(typeName), mError);
                }

                return null;
            }
        };

        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, name, value, type);

    }

    /**
     * Sends all entries in one PUT; the batch succeeds or fails as a unit and is reported to the
     * listener under the name "MULTIPLE".
     */
    public static void registerMultiplePreferences(final Map<String, Object> preferences) {

        if (!isConfigured()) {
            return;
        }

        AsyncTask<Object, Void, Void> task = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {

                // An empty map is detected only inside the task, so the call returns normally and
                // no listener callback fires.
                if (preferences.size() <= 0) {
                    Log.d(CertaPush.TAG, "Preferences are empty!");
                    return null;
                }

                String serverURL = INSTANCE.mConfiguration.serverURL;
                String url;

                if (INSTANCE.mConfiguration.serviceName == null) {
                    Log.e(TAG, "Trying to register a preference without a service name, can't continue");
                    return null;
                }

                if (!serverURL.endsWith("/")) {
                    serverURL += "/";
                }

                url = serverURL + "push/v2/";
                url += INSTANCE.mConfiguration.serviceName + "/preference/" + INSTANCE.mACIT;

                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    // Entries are sent in the map's iteration order; a HashMap gives no fixed
                    // order.
                    for (String key : preferences.keySet()) {
                        // preferenceToJson never throws. An unsupported value is logged there and
                        // returned without "type", which fails the whole batch.
                        JSONObject preferenceJson = CertaPush.preferenceToJson(key, preferences.get(key));
                        // Throwing here jumps to the catch below, so one unsupported value means
                        // nothing is sent and registerPreferenceFailed gets the offending key in
                        // its message.
                        if (!preferenceJson.has("type")) {
                            throw new JSONException("Invalid argument passed as CertaPush preference " + key);
                        }
                        jsonArray.put(preferenceJson);
                    }
                    // Body shape: {"preferences":[{"name":…,"value":…,"type":…},…]}.
                    jsonObject.put(CertaPush.responseMultiplePreferenceBody, jsonArray);

                    ResponceObj responceObj = makeRequest(url, "PUT", jsonObject.toString(), "application/json");

                    if (responceObj.statusCode) {
                        INSTANCE.mConfiguration.listener.registerPreferenceOk(CertaPush.PreferenceType.MULTIPLE.value, CertaPush.PreferenceType.MULTIPLE);
                    } else {
                        INSTANCE.mConfiguration.listener.registerPreferenceFailed(CertaPush.PreferenceType.MULTIPLE.value, CertaPush.PreferenceType.MULTIPLE, mError);
                    }
                } catch (JSONException e) {
                    // Also catches a failing put on the outer object; the message carries the
                    // exception text rather than an HTTP code.
                    INSTANCE.mConfiguration.listener.registerPreferenceFailed(CertaPush.PreferenceType.MULTIPLE.value, CertaPush.PreferenceType.MULTIPLE, "Failed to format CertaPush preferences due to exception: " + e.getMessage());
                }

                return null;
            }
        };
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, preferences);

    }

    /**
     * Read registered preferences
     */
    public static void readRegisteredPreferences() {

        if (!isConfigured()) {
            return;
        }

        AsyncTask<Object, Void, Void> task = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {

                String serverURL = INSTANCE.mConfiguration.serverURL;
                String url;

                if (INSTANCE.mConfiguration.serviceName == null) {
                    Log.e(TAG, "Trying to register a preference without a service name, can't continue");
                    return null;
                }

                if (!serverURL.endsWith("/")) {
                    serverURL += "/";
                }

                url = serverURL + "push/v2/";
                url += INSTANCE.mConfiguration.serviceName + "/preference/" + INSTANCE.mACIT;

                // GET without a body; the Content-Type header is sent anyway because makeRequest
                // always sets it.
                ResponceObj responceObj = makeRequest(url, "GET", null, "application/json");

                if (responceObj.statusCode) {
                    HashMap<String, Object> returnedPreferences = new HashMap<>();
                    try {
                        // A body that is not JSON, or has no "preferences" array, still reaches
                        // readRegisteredPreferencesOk with an empty map.
                        JSONObject jsonObject = new JSONObject(responceObj.body);
                        JSONArray jsonArray = jsonObject.optJSONArray(CertaPush.responseMultiplePreferenceBody);
                        if (jsonArray != null) {
                            // The converter returns an empty map when any entry fails to parse, so
                            // results are all or nothing.
                            returnedPreferences = CertaPush.jsonPreferencesArrayToObjectMap(jsonArray);
                        }
                    } catch (JSONException e) {
                        Log.d(CertaPush.TAG, "IT is not a valid json: " + responceObj.body);
                    }
                    INSTANCE.mConfiguration.listener.readRegisteredPreferencesOk(returnedPreferences);
                } else {
                    INSTANCE.mConfiguration.listener.readRegisteredPreferencesFailed(mError);
                }

                return null;
            }
        };

        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Unregister a preference from the CertaPush service
     *
     * @param name the preference name to unregister (must be a previously registered name)
     */
    public static void unregisterPreference(String name) {

        if (!isConfigured()) {
            return;
        }

        AsyncTask<Object, Void, Void> task = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {

                String serverURL = INSTANCE.mConfiguration.serverURL;
                // params[0] is the name passed to executeOnExecutor below.
                String preferenceName = params[0].toString();
                String url;

                if (INSTANCE.mConfiguration.serviceName == null) {
                    Log.e(TAG, "Trying to register a preference without a service name, can't continue");
                    return null;
                }

                if (!serverURL.endsWith("/")) {
                    serverURL += "/";
                }

                url = serverURL + "push/v2/";
                // Shape: serverURL/push/v2/{serviceName}/preference/{ACIT}/{name}, the same path
                // used for single registration without the type query.
                url += INSTANCE.mConfiguration.serviceName + "/preference/" + INSTANCE.mACIT + "/" + preferenceName;

                ResponceObj responceObj = makeRequest(url, "DELETE", null, "text/plain");

                if (responceObj.statusCode) {
                    INSTANCE.mConfiguration.listener.unregisterPreferenceOk(preferenceName);
                } else {
                    INSTANCE.mConfiguration.listener.unregisterPreferenceFailed(preferenceName, mError);
                }

                return null;
            }
        };

        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, name);

    }

    /**
     * makes HTTP request using httpURLConnection
     *
     * @param url         service url
     * @param method      http method
     * @param body        http request body
     * @param contentType http Content-Type header
     * @return ResponceObj
     */
    private static ResponceObj makeRequest(String url, String method, String body, String contentType) {

        // Success means exactly HTTP 200: only then is body set and statusCode true. Every path
        // also overwrites mError, with "code: body" when a response is read or the exception
        // message otherwise.
        HttpURLConnection connection = null;
        ResponceObj responceObj = new ResponceObj();
        Log.d(TAG, "##### STARTING A REQUEST " + url);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Basic auth sends Base64 of "username:password" in UTF-8; NO_WRAP keeps the encoding
            // on one line, since a line break would corrupt the header.
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((INSTANCE.mConfiguration.username + ":" + INSTANCE.mConfiguration.password).getBytes("UTF-8"), Base64.NO_WRAP));
            // setDoOutput must be set before connect(), which is why the body check happens twice.
            if (body != null) {
                connection.setDoOutput(true);
            }
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Certa-Agent", customUserAgent());
            connection.connect();

            // The body is written after connect() and before the response code is read, because
            // reading the code completes the request.
            if (body != null) {
                OutputStream o = connection.getOutputStream();
                try {
                    o.write(body.getBytes());
                } finally {
                    try {
                        o.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // The code is recorded before reading the stream, because getInputStream throws
            // IOException for error codes such as 404 or 500, and mError is then replaced in the
            // IOException catch.
            mError = connection.getResponseCode() + ": ";
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line response is joined into one string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            mError += sb.toString();
            reader.close();
            // Any other readable code, such as 201 or 204, falls through to the failure return
            // even though mError already holds "code: body".
            if (connection.getResponseCode() == 200) {
                responceObj.body = sb.toString();
                responceObj.statusCode = true;
                return responceObj;
            }
        } catch (MalformedURLException e) {
            mError = "An error (MalformedURLException) occurred while connecting to the Push back-end; " + e.getMessage();
        } catch (ProtocolException e) {
            mError = "An error (ProtocolException) occurred while connecting to the Push back-end; " + e.getMessage();
        } catch (IOException e) {
            Log.d(TAG, "######## ERROR " + e);
            mError = "An error (IOException) occurred while connecting to the Push back-end; " + e.getMessage();
        } catch (Exception e) {
            mError = "An error (Exception) occurred while connecting to the Push back-end; " + e.getMessage();
        } finally {
            // Runs even after the success return above, so every opened connection is
            // disconnected.
            if (connection != null) {
                Log.d(TAG, "##### DISCONNECTING A REQUEST " + url);
                connection.disconnect();
            }
        }
        // Reached for every non-200 response and every exception.
        responceObj.statusCode = false;
        return responceObj;
    }

    /**
     * statusCode holds true only when the response code was 200; body is null in every other case.
     */
    private static class ResponceObj {
        public String body;
        boolean statusCode;
    }

    protected static int getLastUsedNotificationId() {
        // Pre-increment: the first call returns 1, the next 2, and so on.
        return ++CertaPush.mLastUsedNotificationId;
    }

    /**
     * Converts CertaPush passed object to JSONObject using CertaPush internal api
     *
     * @param name  preference name
     * @param value preference value
     * @return JSON representation with name, value and type
     */
    private static JSONObject preferenceToJson(String name, Object value) {
        // Every exception is caught below, so callers always get an object; success is marked only
        // by the "type" key, which is added last.
        JSONObject jsonObject = new JSONObject();
        CertaPush.PreferenceType preferenceType;
        try {
            jsonObject.put("name", name);
            if (value instanceof String) {
                preferenceType = CertaPush.PreferenceType.STRING;
                // Strings are stored as-is; the other types are stored as their string forms,
                // matching what the single-preference path sends.
                jsonObject.put("value", value);
            } else if (value instanceof Boolean) {
                preferenceType = CertaPush.PreferenceType.BOOLEAN;
                jsonObject.put("value", value.toString());
            } else if (value instanceof Integer) {
                preferenceType = CertaPush.PreferenceType.INTEGER;
                jsonObject.put("value", value.toString());
            } else if (value instanceof Date) {
                preferenceType = CertaPush.PreferenceType.DATE;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
                jsonObject.put("value", simpleDateFormat.format(value));
            } else if (value instanceof CertaPushTime) {
                preferenceType = CertaPush.PreferenceType.TIME;
                jsonObject.put("value", ((CertaPushTime) value).toString());
            } else {
                // A null value matches no instanceof check and ends here too, producing an object
                // without "type".
                throw new RuntimeException("Invalid argument passed as CertaPush preference");
            }

            // Written only after a value branch succeeded, so "type" being present is the signal
            // registerMultiplePreferences checks.
            jsonObject.put("type", preferenceType.value);
        } catch (Exception e) {
            Log.e(CertaPush.TAG, "Failed to format CertaPush preference " + name + " due to exception: " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Returns HashMap of preferences using CertaPush internal api from the json preferences
     *
     * @param jsonPreferences array of preference objects with type, name and value
     * @return map of preference names to values, empty if parsing failed
     */
    private static HashMap<String, Object> jsonPreferencesArrayToObjectMap(JSONArray jsonPreferences) {

        JSONObject preference;
        HashMap<String, Object> preferences = new HashMap<>();

        try {
            // Entries whose type is none of the five known strings are skipped without error.
            for (int i = 0; i < jsonPreferences.length(); i++) {
                preference = jsonPreferences.getJSONObject(i);
                String type = preference.getString("type");
                String name = preference.getString("name");
                if (type.equals(CertaPush.PreferenceType.STRING.value)) {
                    preferences.put(name, preference.getString("value"));
                } else if (type.equals(CertaPush.PreferenceType.BOOLEAN.value)) {
                    // new Boolean(String) gives true only for "true", ignoring case; any other
                    // string gives false.
                    preferences.put(name, new Boolean(preference.getString("value")));
                } else if (type.equals(CertaPush.PreferenceType.INTEGER.value)) {
                    // A non-numeric value throws NumberFormatException, which reaches the catch
                    // and empties the whole result.
                    preferences.put(name, new Integer(preference.getString("value")));
                } else if (type.equals(CertaPush.PreferenceType.DATE.value)) {
                    // The value is read as whole seconds and multiplied by 1000 for milliseconds,
                    // so "60" becomes a Date 60000 ms after the epoch.
                    preferences.put(name, new Date(new Long(preference.getString("value")) * 1000));
                } else if (type.equals(CertaPush.PreferenceType.TIME.value)) {
                    // The string is parsed as an integer and passed to the CertaPushTime
                    // constructor; a non-numeric value fails the whole array.
                    preferences.put(name, new CertaPushTime(new Integer(preference.getString("value"))));
                }
            }
        } catch (Exception e) {
            Log.e(CertaPush.TAG, "Failed to parse preferences array due to exception: " + e.getMessage());
            // Clearing drops entries parsed before the failure, so the caller receives either
            // every preference or none.
            preferences.clear();
        }
        return preferences;
    }

    /**
     * Return generated ACIT
     *
     * @return String
     */
    public static String getACIT() {
        // Reads the flag directly rather than through isConfigured(), so only the message below is
        // logged.
        if (INSTANCE.mConfigured) {
            return INSTANCE.mACIT;
        } else {
            Log.e(TAG, "Trying to retrieve ACIT prior to CertaPush service configuration is not supported. Call the configureService() method first.");
            return null;
        }
    }

    private static String customUserAgent() {
        // Fixed string sent as the Certa-Agent header on every request.
        return "Certa SDK; version=1.7; platform=android";
    }
}
