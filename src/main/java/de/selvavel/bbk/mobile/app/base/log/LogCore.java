package de.selvavel.bbk.mobile.app.base.log;

/**
 * Forwards each call to the optional child core. With no child, every method does nothing.
 */
public abstract class LogCore {

    private final LogCore childLogCore;

    public LogCore() {
        this(null);
    }

    public LogCore(LogCore child) {
        this.childLogCore = child;
    }

    /**
     * Logs a verbose message
     */
    protected void v(String tag, String message) {
        if (childLogCore != null) {
            childLogCore.v(tag, message);
        }
    }

    /**
     * Logs a debug message
     */
    public void d(String tag, String message) {
        if (childLogCore != null) {
            childLogCore.d(tag, message);
        }
    }

    /**
     * Logs an information message
     */
    public void i(String tag, String message) {
        if (childLogCore != null) {
            childLogCore.i(tag, message);
        }
    }

    /**
     * Logs a warning message
     */
    protected void w(String tag, String message) {
        if (childLogCore != null) {
            // Forwards as the three-argument overload with a null throwable, so the child only has
            // to override that form.
            childLogCore.w(tag, message, null);
        }
    }

    /**
     * Logs a warning message
     */
    public void w(String tag, String message, Throwable tb) {
        if (childLogCore != null) {
            childLogCore.w(tag, message, tb);
        }
    }

    /**
     * Logs a error message
     */
    public void e(String tag, String message) {
        if (childLogCore != null) {
            // Forwards to the child as the three-argument form with a null throwable.
            childLogCore.e(tag, message, null);
        }
    }

    /**
     * Logs a error
     */
    public void e(String tag, Throwable tb) {
        if (childLogCore != null) {
            // Forwards with a null message.
            childLogCore.e(tag, null, tb);
        }
    }

    /**
     * Logs a error message with detailed error
     */
    public void e(String tag, String message, Throwable tb) {
        if (childLogCore != null) {
            childLogCore.e(tag, message, tb);
        }
    }
}
