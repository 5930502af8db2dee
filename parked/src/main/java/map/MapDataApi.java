package map;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import gh.r_2;

import java.util.List;

import retrofit2.Response;

public interface MapDataApi {
    @GET("/api31/lhp/mapData.json")
    r_2<Response<List<MapDataModel>>> get();

    /**
     * max-stale=604800 accepts a cached copy up to 7 days past expiry; with only-if-cached, HTTP
     * rules answer 504 when no copy is stored.
     */
    @GET("/api31/lhp/mapData.json")
    @Headers("Cache-Control: public, only-if-cached, max-stale=604800")
    r_2<Response<List<MapDataModel>>> getCachedMapData();
}
