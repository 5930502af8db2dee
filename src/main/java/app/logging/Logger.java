/*
 * Static facade that forwards every call to one AbstractLogger chosen through setLogger. The field
 * starts null, so any logging call made before setLogger throws NullPointerException.
 */
package app.logging;

public class Logger {

    private static AbstractLogger logger;

    public static void debug(String who, String what) {
        logger.debug(who, what);
    }

    public static void error(String who, String what) {
        logger.error(who, what);
    }

    public static void errorWithCause(String who, String what, Throwable th) {
        logger.errorWithCause(who, what, th);
    }

    public static void exception(String who, Throwable th) {
        logger.exception(who, th);
    }

    public static void info(String who, String what) {
        logger.info(who, what);
    }

    /**
     * The new logger takes effect for every later call from anywhere in the process.
     */
    public static void setLogger(AbstractLogger logger) {
        Logger.logger = logger;
    }

    public static void verbose(String who, String what) {
        // verbose and warn are protected in AbstractLogger; this class can call them because it
        // shares that package.
        logger.verbose(who, what);
    }

    public static void warn(String who, String what) {
        logger.warn(who, what);
    }

    public static void warnWithCause(String who, String what, Throwable th) {
        logger.warnWithCause(who, what, th);
    }

    public static void logComponent(KeyProvider component, String what) {
        logger.logComponent(component, what);
    }
}
