/*
 * Supplies a per-install token. It is read from a static cache, else from the default shared
 * preferences, else created by MD5-hashing "androidId:packageName" into 32 lowercase hex
 * characters and stored. A random UUID is hashed instead when either part is unavailable. Every
 * path reads the context from CertaPush.INSTANCE's configuration, so that context must be set
 * before the first call.
 */
package io.certa.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

class ACITProvider {
    private static final String TAG = "ACITProvider";
    private static final String STORAGE_KEY = "certapush_acit_new_v2";
    /**
     * Lives for the process lifetime once loaded.
     */
    private static String mACIT;

    protected static String getACIT() {
        if (mACIT == null) {
            mACIT = checkStoredSettings();
        }
        return mACIT;

    }

    private static String checkStoredSettings() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(
                CertaPush.INSTANCE.mConfiguration.context
        );
        // Only create a new token when none has been stored yet
        String storedAcit = settings.getString(STORAGE_KEY, null);
        // Only the creation path writes to storage. A stored token is returned as is.
        return storedAcit != null ? storedAcit : createDeviceSpecificACIT();
    }


    private static String createDeviceSpecificACIT() {
        String acit = null;
        String deviceId = getUniqueDeviceId();
        String appId = getApplicationPackageName();
        String combinedId;
        if (deviceId == null || appId == null) {
            // With a random seed, a token lost from storage cannot be recreated identically.
            combinedId = UUID.randomUUID().toString();
        } else {
            combinedId = deviceId + ":" + appId;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            md.update(combinedId.getBytes());

            byte[] r = md.digest();
            // MD5 yields 16 bytes, so the capacity is 32 characters, two per byte.
            StringBuffer sb = new StringBuffer(r.length << 1);
            for (byte b : r) {
                sb.append(byteToHex(b));
            }
            acit = sb.toString();

        } catch (NoSuchAlgorithmException ex) {
            Log.e(TAG, "An error has occurred while creating an ACIT (Application Client Instance Token): " + ex.getMessage());
            // If MD5 is unavailable, the raw device id is stored instead, and that id may be null.
            acit = deviceId;
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(
                CertaPush.INSTANCE
                        .mConfiguration
                        .context
                        .getApplicationContext());
        // commit writes synchronously, so the token is on disk before it is returned.
        settings.edit().putString(STORAGE_KEY, acit).commit();
        return acit;
    }

    /**
     * Formats the low 16 bits as four lowercase hex digits. For example, 0x1f3 gives the shifts
     * 12, 8, 4 and 0, yielding digits 0, 1, f and 3, so the result is "01f3".
     */
    private static String shortToHex(int n) {
        char[] ch = new char[4];
        for (int i = 0; i < 4; i++) {
            int digit = (n >> (12 - (i * 4))) & 0x0f;
            if (digit < 10) {
                ch[i] = (char) ('0' + digit);
            } else {
                ch[i] = (char) ('a' + (digit - 10));
            }
        }
        return new String(ch);
    }

    /**
     * Helper method for <i>createDeviceSpecificACIT()</i>
     *
     * @param b byte
     * @return String
     */

    private static String byteToHex(byte b) {
        // Masking with 0xFF maps the signed byte to 0–255, so the string has one or two digits.
        // For example, -1 gives "ff" and 10 gives "a".
        String hex = Integer.toHexString(b & 0xFF);
        int strLen = hex.length();
        if (strLen < 4) {
            char[] ch = new char[2];
            Arrays.fill(ch, '0');
            char[] hexChars = hex.toCharArray();
            // Right-aligns the digits in a two-character zero-filled array, so "a" becomes "0a"
            // and two-digit values are copied unchanged.
            System.arraycopy(hexChars, 0, ch, 2 - strLen, strLen);
            hex = new String(ch);
        }
        return hex;
    }

    /**
     * Returns null when no context is available or when the id equals the excluded value below.
     */
    private static String getUniqueDeviceId() {
        Context ctx = CertaPush.INSTANCE.
                mConfiguration.
                context.
                getApplicationContext();
        //Check if context was initialised before calling this class
        if (ctx != null) {
            String androidId =
                    Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

            // This value is shared by many devices, so it cannot identify one
            if ("9774d56d682e549c".equals(androidId)) {
                androidId = null;
            }

            return androidId;
        } else {
            return null;
        }
    }

    private static String getApplicationPackageName() {
        if (CertaPush.INSTANCE
                .mConfiguration
                .context == null) {
            return null;
        } else {
            return CertaPush
                    .INSTANCE
                    .mConfiguration
                    .context
                    .getApplicationContext()
                    .getPackageName();
        }
    }

}
