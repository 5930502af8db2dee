/*
 * Forms a chain of loggers. Each concrete method forwards its call to the parent logger when one
 * exists and otherwise drops it, while error and exception must be written by every subclass.
 * Subclasses override the calls they handle, and any call they leave alone keeps flowing up to the
 * parent.
 */
package app.logging;

public abstract class AbstractLogger {

    /**
     * May be null; a logger without a parent is the end of the chain, and its inherited methods do
     * nothing.
     */
    private final AbstractLogger parent;

    public AbstractLogger(AbstractLogger parent) {
        this.parent = parent;
    }

    public abstract void error(String who, String what);

    public abstract void exception(String who, Throwable th);

    public void debug(String who, String what) {
        if (parent != null) {
            parent.debug(who, what);
        }
    }

    public void errorWithCause(String who, String what, Throwable th) {
        if (parent != null) {
            parent.errorWithCause(who, what, th);
        }
    }

    public void info(String who, String what) {
        if (parent != null) {
            parent.info(who, what);
        }
    }

    protected void verbose(String who, String what) {
        if (parent != null) {
            parent.verbose(who, what);
        }
    }

    protected void warn(String who, String what) {
        if (parent != null) {
            // warn reaches the parent through warnWithCause with a null cause, not through the
            // parent's warn, so a parent overriding only warn would not see these calls.
            parent.warnWithCause(who, what, null);
        }
    }

    public void warnWithCause(String who, String what, Throwable th) {
        if (parent != null) {
            parent.warnWithCause(who, what, th);
        }
    }

    public void logComponent(KeyProvider component, String what) {
        if (parent != null) {
            parent.logComponent(component, what);
        }
    }
}
