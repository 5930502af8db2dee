/*
 * Reactive access to one stored element and its modification time.
 */
package de.selvavel.bbk.app.news.cache;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface LocalDataSource<T> {
    Maybe<T> get();
    Completable save(T element);
    Maybe<Long> getLastMod();
}
