/*
 * Holds one process-wide on/off switch in a static field that starts false.
 */
package app.flags2;

public class GlobalFlag {

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        GlobalFlag.enabled = enabled;
    }
}
