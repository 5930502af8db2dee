/*
 * Wraps each observer in a PeekObserver that runs side-effect callbacks around the source's
 * signals. The onSubscribe consumer runs before the subscription is forwarded. The onComplete
 * action or onError consumer runs before the terminal signal is forwarded, followed by
 * onAfterTerminate. onFinally runs after downstream has seen the terminal signal, and onDispose
 * runs when downstream disposes. Each of the six callbacks is invoked without a null check, so
 * every one must be supplied, even as a no-op.
 */
package app.rx.internal;

import io.reactivex.exceptions.CompositeException;

public final class CompletablePeek extends io.reactivex.Completable {

    final io.reactivex.CompletableSource source;
    final io.reactivex.functions.Consumer<? super Throwable> onError;
    final io.reactivex.functions.Action onComplete;
    final io.reactivex.functions.Action onAfterTerminate;
    final io.reactivex.functions.Action onFinally;
    final io.reactivex.functions.Action onDispose;
    final io.reactivex.functions.Consumer<? super io.reactivex.disposables.Disposable> onSubscribe;

    public CompletablePeek(io.reactivex.CompletableSource source,
                           io.reactivex.functions.Consumer<? super io.reactivex.disposables.Disposable> onSubscribe,
                           io.reactivex.functions.Consumer<? super Throwable> onError,
                           io.reactivex.functions.Action onComplete, io.reactivex.functions.Action onAfterTerminate,
                           io.reactivex.functions.Action onFinally,
                           io.reactivex.functions.Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onFinally = onFinally;
        this.onDispose = onDispose;
    }

    @Override
    protected void subscribeActual(io.reactivex.CompletableObserver observer) {
        source.subscribe(new PeekObserver(observer));
    }

    /**
     * Downstream receives this observer instead of the upstream disposable, so its dispose calls
     * pass through onDispose first.
     */
    final class PeekObserver implements io.reactivex.CompletableObserver, io.reactivex.disposables.Disposable {

        final io.reactivex.CompletableObserver downstream;

        /**
         * Null until onSubscribe. It holds the DISPOSED sentinel after the onSubscribe consumer
         * fails, which makes later terminal signals from the source be ignored.
         */
        io.reactivex.disposables.Disposable upstream;

        PeekObserver(io.reactivex.CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            // A failed onSubscribe consumer has already sent downstream an error, so a later
            // completion is dropped.
            if (upstream == io.reactivex.internal.disposables.DisposableHelper.DISPOSED) {
                return;
            }
            try {
                // A throw from either action replaces completion with that error. onAfterTerminate
                // is skipped when onComplete throws.
                onComplete.run();
                onAfterTerminate.run();
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onComplete();

            runOnFinally();
        }

        @Override
        public void onError(Throwable e) {
            // Downstream has already terminated in this case, so the error can only go to the
            // global handler.
            if (upstream == io.reactivex.internal.disposables.DisposableHelper.DISPOSED) {
                io.reactivex.plugins.RxJavaPlugins.onError(e);
                return;
            }
            try {
                onError.accept(e);
                onAfterTerminate.run();
            } catch (Throwable ex) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                // Example: if the source fails with an IOException and the onError consumer throws
                // an IllegalStateException, downstream gets a CompositeException holding both, in
                // that order.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);

            // Runs after downstream's terminal call, so onFinally sees the chain already finished.
            runOnFinally();
        }

        /**
         * Failures here cannot go downstream after its terminal signal, so they are reported to
         * RxJavaPlugins.
         */
        void runOnFinally() {
            try {
                onFinally.run();
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                io.reactivex.plugins.RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            try {
                // The consumer runs before validate, so it also sees a duplicate disposable that
                // validate then refuses.
                onSubscribe.accept(disposable);
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                // The source is disposed, upstream is marked DISPOSED, and downstream gets an
                // empty disposable plus the consumer's error. The terminal checks above rely on
                // that marker.
                disposable.dispose();
                upstream = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
                io.reactivex.internal.disposables.EmptyDisposable.error(e, downstream);
                return;
            }

            // validate keeps only the first disposable and disposes any later one passed in.
            if (io.reactivex.internal.disposables.DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // An onDispose failure is only reported; upstream is still disposed afterwards.
            try {
                onDispose.run();
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                io.reactivex.plugins.RxJavaPlugins.onError(e);
            }

            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            // After a failed onSubscribe, upstream holds the DISPOSED sentinel, which reports true
            // here.
            return upstream.isDisposed();
        }
    }
}
