/*
 * BbkException that records the Provider it was raised for in a final field set at construction.
 */
package de.selvavel.bbk.mobile.app.settings.exception;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;
import de.selvavel.bbk.mobile.app.base.model.Provider;

public class ProviderDisabledException extends BbkException {

    private final Provider provider;

    public ProviderDisabledException(Provider provider) {
        this.provider = provider;
    }
}
