package app.rx.internal;

import gh.q_2;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableSubscribeOn extends gh.b_2 {

    final gh.f_2 source;
    final q_2 scheduler;

    public CompletableSubscribeOn(gh.f_2 source, q_2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void z(gh.d_2 observer) {
        source.c(new SubscribeOnObserver(observer, scheduler));
    }

    /**
     * Delivers the terminal event to the downstream observer on the scheduler.
     */
    static final class SubscribeOnObserver extends AtomicReference<jh.b_2>
            implements gh.d_2, jh.b_2, Runnable {

        private static final long serialVersionUID = 8571289934935992137L;
        final gh.d_2 downstream;
        final q_2 scheduler;
        Throwable error;

        SubscribeOnObserver(gh.d_2 downstream, q_2 scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void b() {
            // The handle from scheduling this Runnable goes into this reference, the one
            // downstream disposes.
            mh.b_2.replace(this, scheduler.b(this));
        }

        @Override
        public void a(Throwable error) {
            // Stored before scheduling so run() sees it. run() delivers a() whenever error is
            // non-null.
            this.error = error;
            mh.b_2.replace(this, scheduler.b(this));
        }

        @Override
        public void d(jh.b_2 disposable) {
            if (mh.b_2.setOnce(this, disposable)) {
                downstream.d(this);
            }
        }

        @Override
        public void dispose() {
            mh.b_2.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return mh.b_2.isDisposed(get());
        }

        @Override
        public void run() {
            Throwable e = error;
            if (e != null) {
                // Cleared before delivery so the Throwable is not held after use.
                error = null;
                downstream.a(e);
            } else {
                downstream.b();
            }
        }
    }
}
