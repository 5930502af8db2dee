/*
 * Caches system messages as JSON in a "systemmeldungen" file under the given directory, through
 * Persistence. get emits the parsed container, or completes empty when nothing can be read.
 * getLastMod emits the file's last-modified value for the conditional request.
 */
package de.selvavel.bbk.app.news.system_message.cache;

import de.selvavel.bbk.app.news.cache.LocalDataSource;
import de.selvavel.bbk.app.news.cache.Persistence;
import de.selvavel.bbk.app.news.system_message.model.SystemMessages;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public class SystemMessageLocalDataSource implements LocalDataSource<SystemMessages> {
    /**
     * The name of the file.
     */
    private static final String FILE_NAME = "systemmeldungen";

    private final String filesDir;

    public SystemMessageLocalDataSource(String filesDir) {
        this.filesDir = filesDir;
    }

    @Override
    public Maybe<SystemMessages> get() {
        SystemMessages messages = Persistence.readJson(filesDir, FILE_NAME, SystemMessages.class);
        if (messages != null) {
            return Maybe.just(messages);
        }
        return Maybe.empty();
    }

    @Override
    public Maybe<Long> getLastMod() {
        long lastModified = Persistence.readLastModified(filesDir, FILE_NAME);
        // This always emits a value, so Repository's fallback to 0 never applies to this source.
        return Maybe.just(lastModified);
    }

    @Override
    public Completable save(SystemMessages container) {
        // The write happens when save is called, not on subscription. The returned Completable is
        // already complete.
        Persistence.writeJson(filesDir, FILE_NAME, container);
        return Completable.complete();
    }
}
