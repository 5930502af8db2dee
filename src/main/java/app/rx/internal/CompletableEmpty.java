/*
 * Shared singleton that, on every subscribe, hands the observer an empty disposable and then
 * completes at once.
 */
package app.rx.internal;

public final class CompletableEmpty extends io.reactivex.Completable {

    public static final io.reactivex.Completable instance = new CompletableEmpty();

    private CompletableEmpty() {
        // singleton
    }

    @Override
    public void subscribeActual(io.reactivex.CompletableObserver observer) {
        io.reactivex.internal.disposables.EmptyDisposable.complete(observer);
    }
}
