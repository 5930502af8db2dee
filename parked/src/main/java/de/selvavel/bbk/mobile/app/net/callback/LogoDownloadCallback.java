/*
 * Downloads a single sender logo through the retrying base class and stores it with the file
 * manager. A 200 response saves the body under the logo name together with its last-modified
 * value. A 304 means the stored copy is current and is reported as success without writing. Every
 * other code, and transport failures once retries stop, become the no-connection error. The caller
 * only learns success or failure, since the result value is null in every success case.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import android.util.Log;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class LogoDownloadCallback extends RetryDownloadCallback<Void> {

    private static final String TAG = LogoDownloadCallback.class.getSimpleName();

    private final String logoName;

    public LogoDownloadCallback(FileManager fileManager, SimpleCallback<Void> callback, String name, ConnectionClient client) {
        super(fileManager, callback, client);
        this.logoName = name;
    }

    @Override
    public void onDownloadFailure(Request request, IOException e) {
        mCallback.onError(R.string.error_no_connection_available);
    }

    @Override
    public void onDownloadResponse(Response response) throws IOException {
        Log.d(TAG, "ResponseCode: " + response.code());

        // Codes other than 200 and 304 are reported as errors.
        switch (response.code()) {
            case 200:
                try {
                    // getLastModified comes from the base class; the body stream is consumed here,
                    // and RetryDownloadCallback.onResponse closes the body afterwards in its
                    // finally block.
                    mFileManager.saveLogo(logoName, getLastModified(response), response.body().byteStream());
                    mCallback.onSuccess(null, -1);
                } catch (IOException e) {
                    Log.e(TAG, "Fehler: " + e.getMessage());
                    mCallback.onError(R.string.error_no_connection_available);
                }
                break;
            case 304:
                mCallback.onSuccess(null, -1);
                break;
            default:
                // A 404 only arrives here once RetryDownloadCallback has used up its retries or
                // the callback declined them.
                mCallback.onError(R.string.error_no_connection_available);
                break;
        }
    }
}
