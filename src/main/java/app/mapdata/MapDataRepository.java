/*
 * Map data source for ProviderDataSource: fetch asks MapDataService for the plain network request,
 * and createSource asks for the cache-only request to the same endpoint.
 */
package app.mapdata;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import app.warnings.provider.ProviderDataSource;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public class MapDataRepository extends ProviderDataSource<List<MapDataModel>> {

    private final MapDataService service;

    public MapDataRepository(MapDataService service) {
        this.service = service;
    }

    @Override
    public Single<Response<List<MapDataModel>>> fetch() {
        return service.get();
    }

    @Override
    public Single<Response<List<MapDataModel>>> createSource() {
        return service.fetchMapDataCached();
    }
}
