/*
 * Delivers the same stored Throwable to every observer, right after handing each one an empty
 * disposable.
 */
package app.rx.internal;

public final class CompletableError extends io.reactivex.Completable {

    final Throwable error;

    public CompletableError(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(io.reactivex.CompletableObserver observer) {
        io.reactivex.internal.disposables.EmptyDisposable.error(error, observer);
    }
}
