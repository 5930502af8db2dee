package app.police;

import app.warnings.provider.ProviderDataSource;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

/**
 * Map data of the police provider: fetch asks the network, createSource the cache-only variant of
 * the same URL.
 */
public class PoliceDataSource extends ProviderDataSource<List<MapDataModel>> {

    private final PoliceService api;

    public PoliceDataSource(PoliceService api) {
        this.api = api;
    }

    @Override
    public Single<Response<List<MapDataModel>>> fetch() {
        return api.getMapData();
    }

    @Override
    public Single<Response<List<MapDataModel>>> createSource() {
        return api.getMapDataCached();
    }
}
