/*
 * Second step in the location chain: checks whether the location permission is granted. It reads
 * the status from the settings controller and compares it against
 * PackageManager.PERMISSION_GRANTED. It then marks its row fine or solvable. On a grant it sets a
 * location-settings step as child, so analyze continues the chain. Otherwise the row offers an
 * action that requests the permission from the stored activity.
 */
package de.selvavel.bbk.mobile.app.settings.model.helpcenter.location;

import app.analyze.AnalyzeStepViewItem;

import solution.RequestLocationPermissionAction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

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

@Keep
public class LocationPermissionAnalyzeStep extends AbstractAnalyzeStep {

    private static final String TAG = LocationPermissionAnalyzeStep.class.getSimpleName();
    private final Activity activity;
    private final AnalyzeStepViewItem viewItem;
    private final CoronaActions settingsController;
    private final LocationSource locationController;

    LocationPermissionAnalyzeStep(
            final Activity activity,
            final CoronaActions settingsController,
            final LocationSource locationController,
            final Tracker tracker
    ) {
        super(AnalyzeStep.StepCategory.location, tracker);
        this.activity = activity;
        this.settingsController = settingsController;
        this.locationController = locationController;
        // The title is resolved once, from the activity, at construction time.
        this.viewItem = new AnalyzeStepViewItem(activity.getString(TextIds.locationPermissionTitle), getCategory());
    }

    @Override
    public Completable doStep(final BaseItemAdapter<?> adapter, final Context context) {

        return Completable.defer(() -> {

            Logger.verbose(TAG, "analyze location permissions");

            adapter.addItem(viewItem);

            // Any value other than PERMISSION_GRANTED, for example PERMISSION_DENIED (-1), takes
            // the missing-permission branch.
            final int permissionStatus = settingsController.getPermissionStatus(context);
            Logger.verbose(TAG, "has location permissions: " + permissionStatus);

            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                viewItem.setDescription(context.getString(TextIds.locationPermissionGranted));
                viewItem.setStatus(AnalyzeStepViewItem.Status.FINE);
                viewItem.setSolution(null);
                // The next step gets no activity, only the controllers and tracker.
                child = new LocationSettingsAnalyzeStep(settingsController, locationController, tracker);
            } else {
                viewItem.setDescription(context.getString(TextIds.locationPermissionMissing));
                viewItem.setStatus(AnalyzeStepViewItem.Status.SOLVABLE);
                // The request action gets the activity held by this step rather than the context
                // argument passed to doStep.
                viewItem.setSolution(new RequestLocationPermissionAction(tracker, activity));
            }

            return Completable.complete();
        });
    }
}
