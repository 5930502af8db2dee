/*
 * Builds a four-line description of the device: the os.version property with the incremental
 * build, the API level, the device name, and the model with its product.
 */
package de.selvavel.bbk.mobile.app.settings.util;

import android.os.Build;

public class DeviceUtil {

    public static String getDeviceInfo() {
        String osVersion = "OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
        String osAPILevel = "\n OS API Level: " + Build.VERSION.SDK_INT;
        String device = "\n Device: " + Build.DEVICE;
        String model = "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";

        return osVersion + osAPILevel + device + model;
    }
}
