/*
 * RxJava retryWhen handler that waits linearly longer before each retry and gives up after a set
 * number of errors by passing the last error on.
 */
package retry;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import io.reactivex.Flowable;

public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {


    private final int maxRetries;
    private final int delayMillis;
    private int attempts;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.attempts = 0;
    }

    private Flowable<?> delayRetry(Throwable error) throws Exception {
        this.attempts++;
        // attempts counts errors over the object's whole lifetime. With maxRetries 3 and
        // delayMillis 500, the waits are 500 ms and then 1000 ms, and the third error is passed
        // on.
        if (attempts < maxRetries) {
            return Flowable.timer((long) delayMillis * attempts, TimeUnit.MILLISECONDS);
        }

        return Flowable.error(error);
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(this::delayRetry);
    }
}
