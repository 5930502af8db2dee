/*
 * Network source of the sender logo list. The Retrofit service is built once per source with the
 * given base URL and timeout, and each fetch issues a new request.
 */
package app.logo;

import android.content.Context;

import de.selvavel.bbk.mobile.app.base.model.Logos;

import java.util.HashMap;

import app.fetch.ResponseSource;
import app.network2.ApiClient;

import io.reactivex.Single;

import retrofit2.Response;

/**
 * Loads the sender logo list from the server.
 */
public class LogosSource extends ResponseSource<Logos> {

    private final LogosApi api;

    LogosSource(Context context, String baseUrl, int timeout) {
        api = ApiClient.createServiceWithConverters(context, baseUrl, LogosApi.class, new HashMap<>(), timeout, 0);
    }

    @Override
    public Single<Response<Logos>> fetch() {
        return api.getLogos();
    }
}
