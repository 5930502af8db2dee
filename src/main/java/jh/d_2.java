/*
 * Base Disposable that holds a non-null value in an AtomicReference, where null means disposed.
 * dispose swaps the value to null atomically, so a(value) runs at most once even under concurrent
 * calls, and the get check skips the write once disposed.
 */
package jh;

import java.util.concurrent.atomic.AtomicReference;

abstract class d_2<T> extends AtomicReference<T> implements io.reactivex.disposables.Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    d_2(T value) {
        super(io.reactivex.internal.functions.ObjectHelper.requireNonNull(value, "value is null"));
    }

    protected abstract void a(T value);

    @Override
    public final void dispose() {
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                a(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
