package app.rx.retrofit;

import gh.n_2;
import gh.p_2;

import io.reactivex.exceptions.CompositeException;

import xk.s_2;

final class CallEnqueueObservable<T> extends n_2<s_2<T>> {
    private final xk.b_2<T> originalCall;

    CallEnqueueObservable(xk.b_2<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void a0(p_2<? super s_2<T>> observer) {
        // clone the call for each new observer
        xk.b_2<T> call = this.originalCall.clone();
        // The disposable is given to the observer before z() is called, so disposing inside d()
        // skips the call entirely.
        CallEnqueueObservable.EnqueueCallDisposable<T> disposable = new CallEnqueueObservable.EnqueueCallDisposable<>(call, observer);
        observer.d(disposable);
        if (!disposable.isDisposed()) {
            call.z(disposable);
        }

    }

    /**
     * Serves both as the observer's disposable and as the object passed to z().
     */
    private static final class EnqueueCallDisposable<T> implements jh.b_2, xk.d_2<T> {
        private final xk.b_2<?> call;
        private final p_2<? super s_2<T>> observer;
        private volatile boolean disposed;
        /**
         * Set just before b(), so the catch block knows a terminal event was already sent.
         */
        boolean emitted = false;

        EnqueueCallDisposable(xk.b_2<?> call, p_2<? super s_2<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void dispose() {
            // The flag is set before the cancel, so callbacks that arrive afterwards see the
            // dispose.
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void a(xk.b_2<T> call, s_2<T> response) {
            // A response that arrives after dispose is dropped.
            if (this.disposed) {
                return;
            }

            try {
                this.observer.f(response);
                // Completion is skipped if f() disposed. Because emitted is set first, an
                // exception thrown by b() goes to di.a_2.r rather than causing a second terminal
                // a().
                if (!this.disposed) {
                    this.emitted = true;
                    this.observer.b();
                }
            } catch (Throwable t) {
                kh.a_2.b(t);
                if (this.emitted) {
                    di.a_2.r(t);
                } else if (!this.disposed) {
                    try {
                        this.observer.a(t);
                    } catch (Throwable inner) {
                        kh.a_2.b(inner);
                        di.a_2.r(new CompositeException(new Throwable[]{t, inner}));
                    }
                }
            }

        }

        @Override
        public void b(xk.b_2<T> call, Throwable throwable) {
            // Failures are not reported when call.i() holds; an exception thrown by a() is
            // combined with the original.
            if (!call.i()) {
                try {
                    this.observer.a(throwable);
                } catch (Throwable inner) {
                    kh.a_2.b(inner);
                    di.a_2.r(new CompositeException(new Throwable[]{throwable, inner}));
                }

            }
        }
    }
}
