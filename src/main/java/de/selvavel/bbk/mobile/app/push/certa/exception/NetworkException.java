/*
 * Exception that carries a NetworkError category, from which it takes both its resource id and its
 * message, with an optional detail text added.
 */
package de.selvavel.bbk.mobile.app.push.certa.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;
import de.selvavel.bbk.mobile.app.base.net.NetworkError;

public class NetworkException extends BbkException {
    private final NetworkError error;

    public NetworkException() {
        this(NetworkError.unknown, null);
    }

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
        // For example, unknown with msg "timeout" gives "unknown: timeout", and with no msg it
        // gives just "unknown".
        if (super.getMessage() == null)
            return error.name();
        else
            return error.name() + ": " + super.getMessage();
    }

    public NetworkError getError() {
        return error;
    }
}
