/*
 * Runs a chain of diagnostic steps, one after another. Each step's analyze runs the subclass
 * doStep, logs and drops any error from it, and then runs whatever child step is set at that
 * moment. Subclasses assign the protected child field inside doStep when their check passes, so
 * the chain grows step by step at run time. The public constructor always starts a step with no
 * child.
 */
package de.selvavel.bbk.mobile.app.settings.model.helpcenter;

import android.content.Context;

import androidx.annotation.Keep;

import app.logging.Logger;

import tracking.Tracker;

import app.recycler.BaseItemAdapter;

import io.reactivex.Completable;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Keep
public abstract class AbstractAnalyzeStep implements AnalyzeStep {

    private static final String TAG = AbstractAnalyzeStep.class.getSimpleName();
    /**
     * Set by subclasses during doStep and read by analyze only after doStep completes; null means
     * the chain ends after this step.
     */
    protected AbstractAnalyzeStep child;
    protected final Tracker tracker;
    protected final StepCategory category;

    public AbstractAnalyzeStep(StepCategory category, Tracker tracker) {
        this(null, category, tracker);
    }

    /**
     * Runs this step on the main thread and then the child step, if this step has set one.
     * Errors of this step are logged and do not stop the chain.
     */
    @Override
    public Completable analyze(final BaseItemAdapter<?> adapter, final Context context) {
        return doStep(adapter, context)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> Logger.debug(TAG, "completed analyze for step " + getClass().getSimpleName()))
                .doOnError(e -> Logger.errorWithCause(TAG, "completed analyze for step " + getClass().getSimpleName(), e))
                .onErrorComplete()
                .andThen(Completable.defer(() -> {
                    if (child != null) {
                        Logger.verbose(TAG, "analyze child: " + child.getClass().getSimpleName());
                        return child.analyze(adapter, context);
                    }
                    return Completable.complete();
                }));
    }

    @Override
    public StepCategory getCategory() {
        return category;
    }

    protected abstract Completable doStep(BaseItemAdapter<?> adapter, Context context);

    /**
     * Only the public constructor calls this, and it always passes null, so a child exists only if
     * doStep assigns one.
     */
    private AbstractAnalyzeStep(AbstractAnalyzeStep child, StepCategory category, Tracker tracker) {
        this.child = child;
        this.category = category;
        this.tracker = tracker;
    }
}
