package app.rx.internal;

/**
 * Subscribe a CompletableObserver to an Publisher and ignore all values
 * it generates.
 */
public final class CompletableFromPublisher<T> extends io.reactivex.Completable {

    final org.reactivestreams.Publisher<T> publisher;

    public CompletableFromPublisher(org.reactivestreams.Publisher<T> flowable) {
        this.publisher = flowable;
    }

    @Override
    protected void subscribeActual(io.reactivex.CompletableObserver observer) {
        publisher.subscribe(new PublisherSubscriber<T>(observer));
    }

    /**
     * Bridges the Publisher's Subscription to the Disposable that the observer expects. Terminal
     * signals pass straight through.
     */
    static final class PublisherSubscriber<T> implements io.reactivex.FlowableSubscriber<T>, io.reactivex.disposables.Disposable {
        final io.reactivex.CompletableObserver downstream;

        /**
         * A plain field; it stays null until onSubscribe stores the Subscription.
         */
        org.reactivestreams.Subscription subscription;

        PublisherSubscriber(io.reactivex.CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void dispose() {
            // Downstream only gets this Disposable after the field is set, so a dispose from
            // downstream finds a real Subscription to cancel. The CANCELLED sentinel then marks
            // the state for isDisposed.
            subscription.cancel();
            subscription = io.reactivex.internal.subscriptions.SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == io.reactivex.internal.subscriptions.SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(org.reactivestreams.Subscription subscription) {
            // validate refuses a second Subscription when one is already stored, cancelling the
            // new one.
            if (io.reactivex.internal.subscriptions.SubscriptionHelper.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                // Downstream receives the Disposable before request, so it can dispose before any
                // item or terminal signal is triggered.
                downstream.onSubscribe(this);
                // Long.MAX_VALUE asks for an unbounded number of items, so the publisher is never
                // held back while values are ignored.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T value) {

        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
