package de.selvavel.bbk.mobile.app.net;

/**
 * Callback for getting notified about success and failure of operations.
 * Since onError is called every time an operation fails the params of onError can
 * be used to run failure handling operations.
 */

public interface SimpleCallback<T> {

    /**
     * Sentinel for the message argument when there is nothing to report.
     */
    int NO_MESSAGE = -1;

    void onSuccess(T callbackData, int message);

    void onError(int message);

}
