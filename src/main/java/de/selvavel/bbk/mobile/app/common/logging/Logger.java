package de.selvavel.bbk.mobile.app.common.logging;

import de.selvavel.bbk.mobile.app.base.log.Log;

/**
 * The log facade under its common-module name: the static calls (d, e, ...) are those of
 * {@link Log}, which writes to the LogCore set there.
 */
public class Logger extends Log {
}
