package mylocation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.dashboard.CoronaActions
import app.logging.Logger
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Keeps the device position current while warnings for "my location" are on. start() asks the
 * fused location provider for low-power updates every 15 minutes; the provider then always holds a
 * recent last location, which the location-push checks read from its cache (they never request
 * updates themselves). One request runs app-wide: a new start replaces the previous one. Without a
 * location permission start does nothing.
 */
class LocationUpdater(context: Context) {

    private val appContext = context.applicationContext

    @SuppressLint("MissingPermission")
    fun start() {
        if (!hasLocationPermission()) {
            Logger.warn(TAG, "start() without location permission, no updates requested")
            return
        }
        val client = LocationServices.getFusedLocationProviderClient(appContext)
        synchronized(LocationUpdater::class.java) {
            activeCallback?.let { client.removeLocationUpdates(it) }
            val callback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    Logger.verbose(TAG, "location updated")
                }
            }
            activeCallback = callback
            val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, INTERVAL_MILLIS).build()
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        }
        Logger.verbose(TAG, "location updates started")
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val TAG = "LocationUpdater"
        private const val INTERVAL_MILLIS = 15 * 60 * 1000L
        private var activeCallback: LocationCallback? = null
    }
}

/**
 * The updater for the location settings held by these actions; started once my location is
 * subscribed.
 */
fun CoronaActions.getLocationUpdater(context: Context): LocationUpdater = LocationUpdater(context)
