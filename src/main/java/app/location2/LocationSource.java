package app.location2;

import android.content.Context;
import android.location.Location;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Implementations read permission state themselves; the settings and update methods assume
 * permission is already granted.
 */
public interface LocationSource {

    //Checks whether the location permission state allows location access in the current app lifecycle state
    boolean isLocationEnabled(Context context);

    //checks the location settings via play services
    //make sure that the necessary location permission is granted
    io.reactivex.Completable checkLocationSettings2(Context context);

    //returns a single current location with high accuracy
    // make sure to request the location permission prior to calling the method
    Single<Location> requestLocationUpdate2(Context context);

    //returns the last known location that is cached by google play service
    // if the cache does not contain any location the complete is invoked
    Maybe<Location> getLastLocation(Context context);
}
