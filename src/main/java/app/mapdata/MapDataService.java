/*
 * Retrofit interface for the map data JSON with two calls to the same path; the cached variant
 * sets max-stale to 604800 seconds, accepting cached copies up to seven days stale.
 */
package app.mapdata;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public interface MapDataService {

    // Served from the HTTP cache only.
    @GET("/api31/biwapp/mapData.json")
    @Headers("Cache-Control: public, only-if-cached, max-stale=" + (60 * 60 * 24 * 7))
    Single<Response<List<MapDataModel>>> fetchMapDataCached();

    /**
     * Without extra headers this call follows the normal HTTP caching rules.
     */
    @GET("/api31/biwapp/mapData.json")
    Single<Response<List<MapDataModel>>> get();

}
