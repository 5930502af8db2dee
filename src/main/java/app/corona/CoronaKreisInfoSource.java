/*
 * Exposes the loader's error-handled fetch of the region info model as an Observable.
 */
package app.corona;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import io.reactivex.Observable;

public class CoronaKreisInfoSource extends ResponseLoader<CoronaKreisInfoModel> {

    CoronaKreisInfoSource(ResponseSource<CoronaKreisInfoModel> source) {
        super(source);
    }

    @Override
    public Observable<CoronaKreisInfoModel> toObservable() {
        // A fetch that ends without a value becomes an error, so subscribers never see a
        // completion that carries no item.
        return fetchWithErrorHandling()
                .toObservable()
                .switchIfEmpty(Observable.error(new Exception()));
    }
}
