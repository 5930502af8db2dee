/*
 * Third location step. It asks the location source to check the device location settings and
 * mirrors the outcome in a new row. On completion the row is fine and a Wi-Fi scan step is set as
 * child. On a ResolvableApiException the row offers a resolve action built from that exception. On
 * any other error the row shows the raw error, and analyze then logs the error and moves on.
 */
package de.selvavel.bbk.mobile.app.settings.model.helpcenter.location;

import app.analyze.AnalyzeStepViewItem;

import solution.ResolveLocationSettingsAction;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.android.gms.common.api.ResolvableApiException;

import app.logging.Logger;

import app.recycler.BaseItemAdapter;

import app.resource.ids.TextIds;

import app.dashboard.CoronaActions;

import app.location2.LocationSource;

import tracking.Tracker;

import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AbstractAnalyzeStep;
import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;

import io.reactivex.Completable;

@Keep
public class LocationSettingsAnalyzeStep extends AbstractAnalyzeStep {

    private static final String TAG = LocationSettingsAnalyzeStep.class.getSimpleName();
    private final LocationSource locationController;
    private final CoronaActions settingsController;

    LocationSettingsAnalyzeStep(final CoronaActions settingsController, final LocationSource locationController, final Tracker tracker) {
        super(AnalyzeStep.StepCategory.location, tracker);
        this.locationController = locationController;
        this.settingsController = settingsController;
    }

    @Override
    protected Completable doStep(final BaseItemAdapter<?> adapter, final Context context) {

        return Completable.defer(() -> {

            Logger.verbose(TAG, "analyze location settings");

            // Unlike the earlier steps, this one builds a new row on each run inside the deferred
            // block, so each run adds a separate item.
            final AnalyzeStepViewItem viewItem = new AnalyzeStepViewItem(context.getString(TextIds.locationSettingsTitle), getCategory());
            adapter.addItem(viewItem);

            // The row's final state depends only on how this Completable ends; its error is not
            // caught here, so it reaches analyze.
            return this.locationController.checkLocationSettings2(context)
                    .doOnComplete(() -> {
                        viewItem.setDescription(context.getString(TextIds.locationSettingsFine));
                        viewItem.setStatus(AnalyzeStepViewItem.Status.FINE);
                        viewItem.setSolution(null);
                        viewItem.setError(null);
                        // The child is set only on success, just before doStep completes, so
                        // analyze finds it when it reads child afterwards.
                        child = new LocationWlanSettingsAnalyzeStep(tracker, context);
                    }).doOnError(e -> {
                        viewItem.setDescription(context.getString(TextIds.locationSettingsError));
                        // A ResolvableApiException from Play services carries a resolution, so the
                        // exception itself is handed to the action that resolves it.
                        if (e instanceof ResolvableApiException) {
                            viewItem.setStatus(AnalyzeStepViewItem.Status.SOLVABLE);
                            viewItem.setSolution(new ResolveLocationSettingsAction(e, settingsController, tracker, context));
                        } else {
                            viewItem.setError(e);
                            viewItem.setStatus(AnalyzeStepViewItem.Status.ERROR);
                        }
                    });
        });
    }
}
