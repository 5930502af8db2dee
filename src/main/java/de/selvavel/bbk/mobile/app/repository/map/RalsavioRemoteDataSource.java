/*
 * Adapts the Ralsavio Retrofit service to the shared RemoteDataSource contract. It forwards the
 * If-Modified-Since string to getAlerts and returns that Single of the Retrofit Response
 * unchanged.
 */
package de.selvavel.bbk.mobile.app.repository.map;

import de.selvavel.bbk.app.news.net.RemoteDataSource;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.net.map.RalsavioRetrofitDataSource;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

class RalsavioRemoteDataSource extends RemoteDataSource<List<CapWarning>> {

    private final RalsavioRetrofitDataSource dataSource;

    public RalsavioRemoteDataSource(final RalsavioRetrofitDataSource dataSource) {
        this.dataSource = dataSource;
    }

   @Override
   public Single<Response<List<CapWarning>>> get(final String ifModifiedSince) {
        return this.dataSource.getAlerts(ifModifiedSince);
    }

}
