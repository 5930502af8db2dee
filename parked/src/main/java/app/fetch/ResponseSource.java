package app.fetch;

import gh.r_2;

import xk.s_2;

/**
 * Base class for loading data from an API.
 *
 * @param <T> data model type
 */
public abstract class ResponseSource<T> {

    /**
     * Load the data.
     *
     * @return {@link s_2} wrapped in {@link r_2}
     */
    public abstract r_2<s_2<T>> fetch();

    /**
     * Load the flag response. Fails with an exception unless overridden.
     *
     * @return {@link s_2} wrapped in {@link r_2}.
     */
    public r_2<s_2<Void>> errorResponse() {
        // The exception is created without a message, so its getMessage() returns null.
        return r_2.l(new Exception());
    }
}
