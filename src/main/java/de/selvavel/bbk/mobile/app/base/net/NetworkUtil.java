package de.selvavel.bbk.mobile.app.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Checks on which network the device currently is (e.g. checking for GPRS or
 * "fasterConnection" like UMTS or WIFI)
 */
public class NetworkUtil {

    /**
     * These are mutable statics. getConnectivityStatusString compares against whatever values they
     * hold at call time.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    /**
     * Same numbers as the TYPE_ constants, so by default the status mapping returns its input
     * unchanged.
     */
    public static final int NETWORK_STAUS_WIFI = 1;
    public static final int NETWORK_STATUS_MOBILE = 2;
    public static final int NETWORK_STATUS_NOT_CONNECTED = 0;

    private static final String TAG = "NetworkUtil";

    /**
     * gives back the current connection state of the Device.
     *
     * @param context the context
     * @return TYPE_WIFI, TYPE_MOBILE or TYPE_NOT_CONNECTED
     */
    public static int getConnectivityStatus(Context context) {
        // Any exception, such as a missing network-state permission or a null service, is reported
        // as not connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (null != activeNetwork) {
                // Active networks of any other type, such as Ethernet, also count as not
                // connected.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                    return TYPE_WIFI;

                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                    return TYPE_MOBILE;
            }
            return TYPE_NOT_CONNECTED;
        } catch (Exception e) {
            return TYPE_NOT_CONNECTED;
        }
    }

    /**
     * @param context the context
     * @return one of the NETWORK_STATUS constants
     */
    public static int getConnectivityStatusString(Context context) {
        int conn = NetworkUtil.getConnectivityStatus(context);
        // Stays 0 (not connected) if conn matches none of the TYPE_ values.
        int status = NETWORK_STATUS_NOT_CONNECTED;
        if (conn == NetworkUtil.TYPE_WIFI) {
            status = NETWORK_STAUS_WIFI;
        } else if (conn == NetworkUtil.TYPE_MOBILE) {
            status = NETWORK_STATUS_MOBILE;
        } else if (conn == NetworkUtil.TYPE_NOT_CONNECTED) {
            status = NETWORK_STATUS_NOT_CONNECTED;
        }

        return status;
    }

    /**
     * checks whether the device is connected with a fast connection
     *
     * @param context the context
     * @return true if connected and the connection is fast
     */
    public static boolean isConnectedFast(Context context) {
        // Unlike getConnectivityStatus, exceptions here reach the caller.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The network must be connected, not just present, to count as fast.
        return (info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype()));
    }

    /**
     * checks if the current network type is exceeding a threshold or not
     *
     * @param type    current network connection type
     * @param subType current subtype
     * @return true if the current network subtype is fast enough (WIFI or 3G and faster)
     */
    public static boolean isConnectionFast(int type, int subType) {
        // WIFI counts as fast whatever the subtype.
        if (type == ConnectivityManager.TYPE_WIFI) {
            Log.v(TAG, "Verbindungstyp: WIFI");
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // subType is a TelephonyManager network type. GPRS, EDGE, CDMA, 1xRTT, IDEN and
            // UNKNOWN count as slow. The other listed types count as fast.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    Log.v(TAG, "Verbindungstyp: Unbekannt");
                    return false;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    Log.v(TAG, "Verbindungstyp: GPRS");
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    Log.v(TAG, "Verbindungstyp: EDGE");
                    return false;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    Log.v(TAG, "Verbindungstyp: UMTS");
                    return true;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    Log.v(TAG, "Verbindungstyp: CDMA");
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    Log.v(TAG, "Verbindungstyp: EVDO_0");
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    Log.v(TAG, "Verbindungstyp: EVDO_A");
                    return true;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    Log.v(TAG, "Verbindungstyp: RTT");
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    Log.v(TAG, "Verbindungstyp: HSDPA");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    Log.v(TAG, "Verbindungstyp: HSUPA");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    Log.v(TAG, "Verbindungstyp: HSPA");
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    Log.v(TAG, "Verbindungstyp: IDEN");
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    Log.v(TAG, "Verbindungstyp: EVDO_B");
                    return true;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    Log.v(TAG, "Verbindungstyp: LTE");
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    Log.v(TAG, "Verbindungstyp: EHRPD");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    Log.v(TAG, "Verbindungstyp: HSPAP");
                    return true;
                // Any subtype not listed above, including ones added in later platform versions,
                // counts as slow and is not logged.
                default:
                    return false;
            }
        } else {
            // Any type other than WIFI or MOBILE is never fast.
            return false;
        }
    }
}
