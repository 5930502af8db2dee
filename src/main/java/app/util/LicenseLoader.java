/*
 * Reads a bundled JSON asset that lists open-source libraries and parses it with Gson into a
 * LibraryModel array.
 */
package app.util;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import de.selvavel.bbk.mobile.app.ui.libraries.LibraryModel;

import app.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class LicenseLoader {
    private static final String TAG = "h";

    public static LibraryModel[] loadLicenses(AssetManager assetManager) {
        String licenses = readAsset("open_source_licenses.json", assetManager);
        Gson gson = new Gson();
        return gson.fromJson(licenses, LibraryModel[].class);
    }

    public static String readAsset(String fileName, AssetManager assetManager) {
        String result = null;
        try (InputStream is = assetManager.open(fileName)) {
            // The buffer is sized from available() and filled by a single read. On IOException the
            // error is logged and null is returned, which Gson.fromJson then turns into a null
            // array.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            result = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.exception(TAG, e);
        }
        return result;
    }
}
