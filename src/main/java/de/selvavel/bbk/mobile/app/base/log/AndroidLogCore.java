/*
 * Sends log calls to android.util.Log at the matching level, but only when the debug flag given at
 * construction is true; otherwise each call does nothing.
 */
package de.selvavel.bbk.mobile.app.base.log;

public class AndroidLogCore extends LogCore {

    /**
     * Set once per instance; false turns every method here into a no-op.
     */
    final boolean shouldDebug;

    public AndroidLogCore() {
        this(true);
    }

    public AndroidLogCore(boolean debug) {
        super();
        this.shouldDebug = debug;
    }

    /**
     * The core is stored by LogCore as its child; the overrides in this class log directly and do
     * not call super.
     */
    public AndroidLogCore(boolean debug, LogCore core) {
        super(core);
        this.shouldDebug = debug;
    }

    @Override
    public void v(String tag, String message) {
        if (shouldDebug) {
            // Splits long verbose messages: a 9000-character message goes out as 4000, 4000 and
            // 1000 characters through recursion. Other levels pass messages whole.
            if (message.length() > 4000) { //4k log message limit before crop
                android.util.Log.v(tag, message.substring(0, 4000));
                v(tag, message.substring(4000));
            } else {
                android.util.Log.v(tag, message);
            }
        }
    }

    @Override
    public void d(String tag, String message) {
        if (shouldDebug)
            android.util.Log.d(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        if (shouldDebug)
            android.util.Log.i(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        if (shouldDebug)
            android.util.Log.w(tag, message);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        if (shouldDebug)
            android.util.Log.w(tag, message, throwable);
    }

    @Override
    public void e(String tag, String message) {
        if (shouldDebug)
            android.util.Log.e(tag, message);
    }

    @Override
    public void e(String tag, Throwable throwable) {
        if (shouldDebug)
            android.util.Log.e(tag, "Error", throwable);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        if (shouldDebug)
            android.util.Log.e(tag, message, throwable);
    }
}
