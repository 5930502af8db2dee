/*
 * Wraps a SerializedProcessor so its Subscriber methods can be called from several threads while
 * the wrapped processor sees only one call at a time. Each method claims the emitting flag under
 * this object's lock, and the winning thread calls downstream outside the lock. A caller that
 * finds the flag already set stores its event in the queue as a NotificationLite entry and
 * returns. drainLoop then replays the queue and releases the flag. Once onError or onComplete sets
 * done, later onNext, onComplete and onSubscribe calls have no effect on downstream.
 */
package app.reactive;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Wraps a {@link SerializedProcessor} and serializes calls to its {@link Subscriber} methods,
 * queueing events that arrive while another event is being emitted.
 *
 * @param <T> emitted item
 */
final class SerializedSubscriber<T> extends SerializedProcessor<T> {

    /**
     * The wrapped processor; every event, whether delivered directly or from the queue, reaches it
     * only from the thread holding the emitting flag.
     */
    final SerializedProcessor<T> downstream;

    /**
     * Volatile so the unlocked check at the top of each method can return early; it is checked
     * again inside the lock because another thread may set it in between.
     */
    volatile boolean done;
    boolean emitting;
    /**
     * Created lazily with capacity 4 by the first caller that has to queue; drainLoop takes it and
     * sets the field back to null.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Constructs a new SerializedSubscriber that forwards events
     * to the given downstream processor passed to the constructor.
     *
     * @param downstream the serialized processor
     */
    SerializedSubscriber(SerializedProcessor<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // A second terminal signal is not dropped silently; it goes to the RxJavaPlugins
            // global error handler.
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> list = queue;
                    if (list == null) {
                        list = new AppendOnlyLinkedArrayList<>(4);
                        queue = list;
                    }
                    // The error is placed at the head of the queue instead of being appended, so
                    // the drain reaches it before the items already waiting.
                    list.setFirst(NotificationLite.error(t));
                    return;
                }
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> list = queue;
                if (list == null) {
                    list = new AppendOnlyLinkedArrayList<>(4);
                    queue = list;
                }
                list.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public void onSubscribe(Subscription s) {
        boolean cancel;
        if (!done) {
            synchronized (this) {
                if (done) {
                    cancel = true;
                } else {
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> list = queue;
                        if (list == null) {
                            list = new AppendOnlyLinkedArrayList<>(4);
                            queue = list;
                        }
                        list.add(NotificationLite.subscription(s));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        } else {
            cancel = true;
        }

        if (cancel) {
            // A subscription that arrives after termination is cancelled at once.
            s.cancel();
        } else {
            downstream.onSubscribe(s);
            drainLoop();
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> list = queue;
                if (list == null) {
                    list = new AppendOnlyLinkedArrayList<>(4);
                    queue = list;
                }
                list.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }
        downstream.onNext(t);
        drainLoop();
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // Subscribers to the wrapper are attached directly to the wrapped processor, so only the
        // incoming Subscriber side is serialized.
        downstream.subscribe(subscriber);
    }

    /**
     * Runs on the thread holding emitting. Each pass takes the queue out under the lock and
     * delivers it outside the lock, so events that arrive meanwhile go into a fresh list for the
     * next pass. When no list is waiting, it clears emitting and returns, which lets the next
     * caller emit directly.
     */
    void drainLoop() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.accept(downstream);
        }
    }

}
