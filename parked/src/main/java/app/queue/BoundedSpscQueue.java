/*
 * A fixed-size ring-buffer queue for one producer thread and one consumer thread, whose slots are
 * null when free. offer writes a slot and then advances producerIndex; poll reads a slot, advances
 * consumerIndex, then nulls the slot, so a null slot is how each side tells full from empty. offer
 * updates producerIndex and the plain producerLimit field without compare-and-set, so only one
 * thread may offer, and likewise only one thread may poll.
 */
package app.queue;

import ai.CapacityUtil;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import oh.MessageQueue;

public final class BoundedSpscQueue<E> extends AtomicReferenceArray<E> implements MessageQueue<E> {


    private static final long serialVersionUID = -1296597691183856449L;
    private static final Integer maxLookaheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    final int mask;

    final AtomicLong producerIndex = new AtomicLong();
    final AtomicLong consumerIndex = new AtomicLong();
    final int lookahead;
    long producerLimit;

    public BoundedSpscQueue(int capacity) {
        super(CapacityUtil.roundToPowerOfTwo(capacity));
        // index & mask equals index modulo length only when length is a power of two; with length
        // 16, index 17 maps to slot 1.
        mask = length() - 1;
        // Uses the requested capacity rather than the rounded length: capacity 16 gives min(4,
        // 4096) = 4.
        lookahead = Math.min(capacity / 4, maxLookaheadStep);
    }

    int indexFor(long index) {
        return (int) index & mask;
    }

    int indexForMask(long index, int mask) {
        return (int) index & mask;
    }

    E elementAt(int index) {
        return get(index);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
        }
    }

    void setConsumerIndex(long value) {
        consumerIndex.lazySet(value);
    }

    void setElement(int index, E value) {
        lazySet(index, value);
    }

    void setProducerIndex(long value) {
        producerIndex.lazySet(value);
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(E value) {
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        final int mask = this.mask;
        final long producerIndex = this.producerIndex.get();
        int offset = indexForMask(producerIndex, mask);

        // only re-check for free slots once the look-ahead limit is reached
        if (producerIndex >= producerLimit) {
            // The consumer frees slots in order, so a free slot lookahead places ahead means every
            // slot before it is free too; with lookahead 4 at index 8, a null slot 12 lets indexes
            // 9 to 11 skip this check.
            long lookAheadElementIndex = producerIndex + lookahead;
            E lookAheadElement = elementAt(indexForMask(lookAheadElementIndex, mask));
            if (lookAheadElement == null) {
                producerLimit = lookAheadElementIndex;
            } else {
                E currentElement = elementAt(offset);
                if (currentElement != null) {
                    return false;
                }
            }
        }
        setElement(offset, value);
        setProducerIndex(producerIndex + 1);

        return true;
    }


    @Override
    public E poll() {
        final long currentConsumerIndex = consumerIndex.get();
        int offset = indexFor(currentConsumerIndex);

        final E e = elementAt(offset);
        if (null == e) {
            return null;
        }
        setConsumerIndex(currentConsumerIndex + 1);
        setElement(offset, null);
        return e;
    }


}
