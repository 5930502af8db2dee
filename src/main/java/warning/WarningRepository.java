package warning;

import de.selvavel.bbk.app.news.repository.system_message.SystemMessage;
import de.selvavel.bbk.app.news.repository.system_message.SystemMessages;
import de.selvavel.bbk.app.news.system_message.model.Version;
import de.selvavel.bbk.app.news.system_message.model.VersionComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.fetch.ResponseLoader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The system message the dashboard shows above the warnings: the general message when the server
 * has one, otherwise the update message for the lowest listed app version at or above this one.
 */
public class WarningRepository {

    private final Version currentVersion;
    private final ResponseLoader<SystemMessages> loader;

    /**
     * The version string must be parseable, or construction fails.
     */
    WarningRepository(String currentVersion, ResponseLoader<SystemMessages> loader) {
        this.currentVersion = Version.parse(currentVersion);
        this.loader = loader;
    }

    /**
     * Empty when the messages cannot be loaded or none applies to this version.
     */
    public Observable<SystemMessage> getSystemMessages() {
        return loader.toObservable()
                .subscribeOn(Schedulers.io())
                .flatMap(container -> {
                    // An explicit system message wins over a version-based update message.
                    SystemMessage systemMessage = container.getSystemMessage();
                    if (systemMessage != null) {
                        return Observable.just(systemMessage);
                    }
                    SystemMessage update = getNextHigherVersion(container);
                    return update != null ? Observable.just(update) : Observable.<SystemMessage>empty();
                });
    }

    private SystemMessage getNextHigherVersion(SystemMessages container) {
        Set<String> versions = container.getVersions();
        List<Version> sorted = new ArrayList<>();
        for (String v : versions) {
            try {
                sorted.add(Version.parse(v));
            } catch (IllegalArgumentException e) {
                // keys that are no version, like "systemmeldung", are skipped
            }
        }
        VersionComparator comparator = new VersionComparator();
        Collections.sort(sorted, comparator);
        for (Version version : sorted) {
            if (comparator.compare(currentVersion, version) <= 0) {
                // Messages are keyed without the build part.
                return container.getUpdateMessage(version.withoutBuild());
            }
        }
        return null;
    }
}
