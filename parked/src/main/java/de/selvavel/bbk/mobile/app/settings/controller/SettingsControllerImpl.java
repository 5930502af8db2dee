/*
 * Backs the settings screen: it keeps the localized-warning flag and the analytics opt-in in
 * SharedPreferences, asks Android for coarse location permission, and starts a CertaSyncStrategy
 * to bring the settings in line with the push service. The constructor applies the stored
 * analytics choice to Firebase Analytics and Crashlytics straight away. onCreate must supply the
 * current Activity before the parameterless permission requests can show a dialog; without it they
 * report a denial at once. A permission request parks its callback in a field, and the hosting
 * activity must forward its permission result to onRequestPermissionsResult to answer that
 * callback.
 */
package de.selvavel.bbk.mobile.app.settings.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.exception.PermissionDenyException;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.push.certa.controller.CertaPushController;
import de.selvavel.bbk.mobile.app.settings.R;
import de.selvavel.bbk.mobile.app.settings.sync.CertaSyncStrategy;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Completable;

public class SettingsControllerImpl implements SettingsController {

    private static final String TAG = SettingsControllerImpl.class.getSimpleName();
    /**
     * Request code handed to startResolutionForResult, so the settings dialog's outcome comes back
     * to the activity under this code.
     */
    private static final int REQUEST_CHECK_SETTINGS = 4321;
    /**
     * onRequestPermissionsResult acts only on results that carry this code and ignores every other
     * request code.
     */
    private static final int MY_PERMISSION_REQUEST_LOCATION = 5434;

    /**
     * Preference field keys to save localized push and analytics settings in preferences
     */
    private static String LOCALIZED_PUSH = "loc";
    private static String GA_TRACKING = "googleAnalytics";

    private final CertaPushController pushController;
    private final SharedPreferences preferences;
    private final Context context;
    /**
     * Holds only the callback of the latest request, so a second request made before the first is
     * answered replaces it, and only the second caller is told the result.
     */
    private PermissionCallback callback;
    /**
     * Stays null until onCreate is called; while it is null the parameterless requests deny at
     * once.
     */
    private Activity activity;
    private final Tracker tracker;

    public SettingsControllerImpl(CertaPushController pushController, Tracker tracker,
                                  SharedPreferences preferences, Context context) {
        this.pushController = pushController;
        this.tracker = tracker;
        this.preferences = preferences;
        this.context = context;

        // The stored flag defaults to true, so on a fresh install both SDKs start with collection
        // switched on.
        manageAnalytics(isGAEnabled());
        manageCrashlytics(isGAEnabled());
    }

    //region GA and Crashlytics handling

    private void manageAnalytics(boolean enabled) {
        Log.v(TAG, "manageAnalytics() " + enabled);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
    }

    private void manageCrashlytics(boolean enabled) {
        Log.v(TAG, "manageCrashlytics() " + enabled);
        // With false nothing is called here, so a Crashlytics setup made earlier in the process
        // stays in place.
        if (enabled) {
            CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(false).build();
            Crashlytics analyticsFabric = new Crashlytics.Builder().core(crashlyticsCore).build();
            Fabric.with(context, analyticsFabric, new CrashlyticsNdk());
        }
    }

