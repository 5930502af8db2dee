package app.fetch;

import static java.net.HttpURLConnection.HTTP_ACCEPTED;
import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;

import app.logging.Logger;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;

import retrofit2.Response;

/**
 * This helper class provides a generic way to load data from an API.
 * It handles errors as well as the 202 and 304 response codes.
 *
 * @param <T> data model type
 */
public class ResponseLoader<T> {

    private static final String TAG = "f";

    private final ResponseSource<T> source;

    /**
     * Initialize the loader with its source.
     *
     * @param source source of the responses
     */
    public ResponseLoader(ResponseSource<T> source) {
        this.source = source;
    }

    /**
     * Fetch the data and handling the acceptable responses without data (202, 304).
     *
     * @return {@link Maybe} wrapping the loaded data
     */
    private Maybe<T> fetchData() {
        return source.fetch()
                .flatMapMaybe(ResponseLoader::<T>handleResponse);
    }

    /**
     * Fetch the flag response.
     *
     * @return true if the response was successful, empty otherwise
     */
    private Maybe<Boolean> fetchFlag() {
        return source.errorResponse()
                .flatMapMaybe(response -> handleFlagResponse(response));
    }

    /**
     * 202 and 304 are tested before isSuccessful(), so they yield no data whatever isSuccessful() says; a null result
     * also yields no data instead of being wrapped.
     */
    private static <T> MaybeSource<T> handleResponse(Response<T> response) throws Exception {
        Logger.info(TAG, "response: " + response.code());
        if (response.code() == HTTP_ACCEPTED
                || response.code() == HTTP_NOT_MODIFIED) {
            // accepted or not modified: no data
            return Maybe.empty();
        } else if (response.isSuccessful()) {
            T result = response.body();
            return result == null ? Maybe.empty() : Maybe.just(result);
        } else {
            // request failed
            return Maybe.empty();
        }
    }

    /**
     * Not static, so a subclass that overrides emptyResult() changes what a failed load produces.
     */
    private MaybeSource<T> handleError(Throwable throwable) throws Exception {
        Logger.info(TAG, throwable.getMessage());
        return emptyResult();
    }

    /**
     * Only success gives true; 202, 304 and failures are all empty, never false.
     */
    private static MaybeSource<Boolean> handleFlagResponse(Response<Void> response) throws Exception {
        Logger.info(TAG, "response: " + response.code());
        if (response.code() == HTTP_ACCEPTED
                || response.code() == HTTP_NOT_MODIFIED) {
            // accepted or not modified: no data
            return Maybe.empty();
        } else if (response.isSuccessful()) {
            return Maybe.just(true);
        } else {
            // request failed
            return Maybe.empty();
        }
    }

    /**
     * Static, unlike handleError, so the flag fallback is always empty and cannot be overridden.
     */
    private static MaybeSource<Boolean> handleFlagError(Throwable throwable) throws Exception {
        Logger.info(TAG, throwable.getMessage());
        return Maybe.empty();
    }

    public Observable<T> toObservable() {
        return fetchWithErrorHandling()
                .toObservable();
    }

    /**
     * Fetch the data and handle the error codes not expressed in the regular API control flow.
     * In case of an error complete the flow without signaling a value.
     *
     * @return a {@link Maybe} that wraps the data if loading was successful
     */
    protected Maybe<T> fetchWithErrorHandling() {
        // Uses this::handleError rather than a static reference, which is what lets emptyResult()
        // overrides take effect.
        return fetchData()
                .onErrorResumeNext(this::handleError)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Fetch the flag and complete without a value on error.
     *
     * @return the flag wrapped in {@link Maybe}
     */
    protected Maybe<Boolean> fetchFlagWithErrorHandling() {
        return fetchFlag()
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, MaybeSource<Boolean>>) ResponseLoader::handleFlagError)
                .subscribeOn(Schedulers.io());
    }

    /**
     * @return the result used when loading fails.
     */
    protected Maybe<T> emptyResult() {
        // This is the same empty value handleResponse returns for 202 and 304, so a caller cannot
        // tell a failure from a response without data.
        return Maybe.empty();
    }
}
