/*
 * Receives GCM messages and parses the JSON in the "payload" extra into a flat string map. It
 * starts a background service for silent pushes, or for every push when all pushes are forced
 * silent. For a visible alert it then calls the listener if the app is running, or posts its own
 * notification otherwise. Settings come from CertaPushPreferences, and the running flag and
 * listener come from CertaPush.INSTANCE.
 */
package io.certa.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {
    private static final String TAG = "GcmListenerService";
    private NotificationManager mNotificationManager;

    /**
     * Fields inside "aps" are lifted to the top level, and "custom" and "utm_batchid" are copied.
     * Any JSONException makes the whole result null. For example,
     * {"aps":{"alert":"Hi","content-available":1},"custom":"x"} gives {alert=Hi,
     * content-available=1, custom=x}.
     */
    private HashMap<String, String> parsePushMessage(String pushMessage) {
        HashMap<String, String> userInfo;
        JSONObject messageObj = null;
        try {
            userInfo = new HashMap<>();
            JSONObject parsedObject = new JSONObject(pushMessage);
            if (parsedObject.has("aps")) {
                messageObj = parsedObject.getJSONObject("aps");
                // Android's getString coerces numbers, so a badge of 3 is stored as "3".
                if (messageObj.has("sound") && messageObj.getString("sound") != null) {
                    userInfo.put("sound", messageObj.getString("sound"));
                }
                if (messageObj.has("alert") && messageObj.getString("alert") != null) {
                    userInfo.put("alert", messageObj.getString("alert"));
                }
                if (messageObj.has("badge") && messageObj.getString("badge") != null) {
                    userInfo.put("badge", messageObj.getString("badge"));
                }
                if (messageObj.has("content-available"))
                    userInfo.put("content-available", String.valueOf(messageObj.getInt("content-available")));
            }
            if (parsedObject.has("custom") && parsedObject.getString("custom") != null) {
                userInfo.put("custom", parsedObject.getString("custom"));
            }
            if (parsedObject.has("utm_batchid") && parsedObject.getString("utm_batchid") != null) {
                userInfo.put("utm_batchid", parsedObject.getString("utm_batchid"));
            }
        } catch (JSONException exception) {
            userInfo = null;
        }
        return userInfo;
    }



    /**
     * Called when message is received.
     *
     * @param data data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        handleRegularPushMessage(data);
    }

    private void handleRegularPushMessage(Bundle data) {
        // An empty bundle or a bundle without "payload" is ignored.
        if (!data.isEmpty()) {
            if (data.containsKey("payload")) {
                HashMap<String, String> payload = parsePushMessage(data.getString("payload"));
                if (payload == null) {
                    Log.w(TAG, "Push payload could not be parsed.");
                    return;
                }

                boolean forceAllPushesSilent = CertaPushPreferences.getForceAllPushesSilent(this);
                // && binds tighter than ||, so forced silence alone is enough to start the
                // service.
                if (forceAllPushesSilent || payload.containsKey("content-available") && payload.get("content-available").equals("1")) {
                    Class<?> serviceClass;
                    try {
                        String userSetSilentPush = CertaPushPreferences.getSilentPushServiceName(this);
                        if (userSetSilentPush == null) {
                            // With no stored class name, the service class is the app package plus
                            // ".UpdateService".
                            serviceClass = Class.forName(getApplication().getPackageName() + ".UpdateService");
                        } else {
                            serviceClass = Class.forName(userSetSilentPush);
                        }
                        Intent silentServiceIntent = new Intent(getApplication().getBaseContext(), serviceClass);
                        // The parsed payload is attached only when the target is a
                        // CertaSilentPushIntentService subclass.
                        if (Class.forName("io.certa.push.CertaSilentPushIntentService").isAssignableFrom(serviceClass)) {
                            silentServiceIntent.putExtra("pushMessage", payload);
                        }
                        startService(silentServiceIntent);

                    } catch (ClassNotFoundException e) {
                        Log.w(TAG, "Silent push background service not found.");
                    }catch (Exception e) {
                        Log.w(TAG, "Silent push background service could not be started.", e);
                    }
                }

                // Bookkeeping keys are dropped before the payload reaches the listener or the
                // notification intent.
                payload.remove("utm_batchid");
                payload.remove("content-available");
                // Pushes without an alert, and all pushes in forced-silent mode, produce no
                // visible output.
                if (payload.containsKey("alert") && !forceAllPushesSilent) {
                    if (CertaPush.INSTANCE.applicationRunning) {
                        CertaPush.INSTANCE.mConfiguration.listener.pushNotificationReceived(payload, false);
                    } else {
                        // Run in background, create manual notification
                        createNotification(payload, getApplication().getPackageName());
                    }
                }
            }
        }
    }

    /**
     * Builds and posts a notification whose tap opens the app's launch activity with the payload
     * attached.
     */
    private void createNotification(HashMap<String, String> payload, String packageName) {
        // The same id serves as the PendingIntent request code and the notification id. With
        // FLAG_UPDATE_CURRENT, a repeated id replaces both the earlier extras and the earlier
        // notification.
        int lastKey = CertaPush.getLastUsedNotificationId();

        // Launch an intent to the main app with the payload
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        intent.putExtra("pushMessage", payload);

        mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, lastKey, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Prepare notification fields
        String notificationTitle = CertaPushPreferences.getDefaultNotificationTitle(this);
        if (notificationTitle == null) {
            notificationTitle = "Push Notification";
        }
        int storedNotificationIcon = CertaPushPreferences.getNotificationIcon(this);
        int notificationIcon;
        // A stored value of 0 means no icon was configured, so the app's own icon is used.
        if (storedNotificationIcon == 0) {
            ApplicationInfo applicationInfo = this.getApplicationInfo();
            notificationIcon = applicationInfo.icon;
        } else {
            notificationIcon = storedNotificationIcon;
        }
        NotificationCompat.Builder builder =
                new NotificationCompat
                        .Builder(this)
                        .setSmallIcon(notificationIcon)
                        .setContentTitle(notificationTitle);
        String sound = payload.get("sound");
        if (sound != null) {
            Uri soundUri = Uri.parse(sound);
            // A relative name is treated as a raw resource after its extension is stripped. For
            // example, "alarm.mp3" is looked up as "alarm"; if it is missing, the default
            // notification sound is used.
            if (!soundUri.isAbsolute()) {
                String soundName = sound;

                if (sound.contains(".")) {
                    soundName = sound.substring(0, sound.lastIndexOf('.'));
                }

                // getIdentifier returns 0 when no resource has that name.
                int soundId = getResources().getIdentifier(soundName, "raw", packageName);
                if (soundId > 0) {
                    soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + soundName);
                } else {
                    soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }

            } else {
                // An absolute URI is kept only if a ringtone can be resolved for it.
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
                if (ringtone == null) {
                    soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            }
            builder.setSound(soundUri,
                    AudioManager.STREAM_NOTIFICATION);
        }

        // The alert is used both as the collapsed text and as the expanded big-text body.
        if (payload.get("alert") != null) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(payload.get("alert"));
            builder.setStyle(bigTextStyle);
            builder.setContentText(payload.get("alert"));
        }
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        mNotificationManager.notify(lastKey, builder.build());
    }
}
