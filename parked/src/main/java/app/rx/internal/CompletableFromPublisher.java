package app.rx.internal;

/**
 * Subscribe a CompletableObserver to an Publisher and ignore all values
 * it generates.
 */
public final class CompletableFromPublisher<T> extends gh.b_2 {

    final wk.a_2<T> publisher;

    public CompletableFromPublisher(wk.a_2<T> flowable) {
        this.publisher = flowable;
    }

    @Override
    protected void z(gh.d_2 observer) {
        publisher.c(new PublisherSubscriber<T>(observer));
    }

    static final class PublisherSubscriber<T> implements gh.h_2<T>, jh.b_2 {
        final gh.d_2 downstream;

        /**
         * Null until e() accepts a subscription. Set to CANCELLED on dispose.
         */
        wk.c_2 subscription;

        PublisherSubscriber(gh.d_2 observer) {
            this.downstream = observer;
        }

        @Override
        public void dispose() {
            subscription.cancel();
            // isDisposed compares against CANCELLED, so this assignment is what marks disposal.
            subscription = zh.f_2.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == zh.f_2.CANCELLED;
        }

        @Override
        public void e(wk.c_2 subscription) {
            if (zh.f_2.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                downstream.d(this);
                // Requests Long.MAX_VALUE so the source is never held back, since values are
                // dropped anyway.
                subscription.request(Long.MAX_VALUE);
            }
        }

        /**
         * Values are dropped; only terminal signals are relayed.
         */
        @Override
        public void f(T value) {

        }

        @Override
        public void b() {
            downstream.b();
        }

        @Override
        public void a(Throwable e) {
            downstream.a(e);
        }
    }
}
