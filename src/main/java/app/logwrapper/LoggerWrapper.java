package app.logwrapper;

import app.logging.AbstractLogger;

/**
 * Wraps another logger and hands every message on to it, so the wrapped logger can be set as the
 * process-wide logger of {@link app.logging.Logger}. Levels without an override here reach the
 * wrapped logger through AbstractLogger's forwarding to its parent.
 */
public class LoggerWrapper extends AbstractLogger {

    private final AbstractLogger logger;

    public LoggerWrapper(AbstractLogger logger) {
        super(logger);
        this.logger = logger;
    }

    @Override
    public void error(String who, String what) {
        logger.error(who, what);
    }

    @Override
    public void exception(String who, Throwable th) {
        logger.exception(who, th);
    }
}
