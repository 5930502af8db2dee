package app.rx.retrofit;

import gh.n_2;
import gh.p_2;

import io.reactivex.exceptions.CompositeException;

import retrofit2.adapter.rxjava2.HttpException;

import xk.s_2;

/**
 * Emits the body of each response for which e() holds, and turns the first one that fails it into
 * an HttpException.
 */
final class BodyObservable<R> extends n_2<R> {
    private final n_2<s_2<R>> upstream;

    BodyObservable(n_2<s_2<R>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void a0(p_2<? super R> observer) {
        this.upstream.c(new BodyObservable.BodyObserver<>(observer));
    }

    private static class BodyObserver<R> implements p_2<s_2<R>> {
        private final p_2<? super R> downstream;
        private boolean terminated;

        BodyObserver(p_2<? super R> observer) {
            this.downstream = observer;
        }

        @Override
        public void d(jh.b_2 disposable) {
            this.downstream.d(disposable);
        }

        @Override
        public void f(s_2<R> response) {
            if (response.e()) {
                this.downstream.f(response.a());
            } else {
                // Set before signalling, so later upstream errors or completion are not passed on
                // a second time.
                this.terminated = true;
                HttpException t = new HttpException(response);

                // If the downstream throws while handling the error, both throwables go to
                // di.a_2.r as a CompositeException instead of being rethrown.
                try {
                    this.downstream.a(t);
                } catch (Throwable inner) {
                    kh.a_2.b(inner);
                    di.a_2.r(new CompositeException(new Throwable[]{t, inner}));
                }
            }

        }

        @Override
        public void a(Throwable throwable) {
            // Once an HttpException has been sent, a further upstream error never reaches the
            // downstream; it is wrapped as the cause of an AssertionError.
            if (!this.terminated) {
                this.downstream.a(throwable);
            } else {
                AssertionError broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                di.a_2.r(broken);
            }

        }

        @Override
        public void b() {
            // Completion after an HttpException is dropped.
            if (!this.terminated) {
                this.downstream.b();
            }

        }
    }
}
