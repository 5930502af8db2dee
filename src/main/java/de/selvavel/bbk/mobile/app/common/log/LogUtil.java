package de.selvavel.bbk.mobile.app.common.log;

import app.logging.Logger;

/**
 * The logger facade under its common-module name: the static calls (debug, info, ...) are those of
 * {@link Logger}, which forwards to the logger set there.
 */
public class LogUtil extends Logger {
}
