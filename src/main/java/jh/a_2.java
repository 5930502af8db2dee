/*
 * Disposable container in which a volatile flag n, checked before and again inside a lock, guards
 * a lazily created OpenHashSet. add stores items, delete removes one without disposing it, remove
 * removes and disposes it, d empties the set but stays open, and dispose closes the container for
 * good. Both d and dispose detach the set under the lock and dispose its contents outside it in e.
 */
package jh;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

public final class a_2 implements Disposable, DisposableContainer {
    /**
     * Set holding the disposables.
     */
    OpenHashSet<Disposable> m;

    /**
     * Indicates this container has been disposed.
     */
    volatile boolean n;

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        // The unlocked check lets calls on a closed container skip the lock; the second check
        // covers a dispose racing in between.
        if (!n) {
            synchronized (this) {
                if (!n) {
                    OpenHashSet<Disposable> set = m;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        m = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Adding to a closed container disposes the argument at once and returns false.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        // Returns false when closed, when the set was never created, or when the item is absent.
        if (n) {
            return false;
        }
        synchronized (this) {
            if (n) {
                return false;
            }

            OpenHashSet<Disposable> set = m;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (n) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (n) {
                return;
            }
            // Setting n and detaching the set in one locked step makes any later add dispose its
            // own argument instead of storing it.
            n = true;
            set = m;
            m = null;
        }

        e(set);
    }

    /**
     * Returns true if this container has been disposed.
     *
     * @return true if this container has been disposed
     */
    @Override
    public boolean isDisposed() {
        return n;
    }

    /**
     * Removes and disposes all currently contained disposables but leaves this container
     * open for further additions.
     * <p>
     * Errors thrown while disposing are rethrown; several of them are wrapped in a
     * CompositeException.
     */
    public void d() {
        if (n) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (n) {
                return;
            }

            set = m;
            m = null;
        }

        e(set);
    }

    /**
     * Disposes every entry even if some throw; fatal errors are rethrown immediately through
     * throwIfFatal, and the rest are collected.
     */
    void e(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        // Works on an array snapshot and skips entries that are not Disposable.
        Object[] array = set.keys();
        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        // One collected error is rethrown through wrapOrThrow; two or more are thrown together as
        // a CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
