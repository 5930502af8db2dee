package de.selvavel.bbk.mobile.app.settings.model.helpcenter;

import android.content.Context;

import app.recycler.BaseItemAdapter;

import io.reactivex.Completable;

/**
 * One check of the help center's problem analysis. A step adds its result rows to the adapter and
 * may start further steps of its category.
 */
public interface AnalyzeStep {

    /**
     * Runs the check (and the steps it leads to), writing the results into the adapter.
     */
    Completable analyze(BaseItemAdapter<?> adapter, Context context);

    StepCategory getCategory();

    /**
     * Group a step belongs to: general checks (network) and the location chain.
     */
    enum StepCategory {
        general,
        location
    }
}
