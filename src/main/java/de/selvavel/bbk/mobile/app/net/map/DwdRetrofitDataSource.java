/*
 * Retrofit call that fetches the dwd warning list as CapWarning objects, sending urlDate as
 * If-Modified-Since; Response exposes the status and headers.
 */
package de.selvavel.bbk.mobile.app.net.map;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface DwdRetrofitDataSource {
    @GET("/bbk.dwd/unwetter.json")
    Single<Response<List<CapWarning>>> get(@Header("If-Modified-Since") String urlDate);
}
