/*
 * Unwraps Retrofit responses into their bodies. It subscribes to an Observable of Response and
 * forwards the body of each successful response, while a non-successful response ends the stream
 * with an HttpException. The observer remembers that it has ended, so the upstream's later
 * completion or error is not passed on a second time.
 */
package app.rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.exceptions.CompositeException;

import retrofit2.adapter.rxjava2.HttpException;

import retrofit2.Response;

final class BodyObservable<R> extends Observable<R> {
    private final Observable<Response<R>> upstream;

    BodyObservable(Observable<Response<R>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        this.upstream.subscribe(new BodyObservable.BodyObserver<>(observer));
    }

    private static class BodyObserver<R> implements Observer<Response<R>> {
        private final Observer<? super R> downstream;
        /**
         * Set once an HttpException has gone downstream. After that, onComplete is dropped and
         * onError is sent to the global RxJavaPlugins handler.
         */
        private boolean terminated;

        BodyObserver(Observer<? super R> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            // isSuccessful covers codes 200 to 299; a 404 response, for example, becomes an
            // HttpException wrapping that response.
            if (response.isSuccessful()) {
                this.downstream.onNext(response.body());
            } else {
                this.terminated = true;
                HttpException t = new HttpException(response);

                // If the downstream's onError itself throws, both throwables are combined in a
                // CompositeException and reported globally, because the stream already counts as
                // ended.
                try {
                    this.downstream.onError(t);
                } catch (Throwable inner) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
                    io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(new Throwable[]{t, inner}));
                }
            }

        }

        @Override
        public void onError(Throwable throwable) {
            if (!this.terminated) {
                this.downstream.onError(throwable);
            } else {
                AssertionError broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                io.reactivex.plugins.RxJavaPlugins.onError(broken);
            }

        }

        @Override
        public void onComplete() {
            if (!this.terminated) {
                this.downstream.onComplete();
            }

        }
    }
}
