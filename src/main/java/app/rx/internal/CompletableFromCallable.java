/*
 * Runs the callable synchronously on the subscribing thread, discards its result, and then
 * completes. The disposable is handed out before the call, so disposal cannot interrupt the
 * callable but does suppress the terminal signal. An error raised after disposal goes to
 * RxJavaPlugins.onError.
 */
package app.rx.internal;

import java.util.concurrent.Callable;

public final class CompletableFromCallable extends io.reactivex.Completable {

    final Callable<?> callable;

    public CompletableFromCallable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(io.reactivex.CompletableObserver observer) {
        io.reactivex.disposables.Disposable d = io.reactivex.disposables.Disposables.empty();
        observer.onSubscribe(d);
        try {
            callable.call();
        } catch (Throwable e) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
            // The observer may dispose from inside onSubscribe or during the call; it then gets no
            // terminal signal.
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                io.reactivex.plugins.RxJavaPlugins.onError(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
