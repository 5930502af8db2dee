package app.rx.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to a first CompletableSource and once it completes successfully, subscribes to a second
 * CompletableSource, then relays any terminal signals from the second source to the downstream
 * observer.
 */
public final class CompletableAndThen extends gh.b_2 {
    /**
     * first is subscribed as soon as z runs. second is subscribed only after AndThenObserver
     * receives b().
     */
    final gh.f_2 first;
    final gh.f_2 second;

    public CompletableAndThen(gh.f_2 first, gh.f_2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    protected void z(gh.d_2 observer) {
        // Each call builds a fresh AndThenObserver, so no state is shared between calls.
        first.c(new CompletableAndThen.AndThenObserver(observer, second));
    }

    /**
     * This object is the AtomicReference holding the current disposable, and downstream receives
     * this object, so disposing it reaches whichever source is active.
     */
    static final class AndThenObserver extends AtomicReference<jh.b_2> implements gh.d_2, jh.b_2 {

        private static final long serialVersionUID = -4101678820158072998L;
        final gh.d_2 downstream;
        final gh.f_2 next;

        AndThenObserver(gh.d_2 actual, gh.f_2 next) {
            this.downstream = actual;
            this.next = next;
        }

        @Override
        public void d(jh.b_2 disposable) {
            // downstream.d receives this only when setOnce returns true.
            if (mh.b_2.setOnce(this, disposable)) {
                downstream.d(this);
            }
        }

        @Override
        public void b() {
            // ResumeObserver gets this same reference, which downstream can already dispose.
            next.c(new CompletableAndThen.ResumeObserver(this, downstream));
        }

        @Override
        public void a(Throwable t) {
            // An a() from first goes straight downstream, and second is never subscribed.
            downstream.a(t);
        }

        @Override
        public void dispose() {
            mh.b_2.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return mh.b_2.isDisposed(get());
        }
    }

    static final class ResumeObserver implements gh.d_2 {
        final AtomicReference<jh.b_2> disposable;
        final gh.d_2 downstream;

        ResumeObserver(AtomicReference<jh.b_2> ref, gh.d_2 downstream) {
            this.disposable = ref;
            this.downstream = downstream;
        }

        /**
         * Does not call downstream.d, because downstream already holds the AndThenObserver.
         */
        @Override
        public void d(jh.b_2 disposable) {
            mh.b_2.replace(this.disposable, disposable);
        }

        @Override
        public void b() {
            downstream.b();
        }

        @Override
        public void a(Throwable t) {
            downstream.a(t);
        }
    }
}
