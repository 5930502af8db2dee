/*
 * Delivers each value passed to setValue at most once. setValue raises a pending flag and the
 * wrapping observer consumes it with compareAndSet, so a re-subscribing or second observer does
 * not receive the same value again. With several observers registered, only the first one to run
 * is notified.
 */
package app.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.Logger;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Logger.warn("SingleLiveEvent","Multiple observers registered but only one will be notified of changes.");
        }

        // Each value set is delivered only once
        super.observe(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }

}
