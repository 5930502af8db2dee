package mapdata;

import bl.f_2;
import bl.k_2;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import gh.r_2;

import java.util.List;

import xk.s_2;

public interface MapDataApi {

    @f_2("/api31/katwarn/mapData.json")
    r_2<s_2<List<MapDataModel>>> get();

    @f_2("/api31/katwarn/mapData.json")
    @k_2("Cache-Control: public, only-if-cached, max-stale=" + (86400 * 7))
    r_2<s_2<List<MapDataModel>>> fetchCachedMapData();
}
