package logging;

/**
 * The app's logger facade (debug, info, ... of {@link app.logging.Logger}) plus log, which the
 * settings screens use for lifecycle traces.
 */
public class Logger extends app.logging.Logger {

    /**
     * Writes the message at debug level.
     */
    public static void log(String who, String what) {
        debug(who, what);
    }
}
