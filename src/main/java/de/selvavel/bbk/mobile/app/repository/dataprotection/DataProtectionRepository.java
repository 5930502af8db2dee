/*
 * Contract for loading the data protection text, wrapped with a possible network error.
 */
package de.selvavel.bbk.mobile.app.repository.dataprotection;

import androidx.lifecycle.LiveData;

import de.selvavel.bbk.mobile.app.base.net.RepositoryResponseWrapper;

public interface DataProtectionRepository {
    LiveData<RepositoryResponseWrapper<String>> getDataProtection();
}
