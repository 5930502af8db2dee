package app.map3;

import bl.GET;
import bl.Headers;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import gh.r_2;

import java.util.List;

import xk.s_2;

public interface MapDataApi {

    /**
     * Answered only from the HTTP cache, accepting entries up to 604800 s (7 days) stale.
     */
    @GET("/api31/ralsavio/mapData.json")
    @Headers("Cache-Control: public, only-if-cached, max-stale=604800")
    r_2<s_2<List<MapDataModel>>> getMapDataCached();

    @GET("/api31/ralsavio/mapData.json")
    r_2<s_2<List<MapDataModel>>> getMapData();

}
