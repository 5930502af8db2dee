/*
 * Runs a source with an Emitter that lets at most one terminal call reach the observer. z builds
 * an Emitter around each observer, passes it to the observer's d, and then passes it to the
 * source's a. The source then calls the emitter's b to finish, or a or tryOnError to fail. The
 * Emitter is an AtomicReference holding a jh.b_2 resource. Each terminal call atomically swaps in
 * mh.b_2.DISPOSED, forwards downstream only when the previous value was something else, and then
 * disposes that previous value. A throwable escaping the source's a goes into the emitter's a, so
 * it follows the same once-only path.
 */
package app.rx.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides an API (via a cold CompletableEmitter) that bridges
 * the reactive world with the callback-style, generally non-backpressured world.
 */
public final class CompletableCreate extends gh.b_2 {

    final gh.e_2 source;

    public CompletableCreate(gh.e_2 source) {
        this.source = source;
    }

    @Override
    protected void z(gh.d_2 observer) {
        Emitter parent = new Emitter(observer);
        // The emitter reaches the observer's d before the source's a runs, so the observer already
        // holds it when the source starts calling it.
        observer.d(parent);
        try {
            source.a(parent);
        } catch (Throwable ex) {
            // A throw from the source's a goes to kh.a_2.b first. If that call returns, the
            // throwable is passed to the emitter's a as an error.
            kh.a_2.b(ex);
            parent.a(ex);
        }
    }

    /**
     * The emitter is itself the AtomicReference for the resource, so no separate field or lock is
     * needed to guard the terminal state.
     */
    static final class Emitter extends AtomicReference<jh.b_2>
            implements gh.c_2, jh.b_2 {

        private static final long serialVersionUID = -2467358622224974244L;

        final gh.d_2 downstream;

        Emitter(gh.d_2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void b() {
            jh.b_2 o = get();
            if (o != mh.b_2.DISPOSED) {
                // The plain get skips the write when the emitter is already disposed. getAndSet
                // then lets only one caller among b, a and tryOnError see a value other than
                // mh.b_2.DISPOSED, so downstream gets a single terminal call.
                o = getAndSet(mh.b_2.DISPOSED);
                if (o != mh.b_2.DISPOSED) {
                    try {
                        downstream.b();
                    } finally {
                        // o is null when no resource was ever stored. Otherwise the previous
                        // resource is disposed in finally, even when downstream's b throws.
                        if (o != null) {
                            o.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public void a(Throwable t) {
            // tryOnError returns false when the reference already held mh.b_2.DISPOSED; the
            // throwable then goes to di.a_2.r instead of downstream.
            if (!tryOnError(t)) {
                di.a_2.r(t);
            }
        }

        public boolean tryOnError(Throwable t) {
            // A null argument is replaced so that downstream's a always receives a non-null
            // throwable.
            if (t == null) {
                t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }

            jh.b_2 o = get();
            if (o != mh.b_2.DISPOSED) {
                o = getAndSet(mh.b_2.DISPOSED);
                if (o != mh.b_2.DISPOSED) {
                    try {
                        downstream.a(t);
                    } finally {
                        if (o != null) {
                            o.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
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
        public String toString() {
            return String.format("%s{%s}", Emitter.class.getSimpleName(), super.toString());
        }
    }
}
