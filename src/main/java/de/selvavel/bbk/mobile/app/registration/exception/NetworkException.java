package de.selvavel.bbk.mobile.app.registration.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

import app.network2.NetworkError;

/**
 * A push registration request failed; carries the NetworkError whose text resource describes it.
 */
public class NetworkException extends BbkException {
    private final NetworkError error;

    public NetworkException(NetworkError error) {
        this(error, null);
    }

    public NetworkException(NetworkError error, String msg) {
        super(msg);
        this.error = error;
    }

    @Override
    public int getResId() {
        return error.getResId();
    }

    @Override
    public String getMessage() {
        // Starts with the error name; ": " and the message follow only when a message was given.
        if (super.getMessage() == null)
            return error.name();
        else
            return error.name() + ": " + super.getMessage();
    }

    public NetworkError getError() {
        return error;
    }
}
