package app.reactive;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscriber;

public abstract class SerializedProcessor<T> extends Flowable<T> implements Subscriber<T>, FlowableSubscriber<T> {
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
