package app.rx.subscriber;

import ai.g_2;

import gh.h_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import wk.b_2;
import wk.c_2;

import zh.f_2;

/**
 * Guards actual: it allows one subscription only and positive requests only, and it ignores cancel
 * after a terminal event. This object, with its inherited integer, is passed to every g_2 call.
 */
public class SafeSubscriber<T> extends AtomicInteger implements h_2<T>, c_2 {
    private static final long serialVersionUID = -4945028590049415624L;
    /**
     * The subscriber to safeguard.
     */
    final b_2<? super T> actual;
    final ai.b_2 errors;
    /**
     * The holder of the subscription.
     */
    final AtomicReference<c_2> subscription;
    /**
     * Whether a terminal event was signalled.
     */
    volatile boolean done;
    /**
     * The requested amount.
     */
    final AtomicLong requested;
    /**
     * The atomic boolean to ensure only one subscription happens.
     */
    final AtomicBoolean subscribed;

    /**
     * Wraps the given subscriber and enforces a single subscription and positive requests.
     *
     * @param actual the subscriber to signal to
     */
    public SafeSubscriber(b_2<? super T> actual) {
        this.actual = actual;
        this.errors = new ai.b_2();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<>();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public void a(Throwable t) {
        // done is set before forwarding, so a later cancel() leaves the subscription alone.
        this.done = true;
        g_2.d(this.actual, t, this, this.errors);
    }

    @Override
    public void b() {
        this.done = true;
        g_2.b(this.actual, this, this.errors);
    }

    @Override
    public void cancel() {
        // After a() or b(), cancel does nothing.
        if (!this.done) {
            f_2.cancel(this.subscription);
        }

    }

    @Override
    public void e(c_2 s) {
        if (this.subscribed.compareAndSet(false, true)) {
            // actual receives this wrapper before s is stored, so its request and cancel calls
            // pass through request() and cancel() here.
            this.actual.e(this);
            f_2.deferredSetOnce(this.subscription, this.requested, s);
        } else {
            // A second subscription is cancelled along with ours, and actual is sent an
            // IllegalStateException.
            s.cancel();
            this.cancel();
            this.a(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }

    }

    @Override
    public void f(T t) {
        g_2.f(this.actual, t, this, this.errors);
    }

    @Override
    public void request(long n) {
        // Zero or negative amounts are never forwarded; for example, request(0) cancels and then
        // reports an IllegalArgumentException through a().
        if (n <= 0L) {
            this.cancel();
            this.a(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
        } else {
            f_2.deferredRequest(this.subscription, this.requested, n);
        }
    }
}
