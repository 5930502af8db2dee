/*
 * Holds one provider and one list of CAP warnings as an immutable pair. The constructor stores
 * both references as given, so the list stays shared with whoever passed it in.
 */
package de.selvavel.bbk.mobile.app.model.map;

import androidx.annotation.Keep;

import java.util.List;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

/**
 * The warnings loaded for one provider, tagged with that provider.
 */
@Keep
public class ProviderCapWarnings {
	private final Provider provider;
	private final List<CapWarning> capWarningList;

	public ProviderCapWarnings(Provider provider, List<CapWarning> capWarningList) {
		this.provider = provider;
		this.capWarningList = capWarningList;
	}

	public Provider getProvider() {
		return provider;
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by every holder of that
	 * reference.
	 */
	public List<CapWarning> getCapWarningList() {
		return capWarningList;
	}
}
