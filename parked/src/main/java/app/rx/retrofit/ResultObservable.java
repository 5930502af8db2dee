package app.rx.retrofit;

import gh.n_2;
import gh.p_2;

import io.reactivex.exceptions.CompositeException;

import xk.s_2;

/**
 * Wraps every response, and any upstream error too, as a Result value.
 */
final class ResultObservable<T> extends n_2<Result<T>> {
    private final n_2<s_2<T>> upstream;

    ResultObservable(n_2<s_2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void a0(p_2<? super Result<T>> observer) {
        this.upstream.c(new ResultObservable.ResultObserver<>(observer));
    }

    private static class ResultObserver<R> implements p_2<s_2<R>> {
        private final p_2<? super Result<R>> downstream;

        ResultObserver(p_2<? super Result<R>> observer) {
            this.downstream = observer;
        }

        @Override
        public void d(jh.b_2 disposable) {
            this.downstream.d(disposable);
        }

        @Override
        public void f(s_2<R> response) {
            this.downstream.f(Result.ofResponse(response));
        }

        /**
         * Errors become a Result value followed by completion, so the downstream never receives
         * a() from upstream; a() is used only if delivering that value throws.
         */
        @Override
        public void a(Throwable throwable) {
            try {
                this.downstream.f(Result.ofError(throwable));
            } catch (Throwable t) {
                try {
                    this.downstream.a(t);
                } catch (Throwable inner) {
                    // If a() throws as well, both throwables go to di.a_2.r.
                    kh.a_2.b(inner);
                    di.a_2.r(new CompositeException(new Throwable[]{t, inner}));
                }

                return;
            }

            this.downstream.b();
        }

        @Override
        public void b() {
            this.downstream.b();
        }
    }
}
