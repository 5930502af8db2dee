/*
 * BbkException subclass that adds no fields and passes no message.
 */
package de.selvavel.bbk.mobile.app.settings.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

public class SettingsError extends BbkException {

    public SettingsError() {
    }
}
