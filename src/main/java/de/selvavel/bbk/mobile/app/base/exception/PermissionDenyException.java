/*
 * A BbkException with a message only, so its resId stays -1.
 */
package de.selvavel.bbk.mobile.app.base.exception;

public class PermissionDenyException extends BbkException {
    public PermissionDenyException(String message) {
        super(message);
    }
}
