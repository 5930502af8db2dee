/*
 * subscribeActual subscribes the first source with an AndThenObserver, which is also the
 * Disposable the downstream receives. That observer's AtomicReference holds whichever upstream
 * disposable is current. When the first source completes, the second source is subscribed with a
 * ResumeObserver sharing that same reference, which swaps in the second source's disposable. A
 * downstream dispose therefore reaches whichever source is active. An error from the first source
 * goes straight downstream, and the second source is then never subscribed.
 */
package app.rx.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to a first CompletableSource and once it completes successfully, subscribes to a second
 * CompletableSource, then relays any terminal signals from the second source to the downstream
 * observer.
 */
public final class CompletableAndThen extends io.reactivex.Completable {
    final io.reactivex.CompletableSource first;
    final io.reactivex.CompletableSource second;

    public CompletableAndThen(io.reactivex.CompletableSource first, io.reactivex.CompletableSource second) {
        this.first = first;
        this.second = second;
    }

    @Override
    protected void subscribeActual(io.reactivex.CompletableObserver observer) {
        // Nothing runs at construction; each subscribe starts a fresh chain with its own observer
        // pair.
        first.subscribe(new CompletableAndThen.AndThenObserver(observer, second));
    }

    static final class AndThenObserver extends AtomicReference<io.reactivex.disposables.Disposable> implements io.reactivex.CompletableObserver, io.reactivex.disposables.Disposable {

        private static final long serialVersionUID = -4101678820158072998L;
        final io.reactivex.CompletableObserver downstream;
        final io.reactivex.CompletableSource next;

        AndThenObserver(io.reactivex.CompletableObserver actual, io.reactivex.CompletableSource next) {
            this.downstream = actual;
            this.next = next;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            // setOnce keeps only the first disposable, so downstream's onSubscribe runs once even
            // if the first source calls onSubscribe again.
            if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, disposable)) {
                // Downstream gets this observer rather than the first source's disposable, so
                // disposing it later also reaches the second source.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            // The ResumeObserver takes this observer as its AtomicReference, so it writes into the
            // same slot that dispose reads.
            next.subscribe(new CompletableAndThen.ResumeObserver(this, downstream));
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void dispose() {
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed(get());
        }
    }

    static final class ResumeObserver implements io.reactivex.CompletableObserver {
        /**
         * The AndThenObserver itself, shared so that the second source's disposable replaces the
         * first in one slot.
         */
        final AtomicReference<io.reactivex.disposables.Disposable> disposable;
        final io.reactivex.CompletableObserver downstream;

        ResumeObserver(AtomicReference<io.reactivex.disposables.Disposable> ref, io.reactivex.CompletableObserver downstream) {
            this.disposable = ref;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            // replace does not dispose the first source's finished disposable. If downstream
            // already disposed, the slot holds DISPOSED and replace disposes the second source's
            // disposable at once.
            io.reactivex.internal.disposables.DisposableHelper.replace(this.disposable, disposable);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }
    }
}
