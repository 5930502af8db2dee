/*
 * Calls the supplier on every subscribe to get a fresh source, then subscribes the observer to it
 * directly. If the supplier throws or returns null, the observer gets an empty disposable followed
 * by onError.
 */
package app.rx.internal;

import java.util.concurrent.Callable;

public final class CompletableDefer extends io.reactivex.Completable {

    final Callable<? extends io.reactivex.CompletableSource> supplier;

    public CompletableDefer(Callable<? extends io.reactivex.CompletableSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected void subscribeActual(io.reactivex.CompletableObserver observer) {
        io.reactivex.CompletableSource c;

        try {
            // requireNonNull turns a null source into a NullPointerException carrying this
            // message, which the catch below delivers as an error.
            c = io.reactivex.internal.functions.ObjectHelper.requireNonNull(supplier.call(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable t) {
            // Fatal JVM errors are rethrown instead of being passed to the observer.
            io.reactivex.exceptions.Exceptions.throwIfFatal(t);
            io.reactivex.internal.disposables.EmptyDisposable.error(t, observer);
            return;
        }

        c.subscribe(observer);
    }
}
