/*
 * Chooses the system message to show for this app version. The constructor rejects null arguments
 * and parses the version string once. For each container the repository emits (cached, then
 * fresh), getSysMsg emits the general system message if there is one. Otherwise it emits the
 * update message for the lowest listed version not below the current one, or nothing when no
 * version qualifies. With the shown Repository, a subscriber can therefore receive up to two
 * messages.
 */
package de.selvavel.bbk.app.news.system_message.controller;

import de.selvavel.bbk.app.news.repository.Repository;
import de.selvavel.bbk.app.news.system_message.model.SystemMessage;
import de.selvavel.bbk.app.news.system_message.model.SystemMessages;
import de.selvavel.bbk.app.news.system_message.model.Version;
import de.selvavel.bbk.app.news.system_message.model.VersionComparator;
import de.selvavel.bbk.mobile.app.base.log.Log;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SystemMessageControllerImpl implements SystemMessageController {

    private final static String TAG = SystemMessageControllerImpl.class.getSimpleName();

    private final Version currentVersion;
    private Repository<SystemMessages> repository;

    public SystemMessageControllerImpl(String currentVersion, Repository<SystemMessages> repository) {
        if (currentVersion == null) {
            throw new IllegalArgumentException("current version is null");
        }
        if (repository == null) {
            throw new IllegalArgumentException("repository is null");
        }
        this.repository = repository;
        this.currentVersion = Version.parse(currentVersion);
    }

    @Override
    public Observable<SystemMessage> getSysMsg() {
        return repository
                .getData()
                .subscribeOn(Schedulers.io())
                .flatMap(container -> {
                    Log.v(TAG, container.toString());
                    SystemMessage systemMessage = container.getSystemMessage();
                    if (systemMessage != null) {
                        return Observable.just(systemMessage);
                    } else {
                        SystemMessage maintenance = getNextHigherVersion(container);
                        if (maintenance != null) {
                            return Observable.just(maintenance);
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }

    /**
     * Example: the current version is 2.1.0 and the listed versions are 2.3.0, 1.9.0 and 2.2.0.
     * Sorted, they become 1.9.0, 2.2.0, 2.3.0, and 2.2.0 is the first one not below 2.1.0, so its
     * update message is returned. The result is null when the set is empty or every version is
     * lower.
     */
    private SystemMessage getNextHigherVersion(SystemMessages container) {
        Set<String> versions = container.getVersions();
        if (versions.isEmpty()) {
            return null;
        } else {
            List<Version> sortedList = new LinkedList<>();
            for (String v : versions) {
                try {
                    // An unparsable version string is skipped, so one bad key does not stop the
                    // lookup.
                    sortedList.add(Version.parse(v));
                } catch (IllegalArgumentException e) {
                    // if can't parse, ignore
                }
            }
            VersionComparator comparator = new VersionComparator();
            Collections.sort(sortedList, comparator);
            for (Version version : sortedList) {
                // Because the test is <= 0, a listed version equal to the current one also
                // matches.
                if (comparator.compare(currentVersion, version) <= 0) {
                    // The message is looked up by the parsed version with its build part removed,
                    // not by the raw key string.
                    return container.getUpdateMessage(version.withoutBuild());
                }
            }
            return null;
        }
    }
}
