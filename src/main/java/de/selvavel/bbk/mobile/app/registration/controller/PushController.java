package de.selvavel.bbk.mobile.app.registration.controller;

import java.util.HashMap;

import app.pushservice.PushApi;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/**
 * Registration of this device with the push server: the FCM token, the registration state kept on
 * the device and the preferences (regions, per-provider severities, flags) the server filters the
 * pushes by.
 */
public interface PushController {

    /**
     * Preference keys of the per-provider minimum severity.
     */
    String RALSAVIO_KEY = "ralsavioLevel";
    String DWD_KEY = "dwdLevel";
    String LHP_KEY = "lhpLevel";
    String BSH_KEY = "bshLevel";
    String POLICE_KEY = "policeLevel";

    String RALSAVIO_SEVERITY_KEY = RALSAVIO_KEY;
    String DWD_SEVERITY_KEY = DWD_KEY;
    String LHP_SEVERITY_KEY = LHP_KEY;
    String POLICE_SEVERITY_KEY = POLICE_KEY;

    /**
     * Receives the FCM token once the push server has confirmed it, or the error of a failed token
     * registration; a registration that finds the same token already in flight waits on it instead
     * of sending it twice.
     */
    SingleSubject<String> tokenSubject = SingleSubject.create();

    boolean isInitialized();

    Boolean isDeviceRegistered();

    void setDeviceRegistered(boolean registered);

    /**
     * Registers the device with the default preferences, unless it is registered already.
     */
    Completable registerDeviceWithInitialPreferences();

    /**
     * Registers the device with the given preferences, unless it is registered already.
     */
    Completable registerDeviceWithPreferences(HashMap<String, Object> preferences);

    void trackDeviceId();

    /**
     * Replaces the preferences registered for this device.
     */
    Completable registerPreferences(HashMap<String, Object> preferences);

    Completable registerPreference(String preferenceName, Object value);

    Completable deletePreference(String preferenceName);

    Single<String> getPreferencesJson();

    Single<String> getFcmToken();

    Completable ping();

    Completable registerToken(String token);

    void resetToken();

    /**
     * Version of the push service the device was last registered with; 0 before the first
     * registration.
     */
    int getPushServiceVersion();

    /**
     * Marks the device as registered with the current push service version.
     */
    void markPushServiceVersion();

    /**
     * Sets what registers the device again when the server no longer knows it.
     */
    void setPushApi(PushApi api);

    /**
     * Short texts on the state of the registration (registered, token sent, failures), delivered
     * on the main thread; a new subscriber first gets the latest one.
     */
    Observable<String> statusUpdates();

    /**
     * The latest registration events by name; "Error" holds the latest failure.
     */
    PushDiagnostics getDiagnostics();
}
