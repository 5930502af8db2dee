package app.fetch;

import static java.net.HttpURLConnection.HTTP_ACCEPTED;
import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;

import app.logging.Logger;

import fi.a_2;

import gh.i_2;
import gh.m_2;
import gh.n_2;

import xk.s_2;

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
     * @return {@link i_2} wrapping the loaded data
     */
    private i_2<T> fetchData() {
        return source.fetch()
                .p(ResponseLoader::<T>handleResponse);
    }

    /**
     * Fetch the flag response.
     *
     * @return true if the response was successful, empty otherwise
     */
    private i_2<Boolean> fetchFlag() {
        return source.errorResponse()
                .p(response -> handleFlagResponse(response));
    }

    /**
     * 202 and 304 are tested before e(), so they yield no data whatever e() says; a null result
     * also yields no data instead of being wrapped.
     */
    private static <T> m_2<T> handleResponse(s_2<T> response) throws Exception {
        Logger.info(TAG, "response: " + response.b());
        if (response.b() == HTTP_ACCEPTED
                || response.b() == HTTP_NOT_MODIFIED) {
            // accepted or not modified: no data
            return i_2.f();
        } else if (response.e()) {
            T result = response.a();
            return result == null ? i_2.f() : i_2.l(result);
        } else {
            // request failed
            return i_2.f();
        }
    }

    /**
     * Not static, so a subclass that overrides emptyResult() changes what a failed load produces.
     */
    private m_2<T> handleError(Throwable throwable) throws Exception {
        Logger.info(TAG, throwable.getMessage());
        return emptyResult();
    }

    /**
     * Only success gives true; 202, 304 and failures are all empty, never false.
     */
    private static m_2<Boolean> handleFlagResponse(s_2<Void> response) throws Exception {
        Logger.info(TAG, "response: " + response.b());
        if (response.b() == HTTP_ACCEPTED
                || response.b() == HTTP_NOT_MODIFIED) {
            // accepted or not modified: no data
            return i_2.f();
        } else if (response.e()) {
            return i_2.l(true);
        } else {
            // request failed
            return i_2.f();
        }
    }

    /**
     * Static, unlike handleError, so the flag fallback is always empty and cannot be overridden.
     */
    private static m_2<Boolean> handleFlagError(Throwable throwable) throws Exception {
        Logger.info(TAG, throwable.getMessage());
        return i_2.f();
    }

    public n_2<T> toObservable() {
        return fetchWithErrorHandling()
                .x();
    }

    /**
     * Fetch the data and handle the error codes not expressed in the regular API control flow.
     * In case of an error complete the flow without signaling a value.
     *
     * @return a {@link i_2} that wraps the data if loading was successful
     */
    protected i_2<T> fetchWithErrorHandling() {
        // Uses this::handleError rather than a static reference, which is what lets emptyResult()
        // overrides take effect.
        return fetchData()
                .o(this::handleError)
                .t(a_2.c());
    }


    /**
     * Fetch the flag and complete without a value on error.
     *
     * @return the flag wrapped in {@link i_2}
     */
    protected i_2<Boolean> fetchFlagWithErrorHandling() {
        return fetchFlag()
                .o(ResponseLoader::handleFlagError)
                .t(a_2.c());
    }

    /**
     * @return the result used when loading fails.
     */
    protected i_2<T> emptyResult() {
        // This is the same empty value handleResponse returns for 202 and 304, so a caller cannot
        // tell a failure from a response without data.
        return i_2.f();
    }
}
