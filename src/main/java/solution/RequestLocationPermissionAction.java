package solution;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import de.selvavel.bbk.mobile.app.R;

import io.reactivex.Completable;

import tracking.Tracker;

/**
 * Asks the user for the location permission when it is missing. The result arrives in the
 * activity's onRequestPermissionsResult; the help center analyses again when it resumes.
 */
public class RequestLocationPermissionAction implements Solution {

    /**
     * The code the app's location permission requests use (see LocationPermissionManager).
     */
    private static final int REQUEST_LOCATION_PERMISSION = 5434;

    private final Tracker tracker;
    private final Activity activity;

    public RequestLocationPermissionAction(Tracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public String getText() {
        return activity.getString(R.string.permissions_solution);
    }

    @Override
    public Completable execute(Activity activity) {
        return Completable.fromAction(() -> ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        }, REQUEST_LOCATION_PERMISSION));
    }
}
