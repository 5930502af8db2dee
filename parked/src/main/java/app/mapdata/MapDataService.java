package app.mapdata;

import bl.f_2;
import bl.k_2;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import gh.r_2;

import java.util.List;

import xk.s_2;

/**
 * Both methods request the same path. The cached one accepts entries up to 60*60*24*7 = 604800 s
 * (7 days) stale.
 */
public interface MapDataService {

    // Served from the HTTP cache only.
    @f_2("/api31/biwapp/mapData.json")
    @k_2("Cache-Control: public, only-if-cached, max-stale=" + (60 * 60 * 24 * 7))
    r_2<s_2<List<MapDataModel>>> fetchMapDataCached();

    /**
     * Same endpoint without headers, so normal HTTP caching rules apply.
     */
    @f_2("/api31/biwapp/mapData.json")
    r_2<s_2<List<MapDataModel>>> get();

}
