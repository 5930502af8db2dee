/*
 * Declares location access in two styles: Rx methods returning a Single, Maybe or Completable, and
 * deprecated callback methods with lifecycle hooks and an error listener for settings and
 * connection failures.
 */
package de.selvavel.bbk.mobile.app.settings.location;

import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public interface LocationController {

	/**
	 * The implementation reads this in milliseconds, as request expiry and as the last-location
	 * timeout.
	 */
	void setTimeout(int timeout);

	@Deprecated
	void requestLocationUpdate(LocationCallback locationCallback);

	Single<Location> requestLocationUpdate();

	Maybe<Location> requestLastLocation();

	Completable requestLocationSettings();

	@Deprecated
	void onResume();

	@Deprecated
	void onPause();

	@Deprecated
	void setErrorListener(ErrorListener errorListener);

	@Deprecated
	void connect();

	@Deprecated
	interface LocationCallback {
		void onLocationChanged(Location location);
	}

	@Deprecated
	interface ErrorListener {

		void onLocationSettingsError();

		void onLocationSettingsResolution(Status status);

		void onConnectionFailed(ConnectionResult result);

	}

}
