/*
 * Adapts a Retrofit Call into the reactive type a service method declares. adapt picks a
 * synchronous or asynchronous base Observable of Response and may rewrap it as Result or body
 * values. It then applies the optional scheduler and converts the result according to the first
 * type flag that is set.
 */
package app.rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

final class ResponseCallAdapter<R> implements retrofit2.CallAdapter<R, Object> {
    /**
     * Returned to Retrofit as the type the response body is converted to.
     */
    private final Type responseType;
    @Nullable
    private final Scheduler scheduler;
    private final boolean isAsync;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    ResponseCallAdapter(Type responseType, @Nullable Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    @Override
    public Object adapt(retrofit2.Call<R> call) {
        Observable observable = this.isAsync ? new CallEnqueueObservable<>(call) : new CallExecuteObservable<>(call);
        // isResult wins when both wrapping flags are set; with neither, subscribers receive raw
        // Response objects.
        if (this.isResult) {
            observable = new ResultObservable<>(observable);
        } else if (this.isBody) {
            observable = new BodyObservable<>(observable);
        }

        Scheduler scheduler = this.scheduler;
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }

        // Flags are checked in the order Flowable, Single, Maybe, Completable. For example,
        // isAsync false, isBody true and isSingle true give a Single that executes on the
        // subscribing thread and emits the body; singleOrError fails if no item arrives.
        return this.isFlowable ? observable.toFlowable(io.reactivex.BackpressureStrategy.LATEST) :
                (this.isSingle ? observable.singleOrError() :
                        (this.isMaybe ? observable.singleElement() :
                                (this.isCompletable ? observable.ignoreElements() : io.reactivex.plugins.RxJavaPlugins.onAssembly(observable))));
    }
}
