package de.selvavel.bbk.app.news.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.selvavel.bbk.mobile.app.base.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.base.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Static file and preference helpers. Failures are logged and not rethrown, and readers return
 * null on failure.
 */
public class Persistence {
    private static final String TAG = "Persistence";

    private static final String UTF_8 = "UTF-8";

    // erzeugt keine neuen Instanzen dieser Klasse
    private Persistence() {
    }

    public static void writeTimeStamp(String key, String time, Context context) {
        SharedPreferences mPrefs = SharedPreferencesSingleton.getInstance(context).getPrefs();
        SharedPreferences.Editor prefsEditor = mPrefs.edit();

        prefsEditor.putString(key, time);
        // apply() writes to disk asynchronously; the in-memory value is visible to readTimeStamp
        // at once.
        prefsEditor.apply();
    }

    public static String readTimeStamp(String key, Context context) {
        SharedPreferences mPrefs = SharedPreferencesSingleton.getInstance(context).getPrefs();

        // Returns the empty string when the key has never been written.
        return mPrefs.getString(key, "");
    }

    /**
     * Schreibt eine Bytefolge ({inputStream}) als Bild (unter Berücksichtigung des {folder}) im Format {fileName}
     */
    public static void writeImage(String folder, String fileName, InputStream inputStream) throws IOException {
        // folder and fileName are joined without a separator, so folder must end with one, e.g.
        // "img/" + "a.png".
        File image = new File(folder + fileName);
        Log.v(TAG, "Bild wird gespeichert: " + fileName);

        try {
            FileUtils.copyInputStreamToFile(inputStream, image);
        } catch (Exception e) {
            // The declared IOException is never thrown from here; copy failures are only logged.
            handleWriteException(fileName, e);
        }
    }

    /**
     * Schreibt eine HTML-Seite in {path} mit den Namen {fileName}
     */
    public static void saveHtmlPage(String fileName,  final String path, String content) {
        // ".html" is appended here and in readHtmlPage, so both must be called with the bare name.
        final File file = new File(path, fileName + ".html");

        Log.v(TAG, "HTML wird gespeichert: " + fileName);

        try {
            FileUtils.write(file, content, Charset.forName(UTF_8));
        } catch (Exception e) {
            handleWriteException(fileName, e);
        }
    }

    /**
     * Gibt die HTML-Seite aus {path} mit den Namen {fileName} zurück
     */
    public static String readHtmlPage(String fileName, String path) {
        final File file = new File(path, fileName + ".html");

        try {
            return FileUtils.readFileToString(file, Charset.forName(UTF_8));
        } catch (Exception e) {
            handleReadException(fileName, e);
        }

        // Reached when the file is missing or unreadable.
        return null;
    }

    /**
     * Schreibt einen Gson-kompatibles Objekt als JSON-Datei mit Namen {fileName} in {path}
     */
    public static <T> void writeJson(String path, String fileName, T jsonObject) {

        try {

            File file = new File(path + "/" + fileName);
            // Parent directories must exist before createNewFile. An existing file is kept, and
            // the write below overwrites it.
            new File(path).mkdirs();
            file.createNewFile();

            Gson gson = new Gson();
            String json = gson.toJson(jsonObject);

            Log.v(TAG, String.format("JSON '%s' wird gespeichert", fileName));

            FileUtils.write(file, json, Charset.forName(UTF_8));
        } catch (IOException e) {
           handleWriteException(fileName, e);
        }
    }

    /**
     * Liest eine Liste von Objekten des Typen {clazz} aus einer JSON-Datei mit Namen {fileName} aus dem Ordner {path}.
     */
    public static <T> List<T> readJsonList(String path, String fileName, Class clazz) {

        try {
            // A raw Class loses the element type, so ArrayList<clazz> is built explicitly.
            // Otherwise Gson would yield maps instead of clazz instances.
            Type list = TypeToken.getParameterized(ArrayList.class, clazz).getType();
            File file = new File(path + "/" + fileName);
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));

            Gson gson = new Gson();
            List<T> ergebnis;
            try {
                ergebnis = gson.fromJson(bufferedReader, list);
            } finally {
                bufferedReader.close();
            }

            return ergebnis;

        } catch (Exception e) {
            handleReadException(fileName, e);
        }

        return null;
    }

    /**
     * Liest ein Objekt des Datentyps {clazz} aus einer JSON-Datei mit Namen {fileName} aus dem Ordner {path}.
     */
    public static <T> T readJson(String path, String fileName, Class<T> clazz) {
        T result = null;

        try {
            File file = new File(path + "/" + fileName);

            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));

            try {
                Gson gson = new Gson();
                result = gson.fromJson(bufferedReader, clazz);
            } finally {
                bufferedReader.close();
            }

        } catch (Exception e) {
            handleReadException(fileName, e);
        }

        return result;
    }

    /**
     * Gibt den letzten Änderungszeitpunkt der Datei zurück; gibt 0 zurück, falls Datei noch nicht existiert
     */
    public static long readLastModified(String path, String fileName) {
        // Milliseconds since the epoch, as returned by File.lastModified.
        return new File(path, fileName).lastModified();
    }

    /**
     * Liest den HTML-Code einer gegeben (bei {relativePath}) Datei aus den Assets und gibt diesen zurück
     */
    public static String readHtmlPageFromAssets(String relativePath, Context context) throws IOException {

        StringBuilder stringBuilder = new StringBuilder();

        InputStream inputStream = context.getAssets().open(relativePath);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, UTF_8));

        try {
            String dateiZeile;
            // readLine strips line terminators and none are re-added, so the returned HTML has no
            // line breaks.
            while ((dateiZeile = bufferedReader.readLine()) != null) {
                stringBuilder.append(dateiZeile);
            }
        } finally {
            bufferedReader.close();
        }

        return stringBuilder.toString();
    }

    /**
     * Protokolliert einen Fehler beim Schreiben der Datei {fileName}
     */
    private static void handleWriteException(String fileName, Exception e) {
        Log.e(TAG, "Datei konnte nicht geschrieben werden: " + fileName, e);
    }

    private static void handleReadException(String fileName, Exception e) {
        Log.e(TAG, "Datei konnte nicht gelesen werden: " + fileName);
    }
}
