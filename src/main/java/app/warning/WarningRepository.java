/*
 * ResponseLoader for CapWarning that turns the base class's Maybe results into Observables which
 * fail with NoWarningException when no value arrives.
 */
package app.warning;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public class WarningRepository
        extends ResponseLoader<CapWarning> {
    WarningRepository(ResponseSource<CapWarning> source) {
        super(source);
    }

    /**
     * The fetch result goes through toObservable(), then switchIfEmpty receives a source built from NoWarningException.
     */
    @Override
    public Observable<CapWarning> toObservable() {
        Maybe<CapWarning> source = fetchWithErrorHandling();
        // Observable.error only emits if the Maybe completes without a value; a value, or an error
        // from the Maybe itself, passes through unchanged.
        Observable<CapWarning> onErrorReturn = Observable.error(new NoWarningException());

        return source
                .toObservable()
                .switchIfEmpty(onErrorReturn);
    }

    /**
     * Same pattern for the Boolean flag from fetchFlagWithErrorHandling: an empty result becomes
     * NoWarningException.
     */
    public Observable<Boolean> isAvailable() {
        Maybe<Boolean> source = fetchFlagWithErrorHandling();
        Observable<Boolean> onErrorReturn = Observable.error(new NoWarningException());

        return source
                .toObservable()
                .switchIfEmpty(onErrorReturn);
    }


    /**
     * Extends Throwable rather than Exception, so a catch of Exception does not catch it; RxJava
     * delivers it through onError as it is.
     */
    public static class NoWarningException
            extends Throwable {
        public NoWarningException() {
            super(NoWarningException.class.getSimpleName());
        }
    }
}
