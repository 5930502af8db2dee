/*
 * Guards a Reactive Streams subscriber by standing between it and the upstream Subscription. It
 * accepts one subscription only, rejects non-positive requests and keeps onNext from overlapping a
 * terminal signal. It hands itself to the actual subscriber as the Subscription, so that
 * subscriber's requests and cancellation pass through request and cancel here and are held until
 * the upstream arrives.
 */
package app.rx.subscriber;

import io.reactivex.internal.util.HalfSerializer;

import io.reactivex.FlowableSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Extending AtomicInteger lets this object act as the counter HalfSerializer uses to order onNext
 * against onError or onComplete coming from other threads.
 */
public class SafeSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
    private static final long serialVersionUID = -4945028590049415624L;
    /**
     * The subscriber to safeguard.
     */
    final Subscriber<? super T> actual;
    /**
     * Shared with HalfSerializer so that a terminal error reaches actual at most once.
     */
    final io.reactivex.internal.util.AtomicThrowable errors;
    /**
     * The holder of the subscription.
     */
    final AtomicReference<Subscription> subscription;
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
    public SafeSubscriber(Subscriber<? super T> actual) {
        this.actual = actual;
        this.errors = new io.reactivex.internal.util.AtomicThrowable();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<>();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public void onError(Throwable t) {
        this.done = true;
        HalfSerializer.onError(this.actual, t, this, this.errors);
    }

    @Override
    public void onComplete() {
        this.done = true;
        HalfSerializer.onComplete(this.actual, this, this.errors);
    }

    @Override
    public void cancel() {
        // Does nothing after a terminal signal. Before one, SubscriptionHelper cancels the stored
        // subscription, and also any subscription that arrives later.
        if (!this.done) {
            SubscriptionHelper.cancel(this.subscription);
        }

    }

    @Override
    public void onSubscribe(Subscription s) {
        if (this.subscribed.compareAndSet(false, true)) {
            // actual receives this object before the upstream is stored, so requests it makes
            // inside its onSubscribe collect in requested, and deferredSetOnce then forwards them
            // to s.
            this.actual.onSubscribe(this);
            SubscriptionHelper.deferredSetOnce(this.subscription, this.requested, s);
        } else {
            // A second subscription breaks rule 2.12, so both the new one and the first one are
            // cancelled and the violation is reported as an error.
            s.cancel();
            this.cancel();
            this.onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }

    }

    @Override
    public void onNext(T t) {
        HalfSerializer.onNext(this.actual, t, this, this.errors);
    }

    @Override
    public void request(long n) {
        // request(0), for example, cancels upstream and sends an IllegalArgumentException whose
        // message ends with "but it was 0".
        if (n <= 0L) {
            this.cancel();
            this.onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
        } else {
            // Forwards n to the subscription if present; otherwise n is added to requested for
            // deferredSetOnce to pass on.
            SubscriptionHelper.deferredRequest(this.subscription, this.requested, n);
        }
    }
}
