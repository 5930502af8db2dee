package de.selvavel.bbk.mobile.app.base.net;

import androidx.annotation.StringRes;

public interface SimpleCallback<T> {

    /**
     * Same value as the id of the deprecated NetworkError.no_error; passed when there is no
     * message to show.
     */
    int NO_MESSAGE = -1;

    /**
     * Called on success.
     * Contains data to display
     *
     * @param data the downloaded content casted to the expected object
     */
    void onSuccess(T data, @StringRes int message);

    /**
     * Called if download did not succeed
     *
     * @param message the message id to show the user UI
     */
    void onError(@StringRes int message);

}
