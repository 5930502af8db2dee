/*
 * Holds a session's user id and two key-value maps, custom and sensitive, in memory, and writes
 * changes to disk on a background worker. Setters update memory at once and mark the value dirty.
 * Queued tasks then read the marked value, clear the mark under a lock and write outside it, so
 * several changes made before a write collapse into one. create() loads a session's saved state
 * unmarked, so loading triggers no write back.
 */
package app.metadata;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.persistence.FileStore;

public class UserMetadata {

    private final MetadataStore customKeys;
    private final MetadataStore sensitiveKeys;
    /**
     * The mark on this reference means the id changed since the last write, and only persistUserId
     * clears it.
     */
    private final AtomicMarkableReference<String> userId;
    private final MetadataFileStore fileStore;
    private final CrashlyticsBackgroundWorker worker;
    private final String sessionId;

    public UserMetadata(String sessionId, FileStore fileStore, CrashlyticsBackgroundWorker worker) {
        this.sessionId = sessionId;
        this.customKeys = new MetadataStore(false);
        this.sensitiveKeys = new MetadataStore(true);
        this.userId = new AtomicMarkableReference<>(null, false);
        this.fileStore = new MetadataFileStore(fileStore);
        this.worker = worker;
    }

    private Object persistUserIdTask() throws Exception {
        persistUserId();
        return null;
    }

    public static UserMetadata create(String sessionId, FileStore fileStore, CrashlyticsBackgroundWorker worker) {
        // This separate MetadataFileStore is only used to read the saved state. Later writes go
        // through the instance's own fileStore.
        MetadataFileStore metadataFileStore = new MetadataFileStore(fileStore);
        UserMetadata metaData = new UserMetadata(sessionId, fileStore, worker);

        metaData.customKeys.store.getReference().setKeys(metadataFileStore.readKeyData(sessionId, false));
        metaData.sensitiveKeys.store.getReference().setKeys(metadataFileStore.readKeyData(sessionId, true));

        metaData.userId.set(metadataFileStore.readUserId(sessionId), false);

        return metaData;
    }

    public static String loadUserId(String sessionId, FileStore fileStore) {
        return new MetadataFileStore(fileStore).readUserId(sessionId);
    }

    private void persistUserId() {
        String userIdToPersist = null;

        // The write only happens when the user id was changed since the last write.
        boolean shouldPersistUserId = false;

        synchronized (userId) {
            // Clearing the mark while holding the lock means a racing setUserId either lands
            // before this point and is written now, or lands after and re-marks the id, queuing
            // its own task.
            if (userId.isMarked()) {
                userIdToPersist = getUserId();
                userId.set(userIdToPersist, false);
                shouldPersistUserId = true;
            }
        }

        if (shouldPersistUserId) {
            // The file write runs outside the lock, so disk I/O does not block setUserId.
            fileStore.writeUserId(sessionId, userIdToPersist);
        }
    }

    public Map<String, String> getCustomKeys() {
        return customKeys.getKeys();
    }

    public Map<String, String> getSensitiveKeys() {
        return sensitiveKeys.getKeys();
    }

    public String getUserId() {
        return userId.getReference();
    }

    public boolean setCustomKey(String key, String value) {
        return customKeys.putKey(key, value);
    }

    public boolean setSensitiveKey(String key, String value) {
        return sensitiveKeys.putKey(key, value);
    }

    public void setUserId(String id) {
        id = StringUtils.sanitizeString(id, 1024);
        synchronized (userId) {
            // When CommonUtils.nullSafeEquals returns true, the id is left unmarked and no task is queued.
            if (CommonUtils.nullSafeEquals(id, userId.getReference())) {
                return;
            }
            userId.set(id, true);
        }
        // Each accepted change queues one task. A task that finds the id already unmarked, because
        // an earlier task wrote it, does nothing.
        worker.submit(this::persistUserIdTask);
    }

    private class MetadataStore {
        /**
         * The mark means the keys changed since the last write, and only writeKeys clears it.
         */
        final AtomicMarkableReference<StringUtils> store;
        private final AtomicReference<Callable<Void>> pendingWrite;
        private final boolean sensitive;

        public MetadataStore(boolean sensitive) {
            this.sensitive = sensitive;
            this.pendingWrite = new AtomicReference<>(null);

            StringUtils reference = new StringUtils(64, sensitive ? 8192 : 1024);
            this.store = new AtomicMarkableReference<>(reference, false);
        }
        private Void runScheduledWrite() throws Exception {
            // The pending slot is cleared before writing, so a putKey that arrives during the
            // write queues a fresh task instead of being lost.
            pendingWrite.set(null);
            writeKeys();

            return null;
        }
        private void scheduleWrite() {
            Callable<Void> scheduledWrite = this::runScheduledWrite;
            // compareAndSet lets at most one write sit in the queue. Example: three putKey calls
            // before the worker runs submit only one task, and that single write sees all three
            // keys.
            if (pendingWrite.compareAndSet(null, scheduledWrite))
                worker.submit(scheduledWrite);
        }
        private void writeKeys() {
            Map<String, String> keys;
            synchronized (this) {
                if (store.isMarked()) {
                    keys = store.getReference().getKeys();
                    // The same map reference is kept and only the mark is cleared. A later task
                    // that finds no mark returns without writing.
                    store.set(store.getReference(), false);
                } else return;
            }
            fileStore.writeKeyData(sessionId, keys, sensitive);
        }
        public Map<String, String> getKeys() {
            return store.getReference().getKeys();
        }
        public boolean putKey(String key, String value) {
            synchronized (this) {
                // When setKey refuses the pair, nothing is marked or scheduled and false is
                // returned.
                if (!store.getReference().setKey(key, value)) return false;
                store.set(store.getReference(), true);
            }
            scheduleWrite();
            return true;
        }
    }
}
