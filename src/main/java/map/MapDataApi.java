/*
 * Retrofit endpoints for one map-data JSON list: get() requests it normally, while
 * getCachedMapData() asks for it from the HTTP cache only.
 */
package map;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public interface MapDataApi {
    @GET("/api31/lhp/mapData.json")
    Single<Response<List<MapDataModel>>> get();

    @GET("/api31/lhp/mapData.json")
    @Headers("Cache-Control: public, only-if-cached, max-stale=604800")
    Single<Response<List<MapDataModel>>> getCachedMapData();
}
