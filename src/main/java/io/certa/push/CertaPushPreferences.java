/*
 * Persists the push configuration in a private shared-preferences file, with one getter and setter
 * per setting, so background components can read it without the config object. When nothing is
 * stored, string getters return null, the icon getter returns 0, the force-silent flag returns
 * false and the stored version returns "". Setters use commit, which writes synchronously before
 * returning. Each call looks the file up by name, and Android caches the instance per name.
 */
package io.certa.push;

import android.content.Context;
import android.content.SharedPreferences;

class CertaPushPreferences {

    /**
     * Every accessor uses this file name. Changing it would hide values already stored on existing
     * installs.
     */
    static final String PREFERENCE = "com.google.android.gcm";
    static final String REGISTRATION_COMPLETE = "registrationComplete";

    private static final String SERVICENAME = "serviceName";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String SENDERID = "senderId";
    private static final String SERVERURL = "serverURL";
    private static final String DEFAULT_NOTIFICATION_TITLE = "defaultNotificationTitle";
    private static final String NOTIFICATION_ICON = "notificationIcon";
    private static final String SILENT_PUSH_SERVICE_NAME = "silentPushServiceName";
    private static final String FORCE_ALL_PUSHES_SILENT = "forceAllPushesSilent";
    private static final String APPLICATION_VERSION = "applicationVersion";

    static String getServiceName(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // Null means the value was never set, so callers must handle it.
        return sharedPreferences.getString(SERVICENAME, null);
    }

    static void setServiceName(Context ctx, String serviceName) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SERVICENAME, serviceName);
        // Because commit is synchronous, a service that starts afterwards reads the new value.
        editor.commit();
    }

    static String getUsername(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USERNAME, null);
    }

    static void setUsername(Context ctx, String username) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USERNAME, username);
        editor.commit();
    }

    static String getPassword(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PASSWORD, null);
    }

    static void setPassword(Context ctx, String password) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PASSWORD, password);
        editor.commit();
    }

    static String getSenderId(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // Null until a sender id has been stored.
        return sharedPreferences.getString(SENDERID, null);
    }

    static void setSenderId(Context ctx, String senderId) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SENDERID, senderId);
        editor.commit();
    }

    static String getServerURL(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // Null until a server URL has been stored, so callers choose their own default.
        return sharedPreferences.getString(SERVERURL, null);
    }


    /**
     * Unlike the other accessors, this setter is public, so code outside the package can change
     * the server URL.
     */
    public static void setServerURL(Context ctx, String serverURL) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SERVERURL, serverURL);
        editor.commit();
    }

    static String getDefaultNotificationTitle(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // Null here makes GcmListenerService fall back to its built-in title.
        return sharedPreferences.getString(DEFAULT_NOTIFICATION_TITLE, null);
    }

    static void setDefaultNotificationTitle(Context ctx, String defaultNotificationTitle) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEFAULT_NOTIFICATION_TITLE, defaultNotificationTitle);
        editor.commit();
    }

    static int getNotificationIcon(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // 0 means no icon is stored, and GcmListenerService then uses the application icon.
        return sharedPreferences.getInt(NOTIFICATION_ICON, 0);
    }

    static void setNotificationIcon(Context ctx, int notificationIcon) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(NOTIFICATION_ICON, notificationIcon);
        editor.commit();
    }

    static String getSilentPushServiceName(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // Null makes GcmListenerService derive the service class from the package name.
        return sharedPreferences.getString(SILENT_PUSH_SERVICE_NAME, null);
    }

    static void setSilentPushServiceName(Context ctx, String silentPushServiceName) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SILENT_PUSH_SERVICE_NAME, silentPushServiceName);
        editor.commit();
    }
    static boolean getForceAllPushesSilent(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to false, so pushes are handled normally until forced silence is stored.
        return sharedPreferences.getBoolean(FORCE_ALL_PUSHES_SILENT, false);
    }

    static void setForceAllPushesSilent(Context ctx, boolean forceAllPushesSilent) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FORCE_ALL_PUSHES_SILENT, forceAllPushesSilent);
        editor.commit();
    }

    static String getStoredApplicationVersion(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // The empty default means any real stored version compares as different on a fresh
        // install.
        return sharedPreferences.getString(APPLICATION_VERSION, "");
    }
}
