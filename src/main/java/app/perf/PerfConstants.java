/*
 * Holds fixed performance settings: a disabled flag, a version string and a log tag.
 */
package app.perf;

public final class PerfConstants {
    public static final Boolean DISABLED = false;
    public static final String VERSION = "20.4.0";
    public static final String TAG = "FIREPERF";
}
