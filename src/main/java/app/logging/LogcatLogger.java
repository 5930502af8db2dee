/*
 * Routes each logging call to android.util.Log when enabled was true at construction, and
 * otherwise does nothing. All calls overridden here stop at this logger and never reach the
 * parent; only logComponent still goes up the chain through AbstractLogger.
 */
package app.logging;

import android.util.Log;

/**
 * Logger writing to Logcat while logging is enabled:
 * (Log.d, Log.e, Log.i, Log.v, Log.w)
 */
public class LogcatLogger extends AbstractLogger {

    /**
     * Fixed at construction; there is no way to switch logging on or off later for this instance.
     */
    final boolean enabled;

    public LogcatLogger(boolean enabled) {
        this(enabled, null);
    }

    public LogcatLogger(boolean enabled, AbstractLogger parent) {
        super(parent);
        this.enabled = enabled;
    }

    @Override
    public void debug(String who, String what) {
        if (enabled) {
            Log.d(who, what);
        }
    }

    @Override
    public void error(String who, String what) {
        if (enabled) {
            Log.e(who, what);
        }
    }

    @Override
    public void errorWithCause(String who, String what, Throwable th) {
        if (enabled) {
            Log.e(who, what, th);
        }
    }

    @Override
    public void exception(String who, Throwable th) {
        if (enabled) {
            // Logcat gets the fixed text "Error" as the message, with the throwable's stack trace
            // attached.
            Log.e(who, "Error", th);
        }
    }

    @Override
    public void info(String who, String what) {
        if (enabled) {
            Log.i(who, what);
        }
    }

    @Override
    public void verbose(String who, String what) {
        if (enabled) {
            // long messages are written in chunks of 4000 characters
            if (what.length() > 4000) {
                Log.v(who, what.substring(0, 4000));
                verbose(who, what.substring(4000));
            } else {
                Log.v(who, what);
            }
        }
    }

    /**
     * verbose and warn are protected in AbstractLogger but widened to public here.
     */
    @Override
    public void warn(String who, String what) {
        if (enabled) {
            Log.w(who, what);
        }
    }

    @Override
    public void warnWithCause(String who, String what, Throwable th) {
        if (enabled) {
            Log.w(who, what, th);
        }
    }
}
