/*
 * BbkException with the fixed message "location not available".
 */
package de.selvavel.bbk.mobile.app.settings.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

public class LocationNotAvailableException extends BbkException {

    public LocationNotAvailableException() {
        super("location not available");
    }
}
