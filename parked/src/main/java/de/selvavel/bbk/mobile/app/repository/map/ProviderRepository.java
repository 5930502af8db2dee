/*
 * Wraps one provider's local and remote CAP warning sources, inherited from the shared Repository
 * base, and tags each list with its Provider so that merged streams in MapRepository can tell the
 * lists apart. getProviderData emits the cached list first and the remote list second. A source
 * that yields nothing contributes no item.
 */
package de.selvavel.bbk.mobile.app.repository.map;

import de.selvavel.bbk.app.news.cache.LocalDataSource;
import de.selvavel.bbk.app.news.net.RemoteDataSource;
import de.selvavel.bbk.app.news.repository.Repository;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.model.map.ProviderCapWarnings;

import io.reactivex.Observable;

import java.util.LinkedList;
import java.util.List;

public class ProviderRepository<T> extends Repository<List<CapWarning>> {
    private static final String TAG = "ProviderRepository";

    private final Provider provider;

    ProviderRepository(final Provider provider,
                       final LocalDataSource<List<CapWarning>> localDataSource,
                       final RemoteDataSource<List<CapWarning>> remoteDataSource) {
        super(localDataSource, remoteDataSource);
        this.provider = provider;
    }

    public Observable<ProviderCapWarnings> getProviderData() {
        final List<Observable<ProviderCapWarnings>> capWarningSources = new LinkedList<>();
        capWarningSources.add(getProviderDataFromLocalSource());
        capWarningSources.add(getProviderDataFromRemoteSource());
        // concatDelayError subscribes to the remote source only after the local one ends. It holds
        // back a local error until the remote source has also finished, so a cache failure still
        // lets fresh data through.
        return Observable.concatDelayError(capWarningSources);
    }

    private Observable<ProviderCapWarnings> getProviderDataFromRemoteSource() {
        return super.getDataFromRemoteSource().flatMapObservable(capWarnings -> Observable.just(new ProviderCapWarnings(provider, capWarnings)));
    }

    private Observable<ProviderCapWarnings> getProviderDataFromLocalSource() {
        return super.getDataFromLocalSource().flatMapObservable(capWarnings -> Observable.just(new ProviderCapWarnings(provider, capWarnings)));
    }
}
