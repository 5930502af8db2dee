package app.rx.internal;

import io.reactivex.exceptions.CompositeException;

/**
 * Returns a Completable instance that if this Completable emits an error it will emit an onComplete
 * and swallow the throwable if a predicate returns true.
 *
 */
public final class CompletableOnErrorPredicate extends gh.b_2 {

    final gh.f_2 source;
    final lh.h_2<? super Throwable> predicate;

    public CompletableOnErrorPredicate(gh.f_2 source, lh.h_2<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void z(final gh.d_2 observer) {
        source.c(new OnErrorObserver(observer));
    }

    /**
     * A non-static inner class, so it reads predicate from the enclosing instance.
     */
    final class OnErrorObserver implements gh.d_2 {
        private final gh.d_2 downstream;

        OnErrorObserver(gh.d_2 observer) {
            this.downstream = observer;
        }

        @Override
        public void b() {
            downstream.b();
        }

        @Override
        public void d(jh.b_2 disposable) {
            // Passed through unchanged; this observer keeps no disposable of its own.
            downstream.d(disposable);
        }

        @Override
        public void a(Throwable e) {
            boolean b;
            try {
                b = predicate.test(e);
            } catch (Throwable exc) {
                // A throwing predicate sends the original error and its own error downstream
                // together in a CompositeException.
                kh.a_2.b(exc);
                downstream.a(new CompositeException(e, exc));
                return;
            }

            // true turns the error into b(); false passes the original error on.
            if (b) {
                downstream.b();
            } else {
                downstream.a(e);
            }
        }
    }
}
