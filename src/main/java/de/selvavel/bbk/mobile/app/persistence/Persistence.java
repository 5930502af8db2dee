/*
 * Provides static helpers for storage. Timestamps go into the app-wide SharedPreferencesSingleton
 * preferences. Images are copied from a stream to a file. HTML pages are written and read as UTF-8
 * files named after a region. Objects are written and read as JSON through Gson. Asset HTML is
 * read into a single string. Only writeImage and readHtmlPageFromAssets pass failures on; the
 * other helpers log them and return null or nothing.
 */
package de.selvavel.bbk.mobile.app.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.selvavel.bbk.mobile.app.base.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;

/**
 * Single class to manage reading and writing to persistence.
 */
public class Persistence {

    private static final String TAG = Persistence.class.getSimpleName();

    private static final String SHARE_PREF_NAME = "timestamps";

    /**
     * The key goes into whichever preferences file the first
     * SharedPreferencesSingleton.getInstance call opened. apply writes to disk asynchronously.
     */
    public static void writeTimeStamp(String key, String value, Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key returns an empty string rather than null.
     */
    public static String readTimeStamp(String key, Context context) {
        return SharedPreferencesSingleton.getInstance(context).getPrefs().getString(key, "");
    }

    /**
     * The path and name are concatenated with no separator, so the path must end with one. For
     * example, "/data/img/" plus "a.jpg" gives "/data/img/a.jpg". Failures are logged and
     * rethrown.
     */
    public static void writeImage(String path, String name, InputStream input) throws IOException {
        File file = new File(path + name);
        Log.v(TAG, "Bild wird gespeichert: " + name);
        try {
            FileUtils.copyInputStreamToFile(input, file);
        } catch (Exception e) {
            Log.e(TAG, "Datei konnte nicht geschrieben werden: " + name);
            throw e;
        }
    }

    /**
     * Writes to dir/region.html as UTF-8. Failures are only logged, so the caller cannot tell
     * whether the page was saved.
     */
    public static void saveHtmlPage(String region, String dir, String html) {
        File file = new File(dir, region + ".html");
        Log.v(TAG, "HTML wird gespeichert: " + region);
        try {
            FileUtils.write(file, html, Charset.forName("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "Datei konnte nicht geschrieben werden: " + region);
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file cannot be read, for example when the page was never saved.
     */
    public static String readHtmlPage(String region, String dir) {
        File file = new File(dir, region + ".html");
        String html = null;
        try {
            html = FileUtils.readFileToString(file, Charset.forName("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "Datei konnte nicht geschrieben werden: " + region);
        }
        return html;
    }

    public static <T> void writeJson(String directory, String fileName, T json) {
        // Unlike writeImage, this inserts the "/" separator itself.
        File file = new File(directory + "/" + fileName);
        Gson gson = new Gson();
        String jsonData = gson.toJson(json);
        try {
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                Log.v(TAG, "JSON wird gespeichert: " + fileName);
                // getBytes uses the platform default charset, while readJson reads through a
                // FileReader.
                outputStream.write(jsonData.getBytes());
                outputStream.close();
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so a failed write leaves any earlier file in
            // place.
            Log.e(TAG, "Datei konnte nicht geschrieben werden: " + fileName);
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or Gson cannot parse it into clazz.
     */
    public static <T> T readJson(String directory, String fileName, Class<T> clazz) {
        File file = new File(directory + "/" + fileName);
        // read the file
        T result = null;
        try {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                Gson gson = new Gson();
                result = gson.fromJson(br, clazz);
            }
        } catch (Exception e) {
            Log.e(TAG, "Datei konnte nicht gefunden oder geparsed werden: " + fileName);
        }
        return result;
    }

    public static String readHtmlPageFromAssets(String assetName, Context context) throws
            IOException {
        StringBuilder sb = new StringBuilder();

        InputStream stream =
                context.getAssets().open(assetName);

        BufferedReader br = new BufferedReader(
                new InputStreamReader(stream, "UTF-8"));

        String str;
        // readLine strips line terminators, so the lines are joined with no separators. For
        // example, "a\nb" becomes "ab".
        while ((str = br.readLine()) != null) {
            sb.append(str);
        }
        br.close();

        return sb.toString();
    }

}
