/*
 * Returns the path of the app's private files directory as a string, through
 * Context.getFilesDir().
 */
package de.selvavel.bbk.mobile.app.persistence;

import android.content.Context;

public class FilesDir {

    private static final String TAG = FilesDir.class.getSimpleName();

    public static String getFilesDir(Context ctx) {
        return ctx.getFilesDir().toString();
    }

}
