/*
 * Downloads the text of a single message fetched after a silent push, with retries handled by the
 * base class. A 200 body is read as UTF-8 and delivered as one string. A 304 yields an empty
 * string. Every other code, and any transport failure, ends in onError with the generic error.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Request;
import okhttp3.Response;

public class SilentNotificationFileDownloadCallback extends RetryDownloadCallback<String> {

    private static final String TAG = SilentNotificationFileDownloadCallback.class.getSimpleName();

    private String url = "";

    public SilentNotificationFileDownloadCallback(FileManager fileManager, SimpleCallback<String> callback, String url, ConnectionClient connectionClient) {
        super(fileManager, callback, connectionClient);
        this.url = url;
    }

    @Override
    public void onDownloadFailure(Request request, IOException e) {
        Log.e(TAG, e.getMessage());
        mCallback.onError(R.string.error_unkown);
    }

    @Override
    public void onDownloadResponse(Response response) throws IOException {

        Log.i(TAG, "ResponseCode: " + response.code());

        if (response.code() == 200) {
            String content = "";
            InputStreamReader isr = new InputStreamReader(response.body().byteStream(), "UTF-8");
            try {
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String zeile = null;
                // readLine strips line terminators and none are added back, so a multi-line body
                // arrives as its lines joined without separators.
                while ((zeile = reader.readLine()) != null) {
                    sb.append(zeile);
                }
                content = sb.toString();
            } catch (Exception e) {
                Log.i(TAG, "Error on Parsing");
                mCallback.onError(R.string.error_unkown);
                response.body().close();
                return;
            }

            mCallback.onSuccess(content, -1);
        } else if (response.code() == 304) {
            // The empty string stands for an unchanged resource; callers cannot tell it apart from
            // an empty 200 body.
            mCallback.onSuccess("", -1);
        } else if (response.code() == 404) {
            Log.e(TAG, "Abruf der Einzelnachricht nach silentpush f\u00fchrt zu 404 Fehler.");
            // A 404 only reaches here after the base class has exhausted or declined its retries.
            mCallback.onError(R.string.error_unkown);
        } else {
            Log.e(TAG, "Abruf der Einzelnachricht nach silentpush f\u00fchrt zu Serverfehler");
            mCallback.onError(R.string.error_unkown);
        }
        // The base class closes the body again in its finally block.
        response.body().close();
    }
}
