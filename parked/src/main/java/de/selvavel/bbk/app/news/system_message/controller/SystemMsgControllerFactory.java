/*
 * Builds a system message controller: it creates the repository from the base URL, timeout,
 * tracker and files directory, and pairs it with the app version name.
 */
package de.selvavel.bbk.app.news.system_message.controller;

import de.selvavel.bbk.app.news.repository.Repository;
import de.selvavel.bbk.app.news.system_message.model.SystemMessages;
import de.selvavel.bbk.app.news.system_message.repository.SystemMessageRepositoryFactory;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

public class SystemMsgControllerFactory {

    public static SystemMessageController create(String vName, String baseUrl, int timeout, Tracker tracker, String filesDir) {
        Repository<SystemMessages> re = SystemMessageRepositoryFactory.create(baseUrl, timeout, tracker, filesDir);
        // The controller throws IllegalArgumentException if vName is null.
        return new SystemMessageControllerImpl(vName, re);
    }
}
