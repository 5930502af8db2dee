/*
 * Starts the location diagnostic chain by checking whether location is switched on. The flag comes
 * from the settings controller when the Single is subscribed. The step then adds its row and marks
 * it fine or solvable. When location is on, it sets a permission-check step as child so that
 * analyze continues. When location is off, it clears child so the chain stops with a link to the
 * location settings.
 */
package de.selvavel.bbk.mobile.app.settings.model.helpcenter.location;

import app.analyze.AnalyzeStepViewItem;

import solution.OpenLocationSettingsAction;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import app.logging.Logger;

import app.recycler.BaseItemAdapter;

import app.resource.ids.TextIds;

import app.dashboard.CoronaActions;

import app.location2.LocationSource;

import tracking.Tracker;

import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AbstractAnalyzeStep;
import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;

import io.reactivex.Completable;
import io.reactivex.Single;

@Keep
public class LocationEnabledAnalyzeStep extends AbstractAnalyzeStep {

    public static final String TAG = LocationEnabledAnalyzeStep.class.getSimpleName();

    private final Activity activity;
    private final CoronaActions settingsController;
    private final LocationSource locationController;
    /**
     * Kept for the step's lifetime and added to the adapter on every run, then updated in place.
     */
    private final AnalyzeStepViewItem viewItem;

    public LocationEnabledAnalyzeStep(final Activity activity, final CoronaActions settingsController, final LocationSource locationController, final Tracker tracker) {
        super(AnalyzeStep.StepCategory.location, tracker);
        this.activity = activity;
        this.viewItem = new AnalyzeStepViewItem(activity.getString(TextIds.locationEnabledTitle), getCategory());
        this.settingsController = settingsController;
        this.locationController = locationController;
    }

    @Override
    public Completable doStep(final BaseItemAdapter<?> adapter, final Context context) {

        // Deferred so isLocationEnabled is read at each subscription rather than once when the
        // chain is built.
        return Single.defer(() -> {
            Logger.verbose(TAG, "analyze location enabled");
            return Single.just(settingsController.isLocationEnabled());
        }).flatMapCompletable(locationEnabled -> {
            adapter.addItem(viewItem);

            Logger.verbose(TAG, "is location enabled: " + locationEnabled);

            if (locationEnabled) {
                viewItem.setDescription(activity.getString(TextIds.locationEnabledFine));
                viewItem.setStatus(AnalyzeStepViewItem.Status.FINE);
                viewItem.setSolution(null);
                // A fresh permission step is built on each run and receives the same controllers
                // and tracker.
                child = new LocationPermissionAnalyzeStep(activity, settingsController, locationController, tracker);
            } else {
                viewItem.setDescription(activity.getString(TextIds.locationDisabled));
                viewItem.setStatus(AnalyzeStepViewItem.Status.SOLVABLE);
                viewItem.setSolution(new OpenLocationSettingsAction(tracker, context.getResources()));
                // Cleared so that a later run with location off does not reuse a child built
                // during an earlier run when location was on.
                child = null;
            }

            return Completable.complete();
        });
    }
}
