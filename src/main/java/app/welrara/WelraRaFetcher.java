/*
 * Exposes one model fetch from the source it was given as an Observable stream.
 */
package app.welrara;

import de.selvavel.bbk.mobile.app.repository.corona_map.WelraRaModel;

import app.warnings.provider.WarningDataRepository;

import io.reactivex.Observable;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

public class WelraRaFetcher extends ResponseLoader<WelraRaModel> {

    /**
     * Package-private, so WelraRaFactory builds it with a WelraRaRemoteSource.
     */
    WelraRaFetcher(ResponseSource<WelraRaModel> source) {
        super(source);
    }

    @Override
    public Observable<WelraRaModel> toObservable() {
        // Turns the error-handled fetch into an Observable. If it ends without emitting a model,
        // subscribers get EmptyDataException rather than a bare completion.
        return fetchWithErrorHandling()
                .toObservable()
                .switchIfEmpty(Observable.error(new WarningDataRepository.EmptyDataException()));
    }
}