    //endregion


    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    /**
     * should localized warnings be displayed.
     *
     * @return state
     */
    @Override
    public boolean isMyLocationEnabled() {
        return preferences.getBoolean(LOCALIZED_PUSH, false);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setMyLocationEnabled(boolean enabled, SettingsCallback callback) {

        // store state only after the push service accepted it
        pushController.registerPreference("myLocation", enabled).subscribe(() -> {
                    preferences.edit().putBoolean(LOCALIZED_PUSH, enabled).apply();
                    callback.settingChanged();
        }, throwable -> {
                callback.settingError();
        });
    }

    /**
     * are the location permissions granted.
     *
     * @return permission status
     */
    @Override
    public boolean hasMyLocationPermissions() {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void requestMyLocationPermissionsAsync(PermissionCallback callback) {
        requestMyLocationPermissionsAsync(activity, callback);
    }


    /**
     * With a null activity no dialog is shown and the callback hears permissionDeny synchronously;
     * it is not stored in the field.
     */
    private void requestMyLocationPermissionsAsync(Activity activity, PermissionCallback callback) {
        Log.e(TAG, "requestMyLocationPermissionAsnyc() " + activity);
        if (activity != null) {
            this.callback = callback;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSION_REQUEST_LOCATION);
        } else {
            Log.w(TAG, "no activity set");
            callback.permissionDeny();
        }
    }


    @Override
    public Completable requestMyLocationPermission() {
        return requestMyLocationPermission(activity);
    }


    @Override
    public Completable requestMyLocationPermission(Activity activity) {
        // The request starts on each subscription, not when the Completable is built, so
        // subscribing twice asks twice. A grant completes the Completable and a denial fails it
        // with PermissionDenyException.
        return Completable.create(emitter -> {
            requestMyLocationPermissionsAsync(activity, new PermissionCallback() {
                @Override
                public void permissionGrant() {
                    emitter.onComplete();
                }

                @Override
                public void permissionDeny() {
                    emitter.onError(new PermissionDenyException("permission for requesting location not granted"));
                }
            });
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSION_REQUEST_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            boolean isGrantResult = (grantResults.length != 0);
            // Every entry must be granted. For example, {GRANTED, DENIED} ends false, and an empty
            // array stays false, so a cancelled dialog counts as a denial.
            for (int result : grantResults) {
                isGrantResult = isGrantResult && (result == PackageManager.PERMISSION_GRANTED);
            }

            if (isGrantResult) {
                // Relies on an earlier request having stored the callback field.
                callback.permissionGrant();
            } else {
                callback.permissionDeny();
            }
        }
    }

    //region settings retrieved logic trough shared preferences

    @Override
    public boolean isGAEnabled() {
        // Absent key reads as true, so analytics counts as on until the user turns it off.
        return preferences.getBoolean(GA_TRACKING, true);
    }

    @Override
    public void setAnalyticsEnabled(boolean value, Activity activity) {
        setAnalyticsEnabled(value);

        // The restart notice is shown only when switching off, after the preference has been
        // written and the SDK calls have run.
        if (!value) {
            SnackbarUtils.showSnackbar(activity, R.string.changes_effective_restart);
        }
    }

    @Override
    public void setAnalyticsEnabled(boolean enabled) {
        preferences.edit().putBoolean(GA_TRACKING, enabled).apply();
        manageAnalytics(enabled);
        manageCrashlytics(enabled);
    }

    //endregion

    @Override
    public Completable requestLocationSettings(Throwable exception, Activity activity) {
        try {
            // Expects a ResolvableApiException. The returned Completable completes at once and
            // carries nothing about the user's answer in the dialog; a SendIntentException is
            // swallowed and still completes.
            ResolvableApiException resolvableException = (ResolvableApiException) exception;
            resolvableException.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
        } catch (IntentSender.SendIntentException sendException) {
            // Ignore the error.
        }
        return Completable.complete();
    }

    @Override
    public Completable syncSettingsWithPushService(FileManager fileManager) {
        // Passes force as false, so the strategy's timing limit applies.
        return syncSettingsWithPushService(fileManager,false);
    }

    @Override
    public Completable syncSettingsWithPushService(FileManager fileManager, boolean force) {
        // A fresh strategy is built on each call with the sync frequency read from the integer
        // resource, so it keeps no state between calls apart from what it stores itself.
        CertaSyncStrategy certaSyncStrategy = new CertaSyncStrategy(pushController, fileManager, tracker, preferences, context);
        certaSyncStrategy.setSyncFrequency(context.getResources().getInteger(R.integer.sync_frequency));
        return certaSyncStrategy.sync(force);
    }


}
