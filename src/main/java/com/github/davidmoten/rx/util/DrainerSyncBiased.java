package com.github.davidmoten.rx.util;

import java.util.Queue;

import rx.Subscriber;
import rx.exceptions.MissingBackpressureException;
import rx.internal.operators.NotificationLite;

/**
 * Drains queued items to the child subscriber while honouring the requested
 * amount. Concurrent drain attempts are not run in parallel; instead they
 * increment a counter so that the active drain loops again.
 *
 * @param <T> item type
 */
public final class DrainerSyncBiased<T> implements Drainer<T> {

    /**
     * True while one thread runs drain() from request, onNext, onCompleted or onError; other
     * callers only bump counter so the running loop makes another pass.
     */
    private boolean busy;
    private long counter;
    private final Queue<T> queue;
    private final Subscriber<? super T> child;
    private Throwable error;
    private boolean finished;
    /**
     * Outstanding requested count. Long.MAX_VALUE means unbounded: it is then never decremented
     * and surplus is no longer counted.
     */
    private long expected;
    private final NotificationLite<Object> on = NotificationLite.instance();
    /**
     * Items offered to the queue minus items polled, counted only while demand is bounded.
     */
    private long surplus;

    private DrainerSyncBiased(Queue<T> queue, Subscriber<? super T> child) {
        this.queue = queue;
        this.child = child;
    }

    public static <T> DrainerSyncBiased<T> create(Queue<T> queue, Subscriber<? super T> child) {
        return new DrainerSyncBiased<T>(queue, child);
    }

    @Override
    public void request(long n) {
        // Zero or negative requests are ignored and never start a drain.
        if (n <= 0) {
            return;
        }

        synchronized (this) {
            // check to see that there is no concurrent drain in progress
            // if there is then don't drain but increment the counter
            expected = expected + n;
            // The sum wrapped past Long.MAX_VALUE (e.g. MAX_VALUE - 1 plus 5 goes negative), so
            // clamp to unbounded.
            if (expected < 0) {
                // overflow
                expected = Long.MAX_VALUE;
            }
            // Once demand is unbounded, the surplus count is dropped because onNext stops
            // adjusting it.
            if (expected == Long.MAX_VALUE) {
                // reset surplus
                surplus = 0;
            }
            if (busy) {
                counter++;
                return;
            } else {
                busy = true;
            }
        }
        try {
            drain();
        } finally {
            synchronized (this) {
                busy = false;
            }

        }
    }

    @Override
    public void onCompleted() {
        synchronized (this) {
            finished = true;
            // check to see that there is no concurrent drain in progress
            // if there is then don't drain but increment the counter
            if (busy) {
                counter++;
                return;
            } else {
                busy = true;
            }
        }
        try {
            drain();
        } finally {
            synchronized (this) {
                busy = false;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        synchronized (this) {
            error = e;
            finished = true;
            // check to see that there is no concurrent drain in progress
            // if there is then don't drain but increment the counter
            if (busy) {
                counter++;
                return;
            } else {
                busy = true;
            }
        }
        try {
            drain();
        } finally {
            synchronized (this) {
                busy = false;
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!queue.offer(t)) {
            // queue is full
            onError(new MissingBackpressureException());
        } else {
            synchronized (this) {
                // increase the surplus by one
                if (expected != Long.MAX_VALUE) {
                    surplus++;
                }
                if (busy) {
                    counter++;
                    return;
                } else {
                    busy = true;
                }
            }
            try {
                drain();
            } finally {
                synchronized (this) {
                    busy = false;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void drain() {
        long expected;
        synchronized (this) {
            expected = this.expected;
        }
        while (true) {
            long emitted = 0;
            synchronized (this) {
                // Each pass starts counter at 1, and concurrent calls during the pass raise it. An
                // empty pass exits only if its decrement brings counter back to zero.
                counter = 1;
            }
            while (!child.isUnsubscribed()) {
                boolean isFinished;
                synchronized (this) {
                    isFinished = finished;
                }
                // The terminal check runs before the demand check. An error is delivered even with
                // zero requested and discards queued items; completion waits until the queue is
                // empty.
                if (isFinished) {
                    final Throwable error;
                    synchronized (this) {
                        error = this.error;
                    }
                    if (error != null) {
                        queue.clear();
                        child.onError(error);
                        return;
                    } else if (queue.isEmpty()) {
                        child.onCompleted();
                        return;
                    }
                }
                // This is the local snapshot, so items requested during the pass are picked up
                // only on the next pass.
                if (expected <= 0) {
                    // we have emitted maximum
                    break;
                }
                final T val = queue.poll();
                if (val != null) {
                    synchronized (this) {
                        if (this.expected != Long.MAX_VALUE) {
                            surplus--;
                        }
                    }
                    child.onNext((T) on.getValue(val));
                    if (expected != Long.MAX_VALUE) {
                        expected--;
                    }
                    emitted++;
                } else {
                    // queue is empty so break
                    break;
                }
            }
            // A pass that emitted always loops again, because new requests or items may have
            // arrived meanwhile. Only a pass that emits nothing can return.
            if (emitted > 0) {
                // only need to synchronize for updating expected here
                // if expected is not Long.MAX_VALUE
                if (expected != Long.MAX_VALUE) {
                    synchronized (this) {
                        this.expected = this.expected - emitted;
                        expected = this.expected;
                    }
                }
            } else {
                synchronized (this) {
                    counter--;
                    if (counter == 0) {
                        return;
                    } else {
                        // Another call came in during this pass, so reload demand and go round
                        // again.
                        expected = this.expected;
                        // and loop again
                    }
                }
            }
        }
    }

    @Override
    public long surplus() {
        synchronized (this) {
            return surplus;
        }
    }

}
