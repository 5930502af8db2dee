/*
 * Installs a Crashlytics-backed core into the shared Log facade, so later Log calls go there.
 */
package de.selvavel.bbk.mobile.app.log;

import android.content.Context;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.settings.log.CrashlyticsLogCore;

public class LogFactory {

  public static void setUp(Context context){
    Log.setUp(new CrashlyticsLogCore(context,false,null));
  }
}
