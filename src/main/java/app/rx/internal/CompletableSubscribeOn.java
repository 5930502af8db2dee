/*
 * Subscribes to the source on the calling thread and moves only the terminal signal onto the
 * scheduler. SubscribeOnObserver holds the current upstream disposable in its AtomicReference and
 * passes itself downstream as the Disposable. On completion or error it schedules itself as a
 * Runnable and swaps the scheduled task's disposable into that slot. A later dispose therefore
 * cancels the pending delivery instead of the finished upstream.
 */
package app.rx.internal;

import io.reactivex.Scheduler;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableSubscribeOn extends io.reactivex.Completable {

    final io.reactivex.CompletableSource source;
    final Scheduler scheduler;

    public CompletableSubscribeOn(io.reactivex.CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(io.reactivex.CompletableObserver observer) {
        source.subscribe(new SubscribeOnObserver(observer, scheduler));
    }

    /**
     * Delivers the terminal event to the downstream observer on the scheduler.
     */
    static final class SubscribeOnObserver extends AtomicReference<io.reactivex.disposables.Disposable>
            implements io.reactivex.CompletableObserver, io.reactivex.disposables.Disposable, Runnable {

        private static final long serialVersionUID = 8571289934935992137L;
        final io.reactivex.CompletableObserver downstream;
        final Scheduler scheduler;
        /**
         * Written by onError before scheduling, then read and cleared by run; null means the
         * signal to deliver is completion.
         */
        Throwable error;

        SubscribeOnObserver(io.reactivex.CompletableObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onComplete() {
            // replace does not dispose the finished upstream. If downstream has already disposed,
            // replace disposes the scheduled task instead.
            io.reactivex.internal.disposables.DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
            io.reactivex.internal.disposables.DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            // setOnce keeps the first upstream disposable only, so downstream's onSubscribe runs
            // once.
            if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, disposable)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // Example: after onError(ex), run finds ex, clears the field and calls onError; after
            // onComplete, error stays null and run calls onComplete.
            Throwable e = error;
            if (e != null) {
                error = null;
                downstream.onError(e);
            } else {
                downstream.onComplete();
            }
        }
    }
}
