/*
 * A provider data source for the map-data list that hands out requests from the injected API.
 * fetch uses the plain endpoint, and createSource uses the cache-only variant of the same path.
 */
package mapdata;

import app.warnings.provider.ProviderDataSource;
import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public class MapDataRepository extends ProviderDataSource<List<MapDataModel>> {

    private final MapDataApi api;

    public MapDataRepository(MapDataApi api) {
        this.api = api;
    }

    @Override
    public Single<Response<List<MapDataModel>>> fetch() {
        return this.api.get();
    }

    @Override
    public Single<Response<List<MapDataModel>>> createSource() {
        return this.api.fetchCachedMapData();
    }
}
