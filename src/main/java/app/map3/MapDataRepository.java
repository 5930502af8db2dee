/*
 * Map data source for ProviderDataSource: fetch goes to the network, while createSource returns
 * the cached request.
 */
package app.map3;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import app.warnings.provider.ProviderDataSource;

import java.util.List;

import retrofit2.Response;

public class MapDataRepository extends ProviderDataSource<List<MapDataModel>> {

    private final MapDataApi api;

    public MapDataRepository(MapDataApi api) {
        this.api = api;
    }

    @Override
    public Single<Response<List<MapDataModel>>> fetch() {
        return api.getMapData();
    }

    @Override
    public Single<Response<List<MapDataModel>>> createSource() {
        // Uses the cache-only endpoint, which can fail when nothing suitable is cached.
        return api.getMapDataCached();
    }

}
