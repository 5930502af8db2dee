/*
 * Fetches a GCM token through InstanceID and registers it with the push back-end by an HTTP PUT,
 * then reports the outcome through a local broadcast. onHandleIntent gets the token and calls
 * registerForToken, which builds the URL and JSON body and hands them to makeRequest. The field
 * mError is the shared state: makeRequest writes the status and response or the exception text
 * into it, and onHandleIntent clears it on success. It is then sent as the "error" extra of
 * "registrationComplete", so a null extra means success.
 */
package io.certa.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * IntentService that obtains a GCM token and registers it with the CertaPush back-end.
 */
public final class RegistrationIntentService extends IntentService {

  private static final String TAG = "RegIntentService";
  /**
   * Holds the last outcome message; null only after a successful registration.
   */
  private String mError;

  public RegistrationIntentService() {
    super(TAG);
  }

  /**
   * Each call queues one intent, and IntentService handles queued intents one at a time on its
   * worker thread.
   */
  static void start(Context context) {
    context.startService(new Intent(context, RegistrationIntentService.class));
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    try {
      // Serialise registrations on the shared tag string.
      //noinspection SynchronizationOnLocalVariableOrMethodParameter
      synchronized (TAG) {
        InstanceID instanceID = InstanceID.getInstance(this);
        // A failed token fetch or any exception thrown during registration lands in the catch
        // below, which replaces mError.
        String token = instanceID.getToken(
            CertaPushPreferences.getSenderId(this), "GCM", null);

        Log.i(TAG, "GCM Registration Token received");
        // On failure, the message makeRequest stored is kept; the default only fills in when
        // nothing set one, as with a missing service name.
        if (registerForToken(token)) {
          mError = null;
        } else if (mError == null) {
          mError = "TODO: when does this happen?";
        }
      }
    } catch (Exception e) {
      Log.d(TAG, "Failed to complete token refresh", e);
      mError = "TODO: proper error when gcm registration failed";
    }

    // Sent on every path, success or failure, so listeners always get an answer.
    Intent registrationComplete = new Intent("registrationComplete");
    registrationComplete.putExtra("error", mError);
    LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
  }

  protected boolean registerForToken(String token) {
    String serverURL = CertaPush.INSTANCE.mConfiguration.serverURL;
    // Returns before any request, leaving mError untouched.
    if (CertaPushPreferences.getServiceName(RegistrationIntentService.this) == null) {
      Log.e(TAG, "Trying to register with the CertaPush back-end without a service name, can't continue");
      return false;
    }

    String endpoint = serverURL;
    // The base gets exactly one slash either way, so the final URL is
    // server/push/v2/service/address/gcm/deviceId.
    if (!endpoint.endsWith("/")) {
      endpoint += "/";
    }
    endpoint += "push/";

    String path = "v2/";
    String serviceLevel = CertaPushPreferences.getServiceName(RegistrationIntentService.this) + "/";
    String devicePlatform = "address/gcm/";
    String deviceId = ACITProvider.getACIT();
    String url = endpoint + path + serviceLevel + devicePlatform + deviceId;
    String method = "PUT";
    Map<String, Object> json = new HashMap<>();
    json.put("token", token);
    // The body is {"token": "<token>"}.
    JSONObject jsonBody = new JSONObject(json);
    String body = jsonBody.toString();
    String contentType = "application/json";

    return makeRequest(url, method, body, contentType);
  }

  private boolean makeRequest(String url, String method, String body,
      String contentType) {

    HttpURLConnection connection = null;
    Log.d(TAG, "##### STARTING A REQUEST " + url);
    try {

      java.net.URL obj = new java.net.URL(url);
      connection = (HttpURLConnection) obj.openConnection();
      connection.setRequestMethod(method);

      String auth = CertaPushPreferences.getUsername(this) + ":"
          + CertaPushPreferences.getPassword(this);
      // NO_WRAP keeps the Base64 value on one line, since a line break would split the header.
      connection.setRequestProperty("Authorization",
                                    "Basic " + Base64.encodeToString(auth.getBytes("UTF-8"), Base64.NO_WRAP));

      if (body != null) {
        // Must be set before connect(), or the output stream below cannot be opened.
        connection.setDoOutput(true);
      }

      connection.setRequestProperty("Content-Type", contentType);

      connection.setRequestProperty("Certa-Agent", customUserAgent());

      connection.connect();

      if (body != null) {
        OutputStream os = connection.getOutputStream();
        try {
          os.write(body.getBytes());
        } finally {
          try {
            os.close();
          } catch (IOException e) {
            // ignored
          }
        }
      }

      // For error statuses getInputStream throws IOException, so those responses end in the
      // IOException branch rather than here.
      mError = connection.getResponseCode() + ": ";
      BufferedReader in = new BufferedReader(
          new InputStreamReader(connection.getInputStream()));
      StringBuilder sb = new StringBuilder();
      String line;
      while ((line = in.readLine()) != null) {
        sb.append(line);
      }
      mError += sb.toString();
      in.close();
      // Only 200 counts as success; any other readable status returns false with "code: body" left
      // in mError.
      if (connection.getResponseCode() == 200) {
        return true;
      } else {
        return false;
      }

    } catch (MalformedURLException e) {
      // MalformedURLException and ProtocolException are subclasses of IOException, so they must be
      // caught before it to get their own message.
      mError = "An error (MalformedURLException) occurred while connecting to the Push back-end; " + e.getMessage();
      return false;
    } catch (ProtocolException e) {
      mError = "An error (ProtocolException) occurred while connecting to the Push back-end; " + e.getMessage();
      return false;
    } catch (IOException e) {
      mError = "An error (IOException) occurred while connecting to the Push back-end; " + e.getMessage();
      return false;
    } catch (Exception e) {
      mError = "An error (Exception) occurred while connecting to the Push back-end; " + e.getMessage();
      return false;
    } finally {
      // Runs on every return path, so the connection is always released.
      if (connection != null) {
        Log.d(TAG, "##### DISCONNECTING A REQUEST " + url);
        connection.disconnect();
      }
    }

  }

  private String customUserAgent() {
    // Value for the custom agent header set in makeRequest.
    return String.format("Certa SDK; version=%s; platform=android", "1.7");
  }

}
