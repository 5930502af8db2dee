/*
 * Wraps the observer so that onSubscribe and onComplete pass through unchanged, while each error
 * goes to the predicate. A true result turns the error into onComplete, and false forwards the
 * original error. If the predicate itself throws a non-fatal error, downstream receives a
 * CompositeException holding both throwables.
 */
package app.rx.internal;

import io.reactivex.exceptions.CompositeException;

/**
 * Returns a Completable instance that if this Completable emits an error it will emit an onComplete
 * and swallow the throwable if a predicate returns true.
 *
 */
public final class CompletableOnErrorPredicate extends io.reactivex.Completable {

    final io.reactivex.CompletableSource source;
    final io.reactivex.functions.Predicate<? super Throwable> predicate;

    public CompletableOnErrorPredicate(io.reactivex.CompletableSource source, io.reactivex.functions.Predicate<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(final io.reactivex.CompletableObserver observer) {
        source.subscribe(new OnErrorObserver(observer));
    }

    /**
     * A non-static inner class, so it reads the predicate of the enclosing instance.
     */
    final class OnErrorObserver implements io.reactivex.CompletableObserver {
        private final io.reactivex.CompletableObserver downstream;

        OnErrorObserver(io.reactivex.CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            // The upstream disposable is passed on directly, so a dispose from downstream reaches
            // the source without any wrapper.
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onError(Throwable e) {
            boolean b;
            try {
                // Example: with e -> e instanceof java.io.IOException, an IOException leads to
                // onComplete, while an IllegalStateException is forwarded as the same error.
                b = predicate.test(e);
            } catch (Throwable exc) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(exc);
                // The original error comes first in the CompositeException, followed by the
                // predicate's failure.
                downstream.onError(new CompositeException(e, exc));
                return;
            }

            if (b) {
                downstream.onComplete();
            } else {
                downstream.onError(e);
            }
        }
    }
}
