package app.rx.retrofit;

import javax.annotation.Nullable;

import retrofit2.Response;

/**
 * Represents the result of a call to the API
 * represented by a response or an error.
 *
 * @param <T> type of the wrapped object
 */
public final class Result<T> {
    /**
     * Exactly one of error and response is non-null, which the two factories enforce.
     */
    @Nullable
    private final Throwable error;
    @Nullable
    private final Response<T> response;

    private Result(@Nullable Response<T> response, @Nullable Throwable error) {
        this.response = response;
        this.error = error;
    }

    /**
     * Null is rejected with a NullPointerException, so a Result never holds neither value.
     */
    public static <T> Result<T> ofError(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        } else {
            return new Result<>(null, error);
        }
    }

    public static <T> Result<T> ofResponse(Response<T> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        } else {
            return new Result<>(response, null);
        }
    }
}
