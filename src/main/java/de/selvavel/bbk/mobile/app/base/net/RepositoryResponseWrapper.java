package de.selvavel.bbk.mobile.app.base.net;

/**
 * Wrapper for response data from model layer interfaces.
 * Carries the data, which could be {@code null}, together with a possible {@link NetworkError}.
 *
 * @param <T> the type of the returned parsed data
 */
public class RepositoryResponseWrapper<T> {

    private T data;
    private NetworkError error;

    /**
     * Neither argument is checked, so data and error may both be null or both be set.
     */
    public RepositoryResponseWrapper(T data, NetworkError error) {
        this.data = data;
        this.error = error;
    }

    @Override
    public String toString() {
        return "RepositoryResponseWrapper(data=" + this.getData() + ", error=" + this.getError() + ")";
    }

    public T getData() {
        return this.data;
    }

    public NetworkError getError() {
        return this.error;
    }
}
