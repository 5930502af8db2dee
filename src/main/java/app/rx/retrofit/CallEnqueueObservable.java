/*
 * Runs a Retrofit call asynchronously for each subscriber. It emits the Response, whatever its
 * HTTP status, followed by completion, or an error when the call fails. The callback object is
 * also the subscriber's Disposable, so disposing cancels the in-flight call and later callbacks
 * are ignored.
 */
package app.rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

final class CallEnqueueObservable<T> extends Observable<Response<T>> {
    private final retrofit2.Call<T> originalCall;

    CallEnqueueObservable(retrofit2.Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // clone the call for each new observer
        retrofit2.Call<T> call = this.originalCall.clone();
        // Cloning is needed because a Retrofit Call can run only once. The disposable reaches
        // onSubscribe before enqueue, so a subscriber that disposes inside onSubscribe stops the
        // request from being sent.
        CallEnqueueObservable.EnqueueCallDisposable<T> disposable = new CallEnqueueObservable.EnqueueCallDisposable<>(call, observer);
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            call.enqueue(disposable);
        }

    }

    private static final class EnqueueCallDisposable<T> implements io.reactivex.disposables.Disposable, retrofit2.Callback<T> {
        private final retrofit2.Call<?> call;
        private final Observer<? super Response<T>> observer;
        private volatile boolean disposed;
        /**
         * Set just before onComplete, so that if onComplete throws, the error goes to
         * RxJavaPlugins instead of becoming a second terminal onError.
         */
        boolean emitted = false;

        EnqueueCallDisposable(retrofit2.Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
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

        @Override
        public void onResponse(retrofit2.Call<T> call, Response<T> response) {
            // A response can still arrive after dispose has cancelled the call; it is then
            // dropped.
            if (this.disposed) {
                return;
            }

            try {
                this.observer.onNext(response);
                if (!this.disposed) {
                    this.emitted = true;
                    this.observer.onComplete();
                }
            } catch (Throwable t) {
                // throwIfFatal rethrows fatal VM errors; any other throwable is routed by whether
                // completion was already signalled.
                io.reactivex.exceptions.Exceptions.throwIfFatal(t);
                if (this.emitted) {
                    io.reactivex.plugins.RxJavaPlugins.onError(t);
                } else if (!this.disposed) {
                    try {
                        this.observer.onError(t);
                    } catch (Throwable inner) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                        io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(new Throwable[]{t, inner}));
                    }
                }
            }

        }

        @Override
        public void onFailure(retrofit2.Call<T> call, Throwable throwable) {
            // Cancellation only comes from dispose, so the failure a cancelled call reports is not
            // signalled downstream.
            if (!call.isCanceled()) {
                try {
                    this.observer.onError(throwable);
                } catch (Throwable inner) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                    io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(new Throwable[]{throwable, inner}));
                }

            }
        }
    }
}
