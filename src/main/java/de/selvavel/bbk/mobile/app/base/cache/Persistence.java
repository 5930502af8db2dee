/*
 * Reads text assets and stores or loads objects as JSON files through Gson, all through static
 * methods. Both JSON methods build a Gson instance with a LatLng adapter. Writing emits an object
 * with "latitude" and "longitude" keys, and reading accepts those keys or else the object's first
 * two values. Failed file access is logged rather than thrown, and a failed read shows up as a
 * null result.
 */
package de.selvavel.bbk.mobile.app.base.cache;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import app.logging.Logger;

public class Persistence {

    @Keep
    private static final String JSON_LATITUDE = "latitude";

    @Keep
    private static final String JSON_LONGITUDE = "longitude";

    private Persistence() {
    }

    private static final String TAG = Persistence.class.getSimpleName();

    private static void logReadError(String filename, Exception e) {
        // A missing file is logged only at verbose level; any other failure, including a JSON
        // parse error, is logged as an error with its cause.
        if (e instanceof FileNotFoundException) {
            Logger.verbose(TAG, "File not found: " + filename);
        } else {
            Logger.errorWithCause(TAG, "Datei konnte nicht gelesen werden: " + filename, e);
        }
    }

    private static void logWriteError(String filename, Exception e) {
        Logger.errorWithCause(TAG, "Datei konnte nicht geschrieben werden: " + filename, e);
    }

    private static LatLng deserializeLatLng(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        double latitude;
        double longitude;

        final JsonObject jsonObject = json.getAsJsonObject();
        // Both named keys must be present; an object with only one of them goes to the positional
        // branch.
        if (jsonObject.has(JSON_LATITUDE) && jsonObject.has(JSON_LONGITUDE)) {
            // named keys
            latitude = jsonObject.get(JSON_LATITUDE).getAsDouble();
            longitude = jsonObject.get(JSON_LONGITUDE).getAsDouble();
        } else {
            // no named keys: take the first two values, the larger one is the latitude
            final Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();
            // Entries are taken in the object's iteration order; with fewer than two entries
            // next() throws NoSuchElementException, which readJson catches and turns into null.
            latitude = iterator.next().getValue().getAsDouble();
            longitude = iterator.next().getValue().getAsDouble();
            // The larger value becomes the latitude. For example, {"a": 8.4, "b": 49.0} first
            // gives latitude 8.4 and longitude 49.0, then swaps to 49.0 and 8.4; equal values swap
            // with no effect.
            if (!(latitude > longitude)) {
                // swap if necessary
                double temp = latitude;
                latitude = longitude;
                longitude = temp;
            }
        }

        return new LatLng(latitude, longitude);
    }

    private static JsonElement serializeLatLng(LatLng src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(JSON_LATITUDE, src.latitude);
        jsonObject.addProperty(JSON_LONGITUDE, src.longitude);
        return jsonObject;
    }

    public static String readAssetText(String filename, Context context) throws IOException {
        final StringBuilder text = new StringBuilder();

        try (final InputStream inputStream = context.getAssets().open(filename);
             final BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {

            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators and none are put back, so "a\nb" becomes "ab".
                text.append(line);
            }
        }

        return text.toString();
    }

    @Keep
    public static <T> T readJson(String path, String filename, Class<T> tClass) {
        final File file = new File(path + "/" + filename);

        T result = null;

        try (final BufferedReader reader = new BufferedReader(new FileReader(file))) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(LatLng.class, (JsonDeserializer<LatLng>) (json, typeOfT, context) -> deserializeLatLng(json, typeOfT, context));
            result = gsonBuilder.create().fromJson(reader, tClass);
        } catch (Exception e) {
            // Every exception from opening, reading or parsing lands here, so the method returns
            // null on any failure.
            logReadError(filename, e);
        }

        return result;
    }

    @Keep
    public static <T> void writeJson(String path, String filename, T object) {
        try {
            final File file = new File(path + "/" + filename);
            new File(path).mkdirs();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(LatLng.class, (JsonSerializer<LatLng>) (src, typeOfSrc, context) -> serializeLatLng(src, typeOfSrc, context));
            Gson gson = gsonBuilder.create();

            String json = gson.toJson(object);
            Logger.verbose(TAG, String.format("JSON '%s' wird gespeichert", filename));
            FileUtils.writeStringToFile(file, json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only IOException is caught; a runtime exception from Gson serialization reaches the
            // caller.
            logWriteError(filename, e);
        }
    }
}
