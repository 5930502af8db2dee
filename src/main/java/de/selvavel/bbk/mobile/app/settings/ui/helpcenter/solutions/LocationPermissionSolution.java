/*
 * Help center solution that asks for the location permission. execute records the tracker event at
 * once. Building the permission request is deferred until subscription. The request is then
 * subscribed on the Android main thread, its outcome is logged, and any error becomes normal
 * completion, so subscribers only ever see success.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.solutions;

import android.app.Activity;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.settings.R;
import de.selvavel.bbk.mobile.app.settings.controller.SettingsController;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Solution class for the grant of the location permission.
 */
public class LocationPermissionSolution extends AbstractSolution {

    public final static String TAG = LocationPermissionSolution.class.getSimpleName();
    private final SettingsController settingsController;
    private final Activity activity;

    /**
     * Constructor.
     *
     * @param settingsController SettingsController instance
     * @param tracker            Tracker instance
     * @param activity           Activity instance
     */
    public LocationPermissionSolution(SettingsController settingsController, Tracker tracker, Activity activity) {
        // Resources come from the activity, which is also kept because the permission request
        // needs it.
        super(tracker, activity.getResources());
        this.activity = activity;
        this.settingsController = settingsController;
    }

    @Override
    public Completable execute() {
        trackExecution();
        // defer calls requestMyLocationPermission again for each subscription, not when execute is
        // called.
        return Completable.defer(() -> {
            Log.e(TAG, "execute solution for grand permission");

            // subscribeOn moves the subscription, and so the start of the request, onto the main
            // thread. onErrorComplete drops the error once doOnError has logged it, so a denied or
            // failed request still completes.
            return settingsController
                    .requestMyLocationPermission(activity)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> Log.e(TAG,"execution finished"))
                    .doOnError(e -> Log.e(TAG,"execution finished", e))
                    .onErrorComplete();


        });
    }


    @Override
    protected int getDescriptionId() {
        // AbstractSolution.getDescription resolves this id into the solution's description text.
        return R.string.permissions_solution;
    }
}
