package jh;

import ai.f_2;
import ai.i_2;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds disposables. Once disposed, it stays disposed, and anything added later is disposed at
 * once.
 */
public final class a_2 implements b_2, mh.a_2 {
    /**
     * Set holding the disposables.
     */
    i_2<b_2> m;

    /**
     * Indicates this container has been disposed.
     */
    volatile boolean n;

    @Override
    public boolean a(b_2 disposable) {
        nh.b_2.d(disposable, "disposable is null");
        // The volatile flag is read first to skip the lock when disposed. It is checked again
        // under the lock because dispose may run concurrently.
        if (!n) {
            synchronized (this) {
                if (!n) {
                    i_2<b_2> set = m;
                    // The set is created lazily on the first add.
                    if (set == null) {
                        set = new i_2<>();
                        m = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed.
        disposable.dispose();
        return false;
    }

    /**
     * Removes without disposing. Returns false if the container is disposed or the item is absent.
     */
    @Override
    public boolean b(b_2 disposable) {
        nh.b_2.d(disposable, "disposables is null");
        if (n) {
            return false;
        }
        synchronized (this) {
            if (n) {
                return false;
            }

            i_2<b_2> set = m;
            if (set == null || !set.e(disposable)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Disposes the item only if it was actually removed.
     */
    @Override
    public boolean c(b_2 disposable) {
        if (b(disposable)) {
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
        i_2<b_2> set;
        synchronized (this) {
            if (n) {
                return;
            }
            // The flag is set and the set detached under the lock. Items are disposed afterwards,
            // outside it.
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
        i_2<b_2> set;
        synchronized (this) {
            if (n) {
                return;
            }

            // Unlike dispose, n stays false, so the container keeps accepting additions.
            set = m;
            m = null;
        }

        e(set);
    }

    /**
     * Every item is disposed before anything is thrown. One error is rethrown through f_2.d; two
     * or more are wrapped in CompositeException.
     */
    void e(i_2<b_2> set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        // Works on an array snapshot and skips entries that are not b_2.
        Object[] array = set.b();
        for (Object o : array) {
            if (o instanceof b_2) {
                try {
                    ((b_2) o).dispose();
                } catch (Throwable ex) {
                    kh.a_2.b(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw f_2.d(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
