/*
 * Retrofit endpoints for one map-data JSON path, either as a normal request or served from the
 * HTTP cache.
 */
package mapdata;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public interface MapDataApi {

    @GET("/api31/katwarn/mapData.json")
    Single<Response<List<MapDataModel>>> get();

    /**
     * max-stale is 86400 × 7 = 604800 seconds (seven days). only-if-cached forbids a network
     * request.
     */
    @GET("/api31/katwarn/mapData.json")
    @Headers("Cache-Control: public, only-if-cached, max-stale=" + (86400 * 7))
    Single<Response<List<MapDataModel>>> fetchCachedMapData();
}
