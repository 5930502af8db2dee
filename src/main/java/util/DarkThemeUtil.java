package util;

import android.content.Context;
import android.content.res.Configuration;

public class DarkThemeUtil {

    /**
     * True while the context's configuration is in night mode, whether the app's design setting or
     * the system chose it.
     */
    public static boolean isDarkModeEnabled(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
