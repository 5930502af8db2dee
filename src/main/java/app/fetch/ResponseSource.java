package app.fetch;

import io.reactivex.Single;

import retrofit2.Response;

/**
 * Base class for loading data from an API.
 *
 * @param <T> data model type
 */
public abstract class ResponseSource<T> {

    /**
     * Load the data.
     *
     * @return {@link Response} wrapped in {@link Single}
     */
    public abstract Single<Response<T>> fetch();

    /**
     * Load the flag response. Fails with an exception unless overridden.
     *
     * @return {@link Response} wrapped in {@link Single}.
     */
    public Single<Response<Void>> errorResponse() {
        // The exception is created without a message, so its getMessage() returns null.
        return Single.error(new Exception());
    }
}
