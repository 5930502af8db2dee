/*
 * Returns the Kotlin runtime version string, or null when Kotlin classes are missing at runtime.
 */
package library;

import kotlin.KotlinVersion;

public final class SdkVersionReader {
     public static String readVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignore) {
            return null;
        }
    }
}
