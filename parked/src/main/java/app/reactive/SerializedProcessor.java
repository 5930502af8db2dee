package app.reactive;

import rx.Flowable;
import rx.StreamSubscriber;

import streams.Subscriber;

public abstract class SerializedProcessor<T> extends Flowable<T> implements Subscriber<T>, StreamSubscriber<T> {
    // Returns a wrapper that serializes calls to this processor's Subscriber methods
    public final SerializedProcessor<T> serialized() {
        // An already-serialized processor is returned as is, so repeated calls never stack
        // wrappers.
        if (this instanceof SerializedSubscriber) {
            return this;
        }
        return new SerializedSubscriber<>(this);
    }
}
