package app.map3;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import gh.r_2;

import app.warnings.provider.ProviderDataSource;

import java.util.List;

import xk.s_2;

public class MapDataRepository extends ProviderDataSource<List<MapDataModel>> {

    private final MapDataApi api;

    public MapDataRepository(MapDataApi api) {
        this.api = api;
    }

    /**
     * fetch always requests the network endpoint; createSource uses the cache-only variant of the
     * same URL.
     */
    @Override
    public r_2<s_2<List<MapDataModel>>> fetch() {
        return api.getMapData();
    }

    @Override
    public r_2<s_2<List<MapDataModel>>> createSource() {
        return api.getMapDataCached();
    }

}
