package de.selvavel.bbk.mobile.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.model.Logos;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.StatusModel;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.DWDWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.LHPWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.RalsaVioInformation;
import de.selvavel.bbk.mobile.app.base.persistence.CapWarningsWrapper;

/**
 * Reads the downloaded JSON documents into the app's models, and bundled JSON files from the
 * assets. A warning list is a JSON array of CAP warnings; each provider's list is read into that
 * provider's warning class.
 */
public class JSONUtil {

    private static final String TAG = JSONUtil.class.getSimpleName();

    private static final Gson GSON = new Gson();

    /**
     * The whole asset file as UTF-8 text, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(String fileName, AssetManager assetManager) {
        try (InputStream is = assetManager.open(fileName)) {
            byte[] buffer = new byte[is.available()];
            int read = 0;
            while (read < buffer.length) {
                int n = is.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Asset konnte nicht gelesen werden: " + fileName, e);
            return null;
        }
    }

    public static String loadJSONFromAsset(Context context, String fileName) {
        return loadJSONFromAsset(fileName, context.getAssets());
    }

    public static CapWarningsWrapper convertDwdJson(JsonElement jsonElement) {
        return toWrapper(GSON.fromJson(jsonElement, DWDWarning[].class));
    }

    public static CapWarningsWrapper convertLhpJson(JsonElement jsonElement) {
        return toWrapper(GSON.fromJson(jsonElement, LHPWarning[].class));
    }

    public static CapWarningsWrapper convertRalsavioJson(JsonElement jsonElement) {
        return toWrapper(GSON.fromJson(jsonElement, RalsaVioInformation[].class));
    }

    /**
     * For providers without a warning class of their own (biwapp, katwarn): plain CAP warnings.
     */
    public static CapWarningsWrapper convertToProviderCap(Provider provider, JsonElement jsonElement) {
        CapWarningsWrapper wrapper = toWrapper(GSON.fromJson(jsonElement, CapWarning[].class));
        Log.v(TAG, wrapper.list.size() + " warnings for provider " + provider);
        return wrapper;
    }

    public static Logos convertLogos(JsonElement jsonElement) {
        return GSON.fromJson(jsonElement, Logos.class);
    }

    public static ChronicleModel convertChronicleJson(JsonElement jsonElement) {
        return GSON.fromJson(jsonElement, ChronicleModel.class);
    }

    public static FaqModel convertFaqJson(JsonElement jsonElement) {
        return GSON.fromJson(jsonElement, FaqModel.class);
    }

    /**
     * The status file of the area with the given id: one entry per bucket with the ids of its
     * current warnings.
     */
    public static List<StatusModel> convertStatusJson(JsonElement jsonElement, String id) {
        StatusModel[] status = GSON.fromJson(jsonElement, StatusModel[].class);
        List<StatusModel> list = status == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(status));
        Log.v(TAG, "status for " + id + ": " + list);
        return list;
    }

    /**
     * A missing (null) document gives an empty list.
     */
    private static CapWarningsWrapper toWrapper(CapWarning[] warnings) {
        List<CapWarning> list = new ArrayList<>();
        if (warnings != null) {
            list.addAll(Arrays.asList(warnings));
        }
        return new CapWarningsWrapper(list);
    }
}
