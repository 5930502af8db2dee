package de.selvavel.bbk.mobile.app.repository.map;

import de.selvavel.bbk.app.news.net.RemoteDataSource;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.net.map.KatwarnRetrofitDataSource;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

/**
 * Adapter that lets the shared Repository call the Retrofit interface. The If-Modified-Since value
 * is passed through unchanged.
 */
class KatwarnRemoteDateSource extends RemoteDataSource<List<CapWarning>> {

    private final KatwarnRetrofitDataSource dataSource;

    public KatwarnRemoteDateSource(final KatwarnRetrofitDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Single<Response<List<CapWarning>>> get(String ifModifiedSince) {
        return this.dataSource.get(ifModifiedSince);
    }

}
