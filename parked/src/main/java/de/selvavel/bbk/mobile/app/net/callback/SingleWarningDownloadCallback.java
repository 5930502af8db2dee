/*
 * Downloads one warning and turns it into a list of CapWarning models. The 200 body is parsed as
 * JSON and passed to convert, which picks a provider-specific converter from the URL given to the
 * constructor. The list from the resulting wrapper goes to onSuccess. Any other status, and
 * transport failures once retries stop, reach the caller as onError with the generic error.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Bucket;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.CapWarningsWrapper;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SingleWarningDownloadCallback extends RetryDownloadCallback<List<CapWarning>> {

    private static final String TAG = SingleWarningDownloadCallback.class.getSimpleName();

    /**
     * Read only by convert; the converter is chosen by this URL, not by anything in the response.
     */
    String url = "";

    public SingleWarningDownloadCallback(FileManager fileManager, SimpleCallback<List<CapWarning>> callback, String url, ConnectionClient client) {
        super(fileManager, callback, client);
        this.url = url;
    }

    @Override
    public void onDownloadFailure(Request request, IOException e) {
        Log.e(TAG, e.getMessage());
        mCallback.onError(R.string.error_unkown);
    }

    @Override
    public void onDownloadResponse(Response response) throws IOException {
        Log.i(TAG, response.code() + " for " + response.request().url().toString());

        if (response.code() == 200) {
            // Decoding is fixed to UTF-8 rather than taken from the response headers.
            InputStreamReader isr = new InputStreamReader(response.body().byteStream(), "UTF-8");

            List<CapWarning> model = null;
            try {
                JsonParser parser = new JsonParser();
                // A JsonIOException is reported through onError instead of onSuccess.
                model = convert(parser.parse(isr)).list;
                Log.e(TAG, "model");
            } catch (JsonIOException e) {
                Log.i(TAG, "Error on JSONParsing");
                mCallback.onError(R.string.error_unkown);
                return;
            }

            // model is the wrapper's list as returned; for an unmatched URL it is whatever a fresh
            // CapWarningsWrapper holds.
            mCallback.onSuccess(model, -1);
        } else if (response.code() == 304) {
            // 304 carries no body for a single warning, so it is reported through onError.
            Log.v(TAG, "Einzelmeldung liefert 304 Response zur\u00fcck");
            mCallback.onError(R.string.error_unkown);
        } else if (response.code() == 404) {
            // A 404 here means the base class has stopped retrying.
            mCallback.onError(R.string.error_unkown);

            Log.e(TAG, "Abruf der Einzelmeldung f\u00fchrt zu 404-Response. Verz\u00f6gerung in Lsync?");
        } else {
            mCallback.onError(R.string.error_unkown);
            Log.e(TAG, "Abruf der Einzelmeldung f\u00fchrt zu Serverfehler!");

        }
    }

    /**
     * The checks run in order and the first substring found wins; for example, a URL containing
     * "bbk.dwd" but not "bbk.ralsavio" goes to convertDwdJson. The last two branches match the
     * folder names of the biwapp and katwarn buckets and share one converter that is told the
     * provider.
     */
    public CapWarningsWrapper convert(JsonElement jsonElement)

    {
        if (url.contains("bbk.ralsavio")) {
            return JSONUtil.convertRalsavioJson(jsonElement);

        } else if (url.contains("bbk.dwd")) {
            return JSONUtil.convertDwdJson(jsonElement);
        } else if (url.contains("bbk.lhp")) {
            return JSONUtil.convertLhpJson(jsonElement);

        } else if (url.contains(Bucket.biwapp.getFolder())) {
            return JSONUtil.convertToProviderCap(Provider.biwapp, jsonElement);
        } else if (url.contains(Bucket.katwarn.getFolder())) {
            return JSONUtil.convertToProviderCap(Provider.katwarn, jsonElement);
        } else {
            // Any other URL yields an empty wrapper rather than an error.
            return new CapWarningsWrapper();
        }
    }
}
