package de.selvavel.bbk.mobile.app.base.log;

/**
 * Static logging facade. Every call goes to the LogCore last passed to setUp; until then messages
 * go to logcat through an AndroidLogCore.
 */
public class Log {

    private static LogCore logCore = new AndroidLogCore();

    /**
     * Replaces the core for all later calls.
     */
    public static void setUp(LogCore core) {
        logCore = core;
    }

    public static void v(String tag, String message) {
        logCore.v(tag, message);
    }

    public static void d(String tag, String message) {
        logCore.d(tag, message);
    }

    public static void i(String tag, String message) {
        logCore.i(tag, message);
    }

    public static void w(String tag, String message) {
        logCore.w(tag, message);
    }

    public static void w(String tag, String message, Throwable tb) {
        logCore.w(tag, message, tb);
    }

    public static void e(String tag, String message) {
        logCore.e(tag, message);
    }

    public static void e(String tag, Throwable tb) {
        logCore.e(tag, tb);
    }

    public static void e(String tag, String message, Throwable tb) {
        logCore.e(tag, message, tb);
    }
}
