package de.selvavel.bbk.mobile.app.push.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

/**
 * A received push payload is incomplete or invalid (no id, unknown provider or severity).
 */
public class PushPayloadException extends BbkException {

    public PushPayloadException() {
        super("invalid push payload");
    }

    public PushPayloadException(String msg) {
        super(msg);
    }
}
