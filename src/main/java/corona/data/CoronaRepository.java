package corona.data;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

import io.reactivex.Single;

/**
 * Loads the corona overview. A load that brings no data (a failed request, or an answer without
 * content) ends in {@link CoronaDataMissingException}, so the screen can stop its refresh
 * indicator and show the loading error.
 */
public class CoronaRepository extends ResponseLoader<CoronaDataModel> {

    CoronaRepository(ResponseSource<CoronaDataModel> source) {
        super(source);
    }

    public Single<CoronaDataModel> loadData() {
        return fetchWithErrorHandling().switchIfEmpty(Single.error(new CoronaDataMissingException()));
    }

    public static class CoronaDataMissingException extends Exception {
        public CoronaDataMissingException() {
            super(CoronaDataMissingException.class.getSimpleName());
        }
    }
}
