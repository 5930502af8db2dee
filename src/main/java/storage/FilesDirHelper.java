/*
 * Returns the context's app-private files directory as a path string.
 */
package storage;

import android.content.Context;

public class FilesDirHelper {

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().toString();
    }

}
