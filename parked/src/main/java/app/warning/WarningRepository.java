package app.warning;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import gh.n_2;

public class WarningRepository
        extends ResponseLoader<CapWarning> {
    WarningRepository(ResponseSource<CapWarning> source) {
        super(source);
    }

    /**
     * The fetch result goes through x(), then c0 receives a source built from NoWarningException.
     */
    @Override
    public n_2<CapWarning> toObservable() {
        n_2<CapWarning> source = fetchWithErrorHandling();
        n_2<CapWarning> onErrorReturn = n_2.v(new NoWarningException());

        return source
                .x()
                .c0(onErrorReturn);
    }

    /**
     * Same pattern as toObservable, applied to the flag fetch; both paths use NoWarningException,
     * so callers can match on that type.
     */
    public n_2<Boolean> isAvailable() {
        n_2<Boolean> source = fetchFlagWithErrorHandling();
        n_2<Boolean> onErrorReturn = n_2.v(new NoWarningException());

        return source
                .x()
                .c0(onErrorReturn);
    }


    public static class NoWarningException
            extends Throwable {
        public NoWarningException() {
            // The message is the simple class name, "NoWarningException".
            super(NoWarningException.class.getSimpleName());
        }
    }
}
