package mapdata;

import app.warnings.provider.ProviderDataSource;
import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import gh.r_2;

import java.util.List;

import xk.s_2;

public class MapDataRepository extends ProviderDataSource<List<MapDataModel>> {

    private final MapDataApi api;

    public MapDataRepository(MapDataApi api) {
        this.api = api;
    }

    @Override
    public r_2<s_2<List<MapDataModel>>> fetch() {
        // fetch uses the plain request; createSource uses the variant that accepts only a cached
        // response.
        return this.api.get();
    }

    @Override
    public r_2<s_2<List<MapDataModel>>> createSource() {
        return this.api.fetchCachedMapData();
    }
}
