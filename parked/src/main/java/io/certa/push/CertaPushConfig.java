/*
 * Holds the settings an app fills in before starting push. isConfigured accepts either a set
 * activity or silent-only mode, which requires context, listener, sender id, credentials and
 * service name.
 */
package io.certa.push;

import android.app.Activity;
import android.content.Context;

public class CertaPushConfig {

    static final String SERVICE = "push";
    static final String CERTAPUSH_VERSION = "v2";
    static final String CERTAPUSH_SDK_VERSION = "1.7";

    //Default to Certa Server
    public String serverURL = "https://api.certa.io";

    public ICertaPushListener listener;
    public String senderId;
    public String username;
    public String password;
    public String serviceName;
    public Activity activity;
    public Context context;
    public String defaultNotificationTitle;
    public int notificationIcon;
    public String silentPushServiceName;
    public boolean forceAllPushesSilent = false;

    /**
     * An activity alone is enough. Without one, forceAllPushesSilent must be true and all five
     * other fields non-null.
     */
    protected boolean isConfigured() {
        return activity != null
                || (
                forceAllPushesSilent
                        && context != null
                        && listener != null
                        && senderId != null
                        && password != null
                        && username != null
                        && serviceName != null
        );
    }
}
