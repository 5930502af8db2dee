/*
 * Gets device locations from Google Play services location APIs, either through Rx types or
 * through older callback methods kept alongside them. The Rx path defers each request to
 * subscription, asks SettingsController for permission when it is missing, checks location
 * settings, then fetches a fresh fix or the last known one under a timeout. The deprecated path
 * depends on a GoogleApiClient whose connection is driven by connect, onResume and onPause; a
 * request that fails before the client is ready is stored and replayed from onConnected. Settings
 * and connection failures on that path reach the ErrorListener given to setErrorListener.
 */
package de.selvavel.bbk.mobile.app.settings.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.settings.controller.SettingsController;
import de.selvavel.bbk.mobile.app.settings.exception.LocationNotAvailableException;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.concurrent.TimeUnit;

public class LocationControllerImpl implements LocationController {

    private static final String TAG = LocationControllerImpl.class
            .getSimpleName();

    /**
     * Fixed overall limit in milliseconds for requestLocationUpdate(); setTimeout does not change
     * it.
     */
    private final int TIMEOUT_LOCATION_UPDATE = 5000;

    private final SettingsController settingsController;
    private final Context context;
    @Deprecated
    private final FusedLocationProviderClient locationClient;
    @Deprecated
    private final SettingsClient settingsClient;

    /**
     * Milliseconds, default 15000; used as the expiration of every LocationRequest built here and
     * as the timeout of requestLastLocation.
     */
    private int timeout = 15000;

    @Deprecated
    public LocationControllerImpl(SettingsController settingsController, Context context) {
        // Obtains both clients from LocationServices for the given context and hands them to the
        // constructor that stores them.
        this(settingsController, LocationServices.getFusedLocationProviderClient(context),
                LocationServices.getSettingsClient(context), context);
    }

