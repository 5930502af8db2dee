/*
 * Pairs a CapWarning with a Provider in one object; the constructor sets the final fields once,
 * and two getters only read them.
 */
package de.selvavel.bbk.mobile.app.model.map;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

@Keep
public class ProviderCapWarningWrapper {
	private final CapWarning warning;
	private final Provider provider;

	public ProviderCapWarningWrapper(CapWarning warning, Provider provider) {
		this.warning = warning;
		this.provider = provider;
	}

	public Provider getProvider() {
		return provider;
	}

	public CapWarning getWarning() {
		return warning;
	}
}
