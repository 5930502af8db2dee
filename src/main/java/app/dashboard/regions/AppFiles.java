/*
 * Returns the app's private files directory from the given Context, either as a File or as its
 * path string.
 */
package app.dashboard.regions;

import android.content.Context;

import java.io.File;

public class AppFiles {

    public static File getFilesDirectory(Context context){
        return context.getFilesDir();
    }

    public static String getFilesDirectoryPath(Context context){
        return getFilesDirectory(context).toString();
    }

}
