/*
 * Adds retries to OkHttp download callbacks: a transport failure or a 404 is retried up to two
 * extra times, after a delay that grows with each retry. If mCallback is a RetrySimpleCallback, it
 * may veto a retry. Once retries are refused or used up, subclasses receive the outcome through
 * onDownloadFailure or onDownloadResponse. Each retry reissues the request with this same callback
 * instance, so the retry counter carries across attempts.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import android.os.AsyncTask;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;
import de.selvavel.bbk.mobile.app.net.RetrySimpleCallback;
import de.selvavel.bbk.mobile.app.util.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RetryDownloadCallback<T> extends DownloadCallback {
    private static final String TAG = SilentNotificationFileDownloadCallback.class.getSimpleName();

    /**
     * Incremented for each scheduled retry and never reset, so reusing an instance for another
     * download starts from the earlier count.
     */
    private int retryCount = 0;
    private ConnectionClient connectionClient;

    public RetryDownloadCallback(FileManager fileManager, SimpleCallback<T> callback, ConnectionClient connectionClient) {
        super(fileManager, callback);
        this.connectionClient = connectionClient;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        boolean shouldRetry = true;
        // A plain SimpleCallback always gets a retry; a RetrySimpleCallback decides from the
        // request and exception, with null passed for the response.
        if (mCallback instanceof RetrySimpleCallback) {
            shouldRetry = ((RetrySimpleCallback)mCallback).shouldRetry(call.request(), null, e);
        }

        if (shouldRetry && !maximumRetriesExceeded()) {
            handleRetry(call.request(), this);
        }
        else {
            onDownloadFailure(call.request(), e);
        }
    }

    @Override
    public void onResponse(Call call, final Response response) {
        try {
            // Only a 404 is retried; every other code, including server errors, goes straight to
            // the subclass.
            if (response.code() == 404) {
                boolean shouldRetry = true;
                if (mCallback instanceof RetrySimpleCallback) {
                    shouldRetry = ((RetrySimpleCallback)mCallback).shouldRetry(response.request(), response, null);
                }

                if (shouldRetry && !maximumRetriesExceeded()) {
                    handleRetry(response.request(), this);
                } else {
                    onDownloadResponse(response);
                }
            } else {
                onDownloadResponse(response);
            }
        } catch (IOException e) {
            // An IOException from a subclass's body handling is reported to the caller as the
            // no-connection error.
            Log.w(TAG, e.getMessage());
            mCallback.onError(R.string.error_no_connection_available);
        } finally {
            // The body is closed after every outcome, including when a retry was scheduled, since
            // the retry issues a new call with its own response.
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    public abstract void onDownloadFailure(Request request, IOException e);

    public abstract void onDownloadResponse(Response response) throws IOException;

    /**
     * With retryCount at 0 or 1 another retry is allowed; at 2 it stops, which gives three
     * attempts in total: the original and two retries.
     */
    private Boolean maximumRetriesExceeded() {
        return retryCount == 2;
    }

    private void handleRetry(final Request request, final RetryDownloadCallback callback) {
        retryCount++;
        // The delay grows linearly: the first retry waits Constants.DELAY and the second twice
        // that. The value is in milliseconds, as Thread.sleep and the division by 1000 in the log
        // show.
        int delay = retryCount * Constants.DELAY;
        final String requestUrl = request.url().toString();

        Log.w(TAG, "Request of " + requestUrl + " failed.");
        // retryCount + 1 is the number of the upcoming attempt, for example 2 for the first retry.
        Log.v(TAG, "(Try " + (retryCount + 1) + "). Next try in " + (delay / 1000) + " seconds");

        RetryTask retryTask = new RetryTask(delay, requestUrl, request, callback, connectionClient);
        retryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static, so the task holds no implicit reference to an outer instance; everything it needs is
     * passed in.
     */
    private static class RetryTask extends AsyncTask<Void, Void, Void> {
        private final int delay;
        private final String requestUrl;
        private final Request request;
        private final RetryDownloadCallback callback;
        private final ConnectionClient client;

        private RetryTask(int delay, String requestUrl, Request request, RetryDownloadCallback callback, ConnectionClient client) {
            this.delay = delay;
            this.requestUrl = requestUrl;
            this.request = request;
            this.callback = callback;
            this.client = client;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt only cuts the wait short; the retry still goes out.
                Thread.sleep(delay);
            } catch (InterruptedException e) { }

            Log.i(TAG, "Starte erneuten Versuch zu " + requestUrl);
            // The original If-Modified-Since header is carried over, so a retried conditional
            // request can still yield 304.
            String lastModified = request.headers().get("If-Modified-Since");
            client.doNetworkCallAsync(requestUrl, lastModified, callback);
            return null;
        }
    }
}
