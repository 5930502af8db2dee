package de.selvavel.bbk.mobile.app.settings.model.helpcenter;

import android.content.Context;

import androidx.annotation.Keep;

import app.logging.Logger;

import tracking.Tracker;

import app.recycler.BaseItemAdapter;

import gh.b_2;

@Keep
public abstract class AbstractAnalyzeStep implements AnalyzeStep {

    private static final String TAG = AbstractAnalyzeStep.class.getSimpleName();
    /**
     * Starts null and is set only by a subclass's doStep when its check passes, so a failed check
     * ends the chain after this step.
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
    public b_2 analyze(final BaseItemAdapter<?> adapter, final Context context) {
        return doStep(adapter, context)
                .A(ih.a_2.a())
                .l(() -> Logger.debug(TAG, "completed analyze for step " + getClass().getSimpleName()))
                .m(e -> Logger.errorWithCause(TAG, "completed analyze for step " + getClass().getSimpleName(), e))
                .s()
                .f(b_2.k(() -> {
                    // Read inside this lambda, not when analyze is called, because doStep assigns
                    // the child while it runs.
                    if (child != null) {
                        Logger.verbose(TAG, "analyze child: " + child.getClass().getSimpleName());
                        return child.analyze(adapter, context);
                    }
                    return b_2.i();
                }));
    }

    @Override
    public StepCategory getCategory() {
        return category;
    }

    protected abstract b_2 doStep(BaseItemAdapter<?> adapter, Context context);

    /**
     * Only reached through the public constructor, so every step starts with a null child.
     */
    private AbstractAnalyzeStep(AbstractAnalyzeStep child, StepCategory category, Tracker tracker) {
        this.child = child;
        this.category = category;
        this.tracker = tracker;
    }
}
