/*
 * Wraps the fused location provider and the location settings check in RxJava types, with a
 * permission status from CoronaActions deciding whether a dialog runs first. isLocationEnabled
 * reads that status, and requestLocationUpdate2 uses it to choose between asking for a location
 * directly and running buildLocationDialog before the request. requestSingleLocation registers an
 * update callback, takes the first result and then unregisters. getLastLocation reads the
 * provider's cached location instead. The shared timeoutMillis caps the request's duration and
 * both of its timeouts.
 */
package app.location2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.RuntimeExecutionException;

import app.dashboard.CoronaActions;
import app.logging.Logger;

import de.selvavel.bbk.mobile.app.settings.exception.LocationNotAvailableException;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import io.reactivex.CompletableEmitter;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.tasks.Task;

public class FusedLocationSource
        implements LocationSource {
    private static final String TAG = "k";

    /**
     * Created once in the constructor; the same client must both add and remove the update
     * callback, or removeLocationUpdates would not find it.
     */
    private final com.google.android.gms.location.FusedLocationProviderClient fusedClient;
    /**
     * Supplies the permission status read before every request and the Completable that shows the
     * location dialog.
     */
    private final CoronaActions locationState;

    /**
     * 30 000 ms, used three ways: the LocationRequest duration, the inner timeout in
     * requestSingleLocation and the outer timeout in requestUpdates.
     */
    private int timeoutMillis = 30 * 1000;

    public FusedLocationSource(CoronaActions localStorage, Context context) {
        this.locationState = localStorage;
        this.fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public boolean isLocationEnabled(Context context) {
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 (Q) on, while ProcessLifecycleOwner.get().getLifecycle().getCurrentState() is CREATED or RESUMED, status 0 or 1
            // counts as granted; in any other state only 0 does.
            granted = ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.CREATED ||
                    ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.RESUMED
                    ? locationState.getPermissionStatus(context) == 0 ||
                    locationState.getPermissionStatus(context) == 1
                    : locationState.getPermissionStatus(context) == 0;
        } else {
            // Below API 29 the process lifecycle state is not consulted, so only status 0 counts.
            granted = locationState.getPermissionStatus(context) == 0;
        }
        return granted;
    }

    /*
     * checks whether the location settings are satisfied.
     * The location permission is required.
     * */
    @Override
    public io.reactivex.Completable checkLocationSettings2(Context context) {
        // Completable.create runs checkSettings once per subscription, so each subscriber starts
        // its own settings check.
        return io.reactivex.Completable.create(source -> checkSettings(context, source));
    }

    private void checkSettings(Context context, CompletableEmitter source) throws Exception {
        Logger.verbose(TAG, "checkLocationSettings()");
        LocationRequest request = buildLocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);
        // The settings check is built from the same LocationRequest used for updates, so it tests
        // the requirements the later request will have; the emitter finishes only when the Task
        // listener fires.
        LocationServices.getSettingsClient(context).checkLocationSettings(builder.build()).addOnCompleteListener(t -> onSettingsResult(source, t));
    }

    private static void onSettingsResult(CompletableEmitter source, Task<com.google.android.gms.location.LocationSettingsResponse> t) {
        try {
            Logger.verbose(TAG, "location settings completed");
            // getResult(ApiException.class) rethrows a failed check as ApiException, which the
            // catch below passes to onError.
            com.google.android.gms.location.LocationSettingsResponse response = (com.google.android.gms.location.LocationSettingsResponse) t.getResult(ApiException.class);
            // The settings states are only logged; completion does not depend on them, including
            // when they are null.
            if (response.getLocationSettingsStates() != null) {
                Logger.verbose(TAG, "gps: " + response.getLocationSettingsStates().isGpsUsable());
                Logger.verbose(TAG, "network: " + response.getLocationSettingsStates().isNetworkLocationUsable());
            }
            source.onComplete();
        } catch (ApiException e) {
            source.onError(e);
        }
    }


    /*
     * the first location from the update callback is emitted,
     * then the callback is removed again.
     */
    @SuppressLint("MissingPermission")
    @Override
    public Single<Location> requestLocationUpdate2(Context context) {
        // Deferred so the permission status and the enabled check are read at subscription time,
        // not when the Single is built.
        return Single.defer(() -> requestUpdates(context));
    }

    private SingleSource requestUpdates(Context context) throws Exception {

        Logger.verbose(TAG, "requestLocationUpdate()");
        // Status 2, or location not enabled, shows the dialog first and then requests. Both
        // branches add a second timeout of timeoutMillis around the request, so the time the user
        // spends in the dialog does not count.
        if (locationState.getPermissionStatus(context) != 2 && isLocationEnabled(context)) {
            return requestSingleLocation().timeout(timeoutMillis, TimeUnit.MILLISECONDS);
        } else {
            // If the dialog Completable fails, its error reaches the subscriber and the location
            // request is never subscribed.
            return locationState.buildLocationDialog()
                    .andThen(Single.defer(this::requestSingleLocation)
                            .timeout(timeoutMillis, TimeUnit.MILLISECONDS));
        }
    }

    /**
     * Interval 0 with high accuracy and no waiting for an accurate fix, and a duration of
     * timeoutMillis, so the provider stops the updates on its own after 30 s even if nothing
     * removes the callback.
     */
    private LocationRequest buildLocationRequest() {
        LocationRequest.Builder builder =
                new LocationRequest
                        .Builder(0)
                        .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                        .setWaitForAccurateLocation(false)
                        .setDurationMillis(timeoutMillis);
        return builder.build();
    }

    /*
     * always returns the latest location from the location cache (no updates)
     * completes without a value if no location is cached
     *
     * never requests any gps updates, ensure that the permission is granted
     * */
    @Override
    public Maybe<Location> getLastLocation(Context context) {
        // Deferred for the same reason as requestLocationUpdate2; only status 2 leads to the
        // dialog here, and isLocationEnabled is not checked.
        return Maybe.defer(() -> lastLocation(context));
    }

    private MaybeSource lastLocation(Context context) throws Exception {
        Logger.verbose(TAG, "requestLastLocation()");
        if (locationState.getPermissionStatus(context) == 2) {
            return locationState
                    .buildLocationDialog()
                    .andThen(Maybe.defer(this::lastLocationSingle));
        } else {
            return lastLocationSingle();
        }
    }

    @SuppressLint("MissingPermission")
    private Maybe<Location> lastLocationSingle() {
        // Maybe.create asks the client afresh on each subscription; nothing is cached in this
        // class.
        return Maybe.create(this::fetchLastLocation);
    }

    private void fetchLastLocation(MaybeEmitter emitter) throws Exception {
        fusedClient.getLastLocation().addOnCompleteListener(task -> onLastLocation(emitter, task));
    }

    private static void onLastLocation(MaybeEmitter emitter, Task task) {
        try {
            // getResult() without an exception class throws RuntimeExecutionException when the
            // task failed, which the catch below forwards to onError.
            Location location = (Location) task.getResult();
            if (location != null) {
                Logger.info(TAG, "last location found");
                emitter.onSuccess(location);
            } else {
                Logger.info(TAG, "no last location found");
            }
            // After onSuccess a Maybe ignores this onComplete, so it only takes effect for a null
            // result, where the Maybe finishes empty.
            emitter.onComplete();
        } catch (RuntimeExecutionException e) {
            Logger.exception(TAG, e);
            emitter.onError(e);
        }
    }

    /**
     * Runs no permission or dialog checks of its own; requestUpdates calls it only after those
     * checks.
     */
    public Single<Location> requestSingleLocation() {
        return Single.create(new SingleOnSubscribe<Location>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void subscribe(SingleEmitter<Location> e) {
                        Logger.verbose(TAG, "requestLocation()");
                        LocationCallback callback = new LocationCallback() {
                            @Override
                            public void onLocationResult(LocationResult r) {
                                // Removed inside the first callback so just one result is
                                // delivered; any later callback would call onSuccess again, which
                                // a Single ignores.
                                fusedClient.removeLocationUpdates(this);
                                e.onSuccess(r.getLastLocation());
                            }
                        };
                        // Registered before the request starts so that disposal, including by the
                        // timeout below, also removes the callback.
                        e.setCancellable(() -> fusedClient.removeLocationUpdates(callback));
                        // Callbacks arrive on the main looper, so onLocationResult and the removal
                        // run on the main thread.
                        fusedClient.requestLocationUpdates(buildLocationRequest(), callback, Looper.getMainLooper());
                    }
                })
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS, Single.error(new LocationNotAvailableException()));
    }
}