    @Deprecated
    public LocationControllerImpl(SettingsController settingsController, FusedLocationProviderClient locationClient, SettingsClient settingsClient, Context context) {
        // Guards retryCallback, which is written when requestSingleLocationUpdate fails and read in onConnected.
        lock = new Object();
        // googleCallbacks and googleFailedListener are field initializers, which run before this
        // constructor body, so the builder receives non-null listeners. The client is only built
        // here; connect or onResume starts the connection.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(googleCallbacks)
                    .addOnConnectionFailedListener(googleFailedListener)
                    .addApi(LocationServices.API)
                    .build();
        }
        this.settingsController = settingsController;
        this.locationClient = locationClient;
        this.settingsClient = settingsClient;
        this.context = context;
    }

    /**
     * Builds a low-power request for exactly one update that expires after the current timeout;
     * after setTimeout(3000), for example, the request expires after 3000 ms. Each call reads
     * timeout anew, so a change applies only to requests built afterwards.
     */
    private LocationRequest createLocationRequest() {
        final LocationRequest locationRequest = new LocationRequest();

        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setNumUpdates(1);
        locationRequest.setExpirationDuration(timeout);

        return locationRequest;
    }

    @Deprecated
    private void checkLocationSettingsAsync() {
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(
                createLocationRequest());

        // The result arrives asynchronously in resultCallback, which reports only failure codes to
        // the ErrorListener.
        final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient, builder.build());

        result.setResultCallback(resultCallback);
    }

    //region <DeprecatedListeners>
    @Deprecated
    private GoogleApiClient mGoogleApiClient;

    /**
     * Holds at most one callback whose request failed before the client was ready; a later failure
     * overwrites it.
     */
    private LocationCallback retryCallback;

    @Override
    @Deprecated
    public void requestLocationUpdate(final LocationCallback locationCallback) {
        // Without permission, the request is retried from permissionGrant, which re-enters this
        // method and so checks permission again; denial only notifies the ErrorListener, if one is
        // set.
        if (!settingsController.hasMyLocationPermissions()) {

            settingsController.requestMyLocationPermissionsAsync(new SettingsController.PermissionCallback() {

                @Override
                public void permissionGrant() {
                    Log.i(TAG, "permissionGrant()");
                    requestLocationUpdate(locationCallback);
                }

                @Override
                public void permissionDeny() {
                    Log.i(TAG, "permissionDeny()");
                    if (errorListener != null) {
                        errorListener.onLocationSettingsError();
                    }
                }

            });

        } else {
            // The settings check and the update request start together; the update does not wait
            // for the settings result.
            checkLocationSettingsAsync();
            requestSingleLocationUpdate(locationCallback);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public Single<Location> requestLocationUpdate() {
        // Deferring makes the permission check run at each subscription rather than when this
        // Single is created.
        return Single.defer(() -> {
            Log.v(TAG, "requestLocationUpdate()");
            if (!settingsController.hasMyLocationPermissions()) {

                // Each stage must complete before the next starts, and any error ends the chain.
                // The 5000 ms timeout starts once the permission is granted, so the time the user
                // spends in the permission dialog does not count.
                return settingsController.requestMyLocationPermission()
                        .andThen(requestLocationSettings()
                                .andThen(requestLocationFromDevice())
                                .timeout(TIMEOUT_LOCATION_UPDATE, TimeUnit.MILLISECONDS));
            } else {
                //if already granted permissions start location request
                return requestLocationSettings()
                        .andThen(requestLocationFromDevice())
                        .timeout(TIMEOUT_LOCATION_UPDATE, TimeUnit.MILLISECONDS);
            }

        });
    }

    @Override
    public Completable requestLocationSettings() {
        return Completable.create(emitter -> {
            Log.v(TAG, "requestLocationSettings()");
            LocationRequest locationRequest = createLocationRequest();

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            LocationServices.getSettingsClient(context).checkLocationSettings(builder.build()).addOnCompleteListener(task -> {
                try {
                    Log.v(TAG, "location settings completed");
                    // getResult throws ApiException when the settings check failed, for example
                    // when settings need a change; that error ends the Rx chain before any device
                    // request is made.
                    LocationSettingsResponse settingsResponse = task.getResult(ApiException.class);
                    Log.v(TAG, "gps: " + settingsResponse.getLocationSettingsStates().isGpsUsable());
                    Log.v(TAG, "network: " + settingsResponse.getLocationSettingsStates().isNetworkLocationUsable());
                    emitter.onComplete();
                } catch (ApiException e) {
                    emitter.onError(e);
                }
            });

        });
    }

    /**
     * Emits the last location of a one-shot request's result, or LocationNotAvailableException
     * when the result is null.
     */
    private Single<Location> requestLocationFromDevice() {
        return Single.create(new SingleOnSubscribe<Location>() {
            @SuppressLint("MissingPermission")
            @Override
            public void subscribe(SingleEmitter<Location> emitter) {
                Log.e(TAG, "requestLocationFromDevice()");
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
                final com.google.android.gms.location.LocationCallback callback = new com.google.android.gms.location.LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        // Unregistering before emitting ends the request as soon as a result
                        // arrives.
                        fusedLocationProviderClient.removeLocationUpdates(this);
                        if (locationResult == null) {
                            emitter.onError(new LocationNotAvailableException());
                        } else {
                            emitter.onSuccess(locationResult.getLastLocation());
                        }
                    }
                };
                fusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), callback, null);
                // Disposal, such as the 5000 ms timeout firing, unregisters the callback so the
                // request does not outlive its subscriber.
                emitter.setCancellable(() -> fusedLocationProviderClient.removeLocationUpdates(callback));
            }
        });
    }

    @Override
    public Maybe<Location> requestLastLocation() {
        // Same sequence as requestLocationUpdate(), but reads the cached location and uses the
        // configurable timeout, read at subscription time.
        return Maybe.defer(() -> {
            Log.v(TAG, "requestLastLocation()");
            if (!settingsController.hasMyLocationPermissions()) {

                return settingsController.requestMyLocationPermission()
                        .andThen(requestLocationSettings()
                                .andThen(requestLastLocationFromDevice())
                                .timeout(timeout, TimeUnit.MILLISECONDS));
            } else {
                //if already granted permissions start location request
                return requestLocationSettings().andThen(requestLastLocationFromDevice())
                        .timeout(timeout, TimeUnit.MILLISECONDS);
            }

        });
    }

    @SuppressLint("MissingPermission")
    public Maybe<Location> requestLastLocationFromDevice() {
        return Maybe.create(emitter -> {
            Log.e(TAG, "requestLastLocationFromDevice()");
            LocationServices.getFusedLocationProviderClient(context)
                    .getLastLocation()
                    .addOnCompleteListener((task) -> {
                        if (!task.isSuccessful()) {
                            emitter.onError(task.getException());
                            return;
                        }
                        final Location result = task.getResult();
                        if (result != null) {
                            Log.i(TAG, "last location found");
                            emitter.onSuccess(result);
                        } else {
                            Log.i(TAG, "no last location found");
                        }
                        emitter.onComplete();
                    });
        });
    }

    @Deprecated
    private void requestSingleLocationUpdate(final LocationCallback locationCallback) {
        try {
            // The listener runs on the main looper and removes itself before forwarding, so the
            // callback receives one location per request.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    createLocationRequest(), new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            try {
                                LocationServices.FusedLocationApi.removeLocationUpdates(
                                        mGoogleApiClient, this);
                            } catch (IllegalStateException e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                            locationCallback.onLocationChanged(location);
                        }
                    }, Looper.getMainLooper()
            );
        } catch (IllegalStateException e) {
            // Both the IllegalStateException and SecurityException branches store the callback
            // under the lock so onConnected can replay the whole request later.
            synchronized (lock) {
                Log.w(TAG, e.getMessage());
                retryCallback = locationCallback;
            }
        } catch (SecurityException e) {
            synchronized (lock) {
                Log.w(TAG, e.getMessage());
                retryCallback = locationCallback;
            }
        }
    }

    @Deprecated
    private ErrorListener errorListener;

    //region <mGoogleApiClient>
    private GoogleApiClient.ConnectionCallbacks googleCallbacks = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(@Nullable Bundle bundle) {

            // Replays a request that failed before connection, then clears the slot so a later
            // reconnect does not repeat it.
            synchronized (lock) {
                if (retryCallback != null) {
                    requestLocationUpdate(retryCallback);
                }

                retryCallback = null;
            }

        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.e(TAG, "onConnectionSuspended()");
        }
    };
    private ResultCallback<LocationSettingsResult> resultCallback = new ResultCallback<LocationSettingsResult>() {

        @Override
        public void onResult(@NonNull LocationSettingsResult result) {

            final Status status = result.getStatus();
            Log.v(TAG, "onActivityResult() " + status.toString());

            // Only these two codes are reported; success and any other code are ignored.
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    if (errorListener != null) {
                        errorListener.onLocationSettingsResolution(status);
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    if (errorListener != null) {
                        errorListener.onLocationSettingsError();
                    }
                    break;
            }
        }
    };
    private GoogleApiClient.OnConnectionFailedListener googleFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            Log.e(TAG, "onConnectionFailed() " + connectionResult.getErrorMessage());
            if (errorListener != null) {
                errorListener.onConnectionFailed(connectionResult);
            }
        }
    };

    /**
     * Created in the constructor, before any request can touch retryCallback.
     */
    @Deprecated
    private Object lock;

    @Override
    @Deprecated
    public void connect() {
        // The outcome arrives in googleCallbacks on success or googleFailedListener on failure.
        mGoogleApiClient.connect();
    }

    @Override
    public void setTimeout(int timeout) {
        // Affects requests built or subscribed after this call, not ones already running.
        this.timeout = timeout;
    }

    //endregion

    @Override
    @Deprecated
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    @Deprecated
    public void onResume() {
        // Pairs with onPause: deprecated requests reach the client only while it is connected
        // between these calls, otherwise they wait in retryCallback.
        connect();
    }

    @Override
    @Deprecated
    public void onPause() {
        // After this, deprecated requests fail until the next connect and are stored for replay.
        mGoogleApiClient.disconnect();
    }
    //endregion
}
