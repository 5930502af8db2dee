/*
 * Runs a Retrofit call synchronously on the subscribing thread and emits its Response followed by
 * completion, or the thrown error. Disposal is checked after execute returns and again before each
 * signal. Disposing from another thread cancels the blocked call.
 */
package app.rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

final class CallExecuteObservable<T> extends Observable<Response<T>> {
    private final retrofit2.Call<T> originalCall;

    CallExecuteObservable(retrofit2.Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // clone the call for each new observer
        retrofit2.Call<T> call = this.originalCall.clone();
        // Each subscription works on its own cloned call, because a Retrofit Call runs only once.
        // The disposable reaches onSubscribe before execute, so disposing inside onSubscribe skips
        // the request.
        CallExecuteObservable.ExecuteCallDisposable disposable = new CallExecuteObservable.ExecuteCallDisposable(call);
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            // Becomes true just before onComplete, so a throw from onComplete is reported globally
            // rather than as a second terminal signal.
            boolean terminated = false;

            try {
                Response<T> response = call.execute();
                if (!disposable.isDisposed()) {
                    observer.onNext(response);
                }

                if (!disposable.isDisposed()) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(t);
                if (terminated) {
                    io.reactivex.plugins.RxJavaPlugins.onError(t);
                } else if (!disposable.isDisposed()) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                        io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(new Throwable[]{t, inner}));
                    }
                }
            }

        }
    }

    private static final class ExecuteCallDisposable implements io.reactivex.disposables.Disposable {
        private final retrofit2.Call<?> call;
        private volatile boolean disposed;

        ExecuteCallDisposable(retrofit2.Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }
}
