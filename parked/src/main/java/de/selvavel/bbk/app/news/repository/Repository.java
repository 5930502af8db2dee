/*
 * Loads data cache-first, then from the network. getData emits the locally stored value if there
 * is one, then the remote value if the server sent new data. The remote path reads the local
 * last-modified time, makes a conditional request with it, and saves any body it receives through
 * the local source. That work is subscribed on the IO scheduler.
 */
package de.selvavel.bbk.app.news.repository;

import de.selvavel.bbk.app.news.cache.LocalDataSource;
import de.selvavel.bbk.app.news.net.RemoteDataSource;
import de.selvavel.bbk.app.news.net.RetrofitRemoteDataSource;
import de.selvavel.bbk.mobile.app.base.net.NetworkError;
import de.selvavel.bbk.mobile.app.push.certa.exception.NetworkException;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class Repository<T> {

    private final LocalDataSource<T> localSource;
    private final RemoteDataSource<T> remoteDataSource;

    public Repository(LocalDataSource<T> localSource, RemoteDataSource<T> remoteDataSource) {
        this.localSource = localSource;
        this.remoteDataSource = remoteDataSource;
    }

    public Observable<T> getData() {
        // concat subscribes to the remote source only after the local Maybe finishes. Cached data
        // therefore reaches subscribers first, and there are two emissions when both sources yield
        // a value.
        return Observable.concat(getDataFromLocalSource().toObservable(), getDataFromRemoteSource().toObservable());
    }

    public Maybe<T> getDataFromLocalSource() {
        return localSource.get();
    }

    public Maybe<T> getDataFromRemoteSource() {
        // If there is no stored timestamp, 0 is passed on. Only a successful non-empty result is
        // saved; empty bodies and 304 replies leave the cache as it is.
        return localSource
                .getLastMod()
                .defaultIfEmpty(0L)
                .flatMap(this::getDataFromRemoteService)
                .doOnSuccess(localSource::save)
                .subscribeOn(Schedulers.io());
    }

    private Maybe<T> getDataFromRemoteService(long lastMod) {
        return remoteDataSource
                .get(RetrofitRemoteDataSource.convertLastMod(lastMod))
                .onErrorResumeNext(Single.error(new NetworkException(NetworkError.no_connection)))
                .flatMapMaybe(response -> {
                    if (response.isSuccessful()) {
                        T body = response.body();
                        return body == null ? Maybe.empty() : Maybe.just(body);
                    } else {
                        // A 304 yields an empty Maybe, so getData emits only the local value.
                        if (response.code() == 304) {
                            // not modified, all good, just return local data
                            return Maybe.empty();
                        } else {
                            // Every other non-successful status code is reported as no_connection
                            // as well.
                            return Maybe.error(new NetworkException(NetworkError.no_connection));
                        }
                    }
                });
    }
}
