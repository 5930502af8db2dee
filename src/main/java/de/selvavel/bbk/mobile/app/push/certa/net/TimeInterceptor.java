/*
 * OkHttp interceptor that times each call from the moment the request was sent until the response
 * arrived. It logs the duration with the method and URL, reports it to the tracker, and passes the
 * response on unchanged.
 */
package de.selvavel.bbk.mobile.app.push.certa.net;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TimeInterceptor implements Interceptor {

    private static final String TAG = TimeInterceptor.class.getSimpleName();
    private final Tracker tracker;

    public TimeInterceptor(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Both timestamps come from the response itself. A call that throws in proceed is neither
        // logged nor tracked.
        long time = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        String url = chain.request()
                .url()
                .toString();

        String method = chain.request().method();
        Log.v(TAG, String.format(Locale.GERMAN, "%s ms for %s calling %s", time, method, url));
        tracker.trackNetworkCall(url, method, time);
        return response;
    }
}
