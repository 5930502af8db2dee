package de.selvavel.bbk.mobile.app.settings.controller;

import android.app.Activity;
import androidx.annotation.NonNull;

import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

import io.reactivex.Completable;

/**
 * Covers location permission, localized push and analytics settings. The permission requests that
 * take no activity use the one passed to onCreate. Permission results only arrive if the activity
 * forwards them to onRequestPermissionsResult.
 */
public interface SettingsController {

    /**
     * remember current activity
     *
     * @param activity current activity
     */
    void onCreate(Activity activity);

    /**
     * should localized warnings be displayed.
     *
     * @return myLocationFlag
     */
    boolean isMyLocationEnabled();

    /**
     * Set if localized warnings should be enabled.
     *
     * @param enabled true if it should be enabled
     * @param callback callbacks which triggers in setting status changes
     */
    void setMyLocationEnabled(boolean enabled, SettingsCallback callback);

    /**
     * are the location permissions granted.
     *
     * @return permission status
     */
    boolean hasMyLocationPermissions();

    /**
     * Request for permission for "MY_LOCATION" feature.
     * Fails if the system permission dialog from Android can not be displayed.
     *
     * @return observable to get whether the permission was granted or not
     */
    Completable requestMyLocationPermission();

    /**
     * Request for permission for "MY_LOCATION" feature.
     * Fails if the system permission dialog from Android can not be displayed.
     *
     * @param activity the activity where to start the permission request
     * @return observable to get whether the permission was granted or not
     */
    Completable requestMyLocationPermission(Activity activity);

    /**
     * Request for permission for "MY_LOCATION" feature.
     *
     * @param callback callback which is triggered after finishing permission request
     */
    void requestMyLocationPermissionsAsync(PermissionCallback callback);

    /**
     * callback handler which intercepts result for permission request
     *
     * @param requestCode ID triggered during request
     * @param permissions requested permissions
     * @param grantResults results for requests
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * is google analytic enabled
     *
     * @return status
     */
    boolean isGAEnabled();

    /**
     * Enables/Disables google analytics for whole application
     *
     * @param enabled status
     * @param activity if provided a restart message gets displayed
     */
    void setAnalyticsEnabled(boolean enabled, Activity activity);

    /**
     * Enables/Disables google analytics for whole application
     *
     * @param enabled status
     */
    void setAnalyticsEnabled(boolean enabled);

    /**
     * Request user to enable locations during the application.
     *
     * @param exception typically thrown from FusedLocationProviderClient.checkLocationSettings()
     * @param activity              activity where to resolve the exception
     * @return observable to get whether the request was successful or not
     */
    Completable requestLocationSettings(Throwable exception, Activity activity);

    /**
     * sync current settings with push service
     *
     * @param fileManager to get current region
     *
     * @return status if settings was successfully synced to subscription or not
     */
    Completable syncSettingsWithPushService(FileManager fileManager);

    /**
     * sync current settings with push service
     *
     * @param fileManager to get current region
     * @param force - false if cache timeout counts
     *
     * @return status if settings was successfully synced to subscription or not
     */
    Completable syncSettingsWithPushService(FileManager fileManager, boolean force);

    /**
     * Callback interface to get info about setting change results.
     */
    interface SettingsCallback {

        /**
         * Called only after the push service accepted the change and the new value was stored.
         */
        void settingChanged();

        /**
         * Called when the push service rejected the change; the stored value stays as it was.
         */
        void settingError();
    }

    /**
     * Callback interface to get info about permission request results.
     */
    interface PermissionCallback {

        /**
         * Called only when every requested permission was granted.
         */
        void permissionGrant();

        /**
         * Also called when the request was cancelled with empty results, or when no activity was
         * available to ask.
         */
        void permissionDeny();
    }

}
