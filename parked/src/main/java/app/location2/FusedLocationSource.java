package app.location2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.x_2;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.RuntimeExecutionException;

import app.dashboard.CoronaActions;
import app.logging.Logger;

import de.selvavel.bbk.mobile.app.settings.exception.LocationNotAvailableException;

import app.location.e_2;
import app.location.f_2;
import app.location.g_2;

import gh.c_2;
import gh.i_2;
import gh.j_2;
import gh.m_2;
import gh.r_2;
import gh.s_2;
import gh.u_2;
import gh.v_2;

import java.util.concurrent.TimeUnit;

import n7.h_2;

public class FusedLocationSource
        implements LocationSource {
    private static final String TAG = "k";

    private final f7.b_2 fusedClient;
    private final CoronaActions locationState;

    /**
     * 30 * 1000 = 30000 ms. This one value is passed to the request builder and to every timeout
     * in this class.
     */
    private int timeoutMillis = 30 * 1000;

    public FusedLocationSource(CoronaActions localStorage, Context context) {
        this.locationState = localStorage;
        this.fusedClient = f_2.a(context);
    }

    @Override
    public boolean isLocationEnabled(Context context) {
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 (Q) on, while x_2.o().a().b() is CREATED or RESUMED, status 0 or 1
            // counts as granted; in any other state only 0 does.
            granted = x_2.o().a().b() == androidx.lifecycle.h_2.b_2.CREATED ||
                    x_2.o().a().b() == androidx.lifecycle.h_2.b_2.RESUMED
                    ? locationState.getPermissionStatus(context) == 0 ||
                    locationState.getPermissionStatus(context) == 1
                    : locationState.getPermissionStatus(context) == 0;
        } else {
            // Below Q, only status 0 counts as granted.
            granted = locationState.getPermissionStatus(context) == 0;
        }
        return granted;
    }

    /*
     * checks whether the location settings are satisfied.
     * The location permission is required.
     * */
    @Override
    public gh.b_2 checkLocationSettings2(Context context) {
        return gh.b_2.j(source -> checkSettings(context, source));
    }

    private void checkSettings(Context context, c_2 source) throws Exception {
        Logger.verbose(TAG, "checkLocationSettings()");
        LocationRequest request = buildLocationRequest();
        g_2.a_2 builder = new g_2.a_2().a(request);
        f_2.b(context).a(builder.b()).c(t -> onSettingsResult(source, t));
    }

    private static void onSettingsResult(c_2 source, h_2 t) {
        try {
            Logger.verbose(TAG, "location settings completed");
            // m(ApiException.class) rethrows an ApiException, which fails the source; otherwise it
            // completes even when response.b() is null.
            f7.h_2 response = (f7.h_2) t.m(ApiException.class);
            if (response.b() != null) {
                Logger.verbose(TAG, "gps: " + response.b().e());
                Logger.verbose(TAG, "network: " + response.b().i());
            }
            source.b();
        } catch (ApiException e) {
            source.a(e);
        }
    }


    /*
     * the first location from the update callback is emitted,
     * then the callback is removed again.
     */
    @SuppressLint("MissingPermission")
    @Override
    public r_2<Location> requestLocationUpdate2(Context context) {
        return r_2.i(() -> requestUpdates(context));
    }

    private v_2 requestUpdates(Context context) throws Exception {

        Logger.verbose(TAG, "requestLocationUpdate()");
        // Status 2, or location not enabled, shows the dialog first and then requests. Both
        // branches add a second timeout of timeoutMillis.
        if (locationState.getPermissionStatus(context) != 2 && isLocationEnabled(context)) {
            return requestSingleLocation().B(timeoutMillis, TimeUnit.MILLISECONDS);
        } else {
            return locationState.buildLocationDialog()
                    .h(r_2.i(this::requestSingleLocation))
                    .B(timeoutMillis, TimeUnit.MILLISECONDS);
        }
    }

    private LocationRequest buildLocationRequest() {
        // Uses the same timeoutMillis as the surrounding timeouts, so the request and the stream
        // end at about the same time.
        LocationRequest.a_2 builder =
                new LocationRequest
                        .a_2(0)
                        .e(Priority.PRIORITY_HIGH_ACCURACY)
                        .f(false)
                        .b(timeoutMillis);
        return builder.a();
    }

    /*
     * always returns the latest location from the location cache (no updates)
     * completes without a value if no location is cached
     *
     * never requests any gps updates, ensure that the permission is granted
     * */
    @Override
    public i_2<Location> getLastLocation(Context context) {
        return i_2.d(() -> lastLocation(context));
    }

    private m_2 lastLocation(Context context) throws Exception {
        Logger.verbose(TAG, "requestLastLocation()");
        // Status 2 shows the dialog first; every other status reads the cache directly.
        if (locationState.getPermissionStatus(context) == 2) {
            return locationState
                    .buildLocationDialog()
                    .g(i_2.d(this::lastLocationSingle));
        } else {
            return lastLocationSingle();
        }
    }

    @SuppressLint("MissingPermission")
    private i_2<Location> lastLocationSingle() {
        return i_2.c(this::fetchLastLocation);
    }

    private void fetchLastLocation(j_2 emitter) throws Exception {
        fusedClient.d().c(task -> onLastLocation(emitter, task));
    }

    private static void onLastLocation(j_2 emitter, h_2 task) {
        try {
            Location location = (Location) task.l();
            // A null location completes without emitting any value.
            if (location != null) {
                Logger.info(TAG, "last location found");
                emitter.c(location);
            } else {
                Logger.info(TAG, "no last location found");
            }
            emitter.b();
        } catch (RuntimeExecutionException e) {
            Logger.exception(TAG, e);
        }
    }

    public r_2<Location> requestSingleLocation() {
        return r_2.h(new u_2<Location>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void a(s_2<Location> e) {
                        Logger.verbose(TAG, "requestLocation()");
                        fusedClient.c(buildLocationRequest(), new e_2() {
                            @Override
                            public void b(LocationResult r) {
                                // Unregistering before emitting keeps later callbacks from calling
                                // e.c again.
                                fusedClient.b(this);
                                e.c(r.b());
                            }
                        }, Looper.getMainLooper());
                    }
                })
                .C(timeoutMillis, TimeUnit.MILLISECONDS, r_2.l(new LocationNotAvailableException()));
    }
}
