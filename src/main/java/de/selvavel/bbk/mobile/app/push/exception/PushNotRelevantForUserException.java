package de.selvavel.bbk.mobile.app.push.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

/**
 * A push arrived that the user's settings exclude (provider switched off or severity below the
 * chosen level), so no notification is shown for it.
 */
public class PushNotRelevantForUserException extends BbkException {

    public PushNotRelevantForUserException(String msg) {
        super(msg);
    }
}
