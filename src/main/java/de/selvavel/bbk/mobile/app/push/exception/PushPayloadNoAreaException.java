package de.selvavel.bbk.mobile.app.push.exception;

/**
 * A received push payload carries no area, and the area could not be loaded either.
 */
public class PushPayloadNoAreaException extends PushPayloadException {

    public PushPayloadNoAreaException(String msg) {
        super(msg);
    }
}
