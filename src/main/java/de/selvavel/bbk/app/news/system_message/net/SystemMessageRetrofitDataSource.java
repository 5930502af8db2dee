/*
 * Retrofit endpoint that fetches the system message file with an If-Modified-Since header. It
 * returns the full Response, so callers can see a 304 status instead of an error.
 */
package de.selvavel.bbk.app.news.system_message.net;

import de.selvavel.bbk.app.news.system_message.model.SystemMessages;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface SystemMessageRetrofitDataSource {

    @GET("/bbk.dynamic/systemmeldungen/systemmeldungen_v1_android.json")
    Single<Response<SystemMessages>> get(
            @Header("If-Modified-Since") String timeStamp);
}
