/*
 * Checks network reachability as the first general diagnostic. It adds its row to the adapter,
 * then subscribes to the push controller's ping. It fills the row as fine on completion, as
 * solvable on an unknown host, or as an error otherwise. doStep never assigns child, so with the
 * base class the chain stops here.
 */
package de.selvavel.bbk.mobile.app.settings.model.helpcenter;

import app.analyze.AnalyzeStepViewItem;

import solution.OpenNetworkSettingsAction;

import android.content.Context;

import androidx.annotation.Keep;

import app.logging.Logger;

import app.recycler.BaseItemAdapter;

import app.resource.ids.TextIds;

import tracking.Tracker;

import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import io.reactivex.Completable;

import java.net.UnknownHostException;

@Keep
public class NetworkAnalyzeStep extends AbstractAnalyzeStep {

    private static final String TAG = NetworkAnalyzeStep.class.getSimpleName();
    /**
     * Created once in the constructor, so repeated runs update the same row object.
     */
    private final AnalyzeStepViewItem viewItem;
    private final PushController pushController;

    public NetworkAnalyzeStep(final PushController pushController, final Tracker tracker, final Context context) {
        super(StepCategory.general, tracker);
        this.pushController = pushController;
        this.viewItem = new AnalyzeStepViewItem(context.getString(TextIds.networkCheckTitle), getCategory());
    }

    @Override
    public Completable doStep(final BaseItemAdapter<?> adapter, final Context context) {
        // The row is added before the ping starts, so it is listed even when the ping fails.
        return Completable.defer(() -> {
            Logger.verbose(TAG, "analyze network connection");
            adapter.addItem(viewItem);
            return Completable.complete();
        }).andThen(Completable.defer(pushController::ping))
                .doOnComplete(() -> {
                    viewItem.setDescription(context.getString(TextIds.networkCheckFine));
                    viewItem.setStatus(AnalyzeStepViewItem.Status.FINE);
                    viewItem.setSolution(null);
                })
                .doOnError(e -> {
                    viewItem.setDescription(context.getString(TextIds.networkCheckError));
                    // A failed DNS lookup is treated as fixable by opening the network settings;
                    // any other failure is shown as a raw error.
                    if (e instanceof UnknownHostException) {
                        viewItem.setStatus(AnalyzeStepViewItem.Status.SOLVABLE);
                        viewItem.setSolution(new OpenNetworkSettingsAction(tracker, context));
                    } else {
                        viewItem.setStatus(AnalyzeStepViewItem.Status.ERROR);
                        viewItem.setError(e);
                    }
                });
    }
}
