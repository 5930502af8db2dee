package app.dwd;

import app.warnings.provider.ProviderDataSource;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

/**
 * Map data of the dwd provider: fetch asks the network, createSource the cache-only variant of
 * the same URL.
 */
public class DwdDataSource extends ProviderDataSource<List<MapDataModel>> {

    private final DwdService api;

    public DwdDataSource(DwdService api) {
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
