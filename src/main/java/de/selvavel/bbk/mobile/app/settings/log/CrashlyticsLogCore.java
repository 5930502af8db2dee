/*
 * A LogCore that sends debug, info, warning and error messages to Crashlytics once Fabric is
 * initialised. Before that, it falls back to the superclass methods. Each override forwards to one
 * private log method, with its Android log level and an optional throwable. Verbose logging is not
 * overridden, so it always goes through the superclass.
 */
package de.selvavel.bbk.mobile.app.settings.log;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import de.selvavel.bbk.mobile.app.base.log.LogCore;

import io.fabric.sdk.android.Fabric;

public class CrashlyticsLogCore extends LogCore {
	private static final String TAG = CrashlyticsLogCore.class.getSimpleName();

	/**
	 * Chooses between detailed Crashlytics logging (with level, tag and exception reporting) and
	 * plain message-only logging.
	 */
	private final boolean consoleDebugEnabled;

	public CrashlyticsLogCore(Context context, boolean consoleDebugEnabled, LogCore logCore) {
		super(logCore);

		this.consoleDebugEnabled = consoleDebugEnabled;
	}

	private void log(int level, String tag, String msg, Throwable throwable) {
		if (Fabric.isInitialized()) {
			// In debug mode, a null message is skipped and the throwable is reported as a
			// non-fatal exception.
			if (consoleDebugEnabled) {
				if (msg != null) {
					Crashlytics.log(level, tag, msg);
				}
				if (throwable != null) {
					Crashlytics.getInstance().core.logException(throwable);
				}
			} else {
				// Outside debug mode only the message text is recorded; tag, level and throwable
				// are dropped.
				Crashlytics.log(msg);
			}
		} else {
			if (consoleDebugEnabled) {
				// Logged once on every call made while Fabric is not initialised.
				super.w(TAG, "Fabric not set up");
			}
			switch (level){
				case Log.VERBOSE:
					super.v(tag, msg);
					break;
				case Log.DEBUG:
					super.d(tag, msg);
					break;
				case Log.INFO:
					super.i(tag, msg);
					break;
				case Log.WARN:
					super.w(tag, msg, throwable);
					break;
				// ERROR and any level not listed above are logged through super.e with the
				// throwable.
				default:
					super.e(tag, msg, throwable);
					break;
			}
				
		}
	}

	@Override
	public void d(String tag, String msg) {
		log(Log.DEBUG, tag, msg, null);
	}

	@Override
	public void i(String tag, String msg) {
		log(Log.INFO, tag, msg, null);
	}

	@Override
	public void w(String tag, String msg, Throwable tr) {
		log(Log.WARN, tag, msg, tr);
	}

	@Override
	public void e(String tag, String msg) {
		log(Log.ERROR, tag, msg, null);
	}

	@Override
	public void e(String tag, Throwable tr) {
		log(Log.ERROR, tag, null, tr);
	}

	@Override
	public void e(String tag, String msg, Throwable tr) {
		log(Log.ERROR, tag, msg, tr);
	}
}
