/*
 * On start, installs a LoggerWrapper around a LogcatLogger built with false as the global Logger.
 */
package app.init;

import app.logging.LogcatLogger;
import app.logging.Logger;
import app.logwrapper.LoggerWrapper;

public class AppInitializer
{
	public static void start()
	{
		Logger.setLogger(new LoggerWrapper(new LogcatLogger(false)));
	}
}
