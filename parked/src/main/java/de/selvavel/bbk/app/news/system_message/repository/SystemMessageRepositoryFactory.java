/*
 * Builds a system-message Repository by pairing a local cache data source rooted at the given
 * directory with a remote service set up from the backend URL, client version and tracker; callers
 * get only the assembled Repository, not its parts.
 */
package de.selvavel.bbk.app.news.system_message.repository;

import de.selvavel.bbk.app.news.repository.Repository;
import de.selvavel.bbk.app.news.system_message.cache.SystemMessageLocalDataSource;
import de.selvavel.bbk.app.news.system_message.model.SystemMessages;
import de.selvavel.bbk.app.news.system_message.net.SystemMessageRemoteService;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

public class SystemMessageRepositoryFactory {

    public static Repository<SystemMessages> create(String backendURL, int clientVersion, Tracker tracker, String cacheDirectory) {
        SystemMessageLocalDataSource systemMessageLocalDataSource = new SystemMessageLocalDataSource(cacheDirectory);
        SystemMessageRemoteService systemMessageRemoteService = new SystemMessageRemoteService(backendURL, clientVersion, tracker);
        return new Repository<>(systemMessageLocalDataSource, systemMessageRemoteService);
    }
}
