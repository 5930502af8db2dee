/*
 * Source contract for data protection text that DataProtectionRepositoryImpl delegates to.
 */
package de.selvavel.bbk.mobile.app.repository.dataprotection;

import androidx.lifecycle.LiveData;

import de.selvavel.bbk.mobile.app.base.net.RepositoryResponseWrapper;

public interface DataProtectionStore {
    LiveData<RepositoryResponseWrapper<String>> getDataProtection();
}
