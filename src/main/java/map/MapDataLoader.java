/*
 * Feeds map data into ProviderDataSource by mapping its two hooks onto MapDataApi. fetch() goes to
 * the normal request, and createSource() goes to the cache-only request with the same path.
 */
package map;

import retrofit2.Response;

import app.warnings.provider.ProviderDataSource;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

public class MapDataLoader extends ProviderDataSource<List<MapDataModel>> {

    private final MapDataApi api;

    public MapDataLoader(MapDataApi api) {
        this.api = api;
    }

    @Override
    public Single<Response<List<MapDataModel>>> fetch() {
        return api.get();
    }

    @Override
    public Single<Response<List<MapDataModel>>> createSource() {
        return api.getCachedMapData();
    }
}
