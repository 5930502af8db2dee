/*
 * Contract for syncing settings; skipSync asks an implementation to skip the server round trip.
 */
package de.selvavel.bbk.mobile.app.settings.sync;

import io.reactivex.Completable;

public interface SyncStrategy {
    Completable sync(boolean skipSync);
}
