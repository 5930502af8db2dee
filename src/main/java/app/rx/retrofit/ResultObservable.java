/*
 * Turns every outcome of an Observable of Response into a value. Each response is wrapped with
 * Result.ofResponse. An upstream error becomes a Result.ofError item followed by completion, so
 * subscribers never receive an error for a failed call.
 */
package app.rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

final class ResultObservable<T> extends Observable<Result<T>> {
    private final Observable<Response<T>> upstream;

    ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super Result<T>> observer) {
        this.upstream.subscribe(new ResultObservable.ResultObserver<>(observer));
    }

    private static class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super Result<R>> downstream;

        ResultObserver(Observer<? super Result<R>> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            this.downstream.onNext(Result.ofResponse(response));
        }

        /**
         * If emitting the error Result throws, that throwable is sent as the terminal error
         * instead, and the return skips onComplete. If that onError throws too, both are combined
         * and reported to RxJavaPlugins.
         */
        @Override
        public void onError(Throwable throwable) {
            try {
                this.downstream.onNext(Result.ofError(throwable));
            } catch (Throwable t) {
                try {
                    this.downstream.onError(t);
                } catch (Throwable inner) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                    io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(new Throwable[]{t, inner}));
                }

                return;
            }

            this.downstream.onComplete();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }
    }
}
