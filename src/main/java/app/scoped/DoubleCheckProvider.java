/*
 * Caches the first value a wrapped provider yields: get reads a volatile field without locking,
 * rechecks under the object's lock, then calls the delegate and releases it. A sentinel marks the
 * unset state, so a null result is cached too.
 */
package app.scoped;

import javax.inject.Provider;

public final class DoubleCheckProvider<T> implements Provider<T> {

    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheckProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {

        Preconditions.requireInstance(delegate);

        // An existing wrapper comes back unchanged, which avoids stacking a second caching layer.
        if (delegate instanceof DoubleCheckProvider) {

            return delegate;
        }

        return new DoubleCheckProvider<T>(delegate);
    }

    @Override public T get() {

        Object result = instance;

        if (result == UNINITIALIZED) {
            synchronized (this) {

                result = instance;

                if (result == UNINITIALIZED) {

                    result = (T) delegate.get();
                    // If delegate.get re-entered get on this same thread, instance already holds a
                    // value, and reconcile throws unless both results are the same object.
                    instance = reconcile(instance, result);

                    delegate = null;
                }
            }
        }

        return (T) result;
    }

    public static Object reconcile(Object currentInstance, Object newInstance) {
        if ((currentInstance != UNINITIALIZED) && (currentInstance != newInstance)) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: "
                    + currentInstance + " & "
                    + newInstance + ". This is likely due to a "
                    + "circular dependency.");
        }
        return newInstance;
    }
}
