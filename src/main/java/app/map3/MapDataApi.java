/*
 * Retrofit endpoints for the same map data list, one allowed to answer from the HTTP cache.
 */
package app.map3;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public interface MapDataApi {

    @GET("/api31/ralsavio/mapData.json")
    @Headers("Cache-Control: public, only-if-cached, max-stale=604800")
    Single<Response<List<MapDataModel>>> getMapDataCached();

    @GET("/api31/ralsavio/mapData.json")
    Single<Response<List<MapDataModel>>> getMapData();

}
