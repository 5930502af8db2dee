package app.rx.internal;

import io.reactivex.exceptions.CompositeException;

public final class CompletablePeek extends gh.b_2 {

    final gh.f_2 source;
    final lh.e_2<? super Throwable> onError;
    final lh.a_2 onComplete;
    final lh.a_2 onAfterTerminate;
    final lh.a_2 onFinally;
    final lh.a_2 onDispose;
    final lh.e_2<? super jh.b_2> onSubscribe;

    public CompletablePeek(gh.f_2 source,
                           lh.e_2<? super jh.b_2> onSubscribe,
                           lh.e_2<? super Throwable> onError,
                           lh.a_2 onComplete, lh.a_2 onAfterTerminate,
                           lh.a_2 onFinally,
                           lh.a_2 onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onFinally = onFinally;
        this.onDispose = onDispose;
    }

    @Override
    protected void z(gh.d_2 observer) {
        source.c(new PeekObserver(observer));
    }

    /**
     * Call order: onSubscribe; then onComplete or onError; then onAfterTerminate; then downstream;
     * onFinally runs last.
     */
    final class PeekObserver implements gh.d_2, jh.b_2 {

        final gh.d_2 downstream;

        jh.b_2 upstream;

        PeekObserver(gh.d_2 observer) {
            this.downstream = observer;
        }

        @Override
        public void b() {
            // DISPOSED here only after onSubscribe threw and its error already went downstream, so
            // a later b() is dropped.
            if (upstream == mh.b_2.DISPOSED) {
                return;
            }
            try {
                onComplete.run();
                // If either callback throws, downstream gets a() instead of b(), and onFinally
                // does not run.
                onAfterTerminate.run();
            } catch (Throwable e) {
                kh.a_2.b(e);
                downstream.a(e);
                return;
            }

            downstream.b();

            runOnFinally();
        }

        @Override
        public void a(Throwable e) {
            // After a failed onSubscribe, a later error goes to di.a_2.r instead of downstream.
            if (upstream == mh.b_2.DISPOSED) {
                di.a_2.r(e);
                return;
            }
            try {
                onError.accept(e);
                onAfterTerminate.run();
            } catch (Throwable ex) {
                kh.a_2.b(ex);
                // Downstream still gets exactly one a(). If onError throws, onAfterTerminate is
                // skipped.
                e = new CompositeException(e, ex);
            }

            downstream.a(e);

            runOnFinally();
        }

        /**
         * Runs after downstream was signalled, so its errors cannot reach downstream and go to
         * di.a_2.r.
         */
        void runOnFinally() {
            try {
                onFinally.run();
            } catch (Throwable e) {
                kh.a_2.b(e);
                di.a_2.r(e);
            }
        }

        @Override
        public void d(jh.b_2 disposable) {
            try {
                // Runs before the validation and before downstream.d. On failure, the incoming
                // disposable is disposed and the error is sent through mh.c_2.error.
                onSubscribe.accept(disposable);
            } catch (Throwable e) {
                kh.a_2.b(e);
                disposable.dispose();
                upstream = mh.b_2.DISPOSED;
                mh.c_2.error(e, downstream);
                return;
            }

            if (mh.b_2.validate(upstream, disposable)) {
                upstream = disposable;

                downstream.d(this);
            }
        }

        @Override
        public void dispose() {
            // A throwing onDispose goes to di.a_2.r, and upstream is still disposed.
            try {
                onDispose.run();
            } catch (Throwable e) {
                kh.a_2.b(e);
                di.a_2.r(e);
            }

            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
