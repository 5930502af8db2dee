/*
 * Classifies the device's active network as Wi-Fi, mobile or none, and judges whether it is fast.
 * getConnectivityStatus reads the active network from ConnectivityManager and returns one of the
 * TYPE_ codes, which getConnectivityStatusString maps onto the NETWORK_STATUS codes with the same
 * numbers. isConnectedFast combines a connected check with isConnectionFast, which rates Wi-Fi as
 * fast and a mobile link by its radio subtype.
 */
package de.selvavel.bbk.mobile.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    private final static String  TAG = NetworkUtil.class.getSimpleName();

    /**
     * Codes returned by getConnectivityStatus; they carry the same numbers as the NETWORK_STATUS
     * constants below, e.g. Wi-Fi is 1 in both sets.
     */
    public static int TYPE_NOT_CONNECTED = 0;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_WIFI = 1;

    public static final int NETWORK_STATUS_NOT_CONNECTED = 0;
    public static final int NETWORK_STAUS_WIFI = 1;
    public static final int NETWORK_STATUS_MOBILE = 2;
    public static int getConnectivityStatus(Context context) {
        // Stays 0 when there is no active network or its type is neither Wi-Fi nor mobile, such as
        // Ethernet or Bluetooth.
        int status = TYPE_NOT_CONNECTED;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return TYPE_WIFI;
                }

                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return TYPE_MOBILE;
                }
            }
        } catch(Exception localException) {
            // Any exception, for example a NullPointerException when getSystemService returns
            // null, is reported as not connected rather than passed to the caller.
            return TYPE_NOT_CONNECTED;
        }
        return status;
    }

    /**
     * Returns one of the NETWORK_STATUS ints: Wi-Fi gives TYPE_WIFI 1, which becomes
     * NETWORK_STAUS_WIFI 1; mobile 2 becomes 2; anything else leaves the default 0.
     */
    public static int getConnectivityStatusString(Context context) {
        int conn = NetworkUtil.getConnectivityStatus(context);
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
     * Has no exception guard of its own, so an exception from the system service reaches the
     * caller; no active network, or one not yet connected, yields false.
     */
    public static boolean isConnectedFast(Context context){
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected() && isConnectionFast(info.getType(),info.getSubtype()));
    }

    public static boolean isConnectionFast(int type, int subType){
        // WIFI is always fast; for mobile networks the subtype decides
        if(type== ConnectivityManager.TYPE_WIFI){
            Log.v(TAG, "Verbindungstyp: WIFI");
            return true;
        }else if(type==ConnectivityManager.TYPE_MOBILE){
            // Slow subtypes are 1xRTT, CDMA, EDGE, GPRS, IDEN and UNKNOWN; EVDO 0, A and B, HSDPA,
            // HSPA, HSPAP, HSUPA, UMTS, EHRPD and LTE count as fast. The default branch rates any
            // subtype not listed here as slow.
            switch( subType ){
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    Log.v(TAG, "Verbindungstyp: RTT");
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    Log.v(TAG, "Verbindungstyp: CDMA");
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    Log.v(TAG, "Verbindungstyp: EDGE");
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    Log.v(TAG, "Verbindungstyp: EVDO_0");
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    Log.v(TAG, "Verbindungstyp: EVDO_A");
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    Log.v(TAG, "Verbindungstyp: GPRS");
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    Log.v(TAG, "Verbindungstyp: HSDPA");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    Log.v(TAG, "Verbindungstyp: HSPA");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    Log.v(TAG, "Verbindungstyp: HSPAP");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    Log.v(TAG, "Verbindungstyp: HSUPA");
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    Log.v(TAG, "Verbindungstyp: UMTS");
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    Log.v(TAG, "Verbindungstyp: EHRPD");
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    Log.v(TAG, "Verbindungstyp: EVDO_B");
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    Log.v(TAG, "Verbindungstyp: IDEN");
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    Log.v(TAG, "Verbindungstyp: LTE");
                    return true;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    Log.v(TAG, "Verbindungstyp: Unbekannt");
                    return false;
                default:
                    return false;
            }
        }else{
            // Any other network type, such as Ethernet or Bluetooth, is rated slow.
            return false;
        }
    }
}
