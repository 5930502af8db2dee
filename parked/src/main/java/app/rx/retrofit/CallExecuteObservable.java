package app.rx.retrofit;

import gh.n_2;
import gh.p_2;

import io.reactivex.exceptions.CompositeException;

import xk.s_2;

final class CallExecuteObservable<T> extends n_2<s_2<T>> {
    private final xk.b_2<T> originalCall;

    CallExecuteObservable(xk.b_2<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void a0(p_2<? super s_2<T>> observer) {
        // clone the call for each new observer
        xk.b_2<T> call = this.originalCall.clone();
        // The disposable is handed over before any work, and disposal is rechecked after each
        // step, so a dispose during call.b() or f() suppresses the signals that follow.
        CallExecuteObservable.ExecuteCallDisposable disposable = new CallExecuteObservable.ExecuteCallDisposable(call);
        observer.d(disposable);
        if (!disposable.isDisposed()) {
            boolean terminated = false;

            try {
                s_2<T> response = call.b();
                if (!disposable.isDisposed()) {
                    observer.f(response);
                }

                if (!disposable.isDisposed()) {
                    // Set before b(), so an exception from b() goes to di.a_2.r and a() is never
                    // sent after completion.
                    terminated = true;
                    observer.b();
                }
            } catch (Throwable t) {
                kh.a_2.b(t);
                if (terminated) {
                    di.a_2.r(t);
                } else if (!disposable.isDisposed()) {
                    try {
                        observer.a(t);
                    } catch (Throwable inner) {
                        kh.a_2.b(inner);
                        di.a_2.r(new CompositeException(new Throwable[]{t, inner}));
                    }
                }
            }

        }
    }

    /**
     * dispose sets the flag first, then cancels the call; the flag is what a0 checks.
     */
    private static final class ExecuteCallDisposable implements jh.b_2 {
        private final xk.b_2<?> call;
        private volatile boolean disposed;

        ExecuteCallDisposable(xk.b_2<?> call) {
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
