/*
 * Talks to a remote push service through a Retrofit data source: it registers this device with a
 * Firebase token, writes and reads typed key-value preferences for the device, deletes the device
 * and runs a health check. Two flags in the injected SharedPreferences, "registered" and
 * "initialized", turn registerDevice and initPreferences into no-ops once they have succeeded, and
 * clearDevice resets both. Every request carries the service name, a device id that is generated
 * once and then kept, and a Basic auth header built from string resources. initPreferences
 * requires registerDevice to have completed first. Preference values travel as strings tagged with
 * a type name and are converted back when read.
 */
package de.selvavel.bbk.mobile.app.push.certa;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.net.NetworkError;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.base.tracker.actions.CertaActions;
import de.selvavel.bbk.mobile.app.push.certa.body.CertaPreferenceBody;
import de.selvavel.bbk.mobile.app.push.certa.body.RegisterDeviceBody;
import de.selvavel.bbk.mobile.app.push.certa.body.RegisterMultiplePreferenceBody;
import de.selvavel.bbk.mobile.app.push.certa.controller.CertaPushController;
import de.selvavel.bbk.mobile.app.push.certa.exception.NetworkException;
import de.selvavel.bbk.mobile.app.push.certa.net.CertaRetrofitDataSource;
import de.selvavel.bbk.mobile.app.push.certa.net.RemoteServiceFactory;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;

public class CertaApi implements CertaPushController {
    private static final String TAG = CertaApi.class.getSimpleName();
    /**
     * Key in sharedPreferences for the flag that is set once the token was sent successfully and
     * cleared by clearDevice.
     */
    private static final String IS_DEVICE_REGISTERED_KEY = "isDeviceRegistered";
    /**
     * Key for the flag that is set once initPreferences has pushed its default preference set.
     */
    private static final String IS_INITIALIZED_KEY = "isInitialized";
    private final CertaRetrofitDataSource remoteDataSource;
    private final Tracker tracker;
    private final Context context;
    private final SharedPreferences sharedPreferences;

    public CertaApi(Tracker tracker, SharedPreferences sharedPreferences, Context context) {
        this.context = context;
        // The base URL and network timeout come from resources, so the data source is fixed for
        // the object's lifetime.
        this.remoteDataSource = RemoteServiceFactory.create(context.getString(R.string.CertaPushURL_active), tracker, CertaRetrofitDataSource.class, context.getResources().getInteger(R.integer.network_timeout));
        this.sharedPreferences = sharedPreferences;
        this.tracker = tracker;
    }

    /**
     * Opens the private "certa_api" preference file, a store that can be handed to the constructor
     * to hold the two flags.
     */
    public static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences("certa_api", Context.MODE_PRIVATE);
    }

    @Override
    public Completable registerDevice() {
        // Registration is skipped while the stored flag is true. Otherwise the token fetch, the
        // upload and the flag write run in that order, and a failure leaves the flag false so the
        // next call tries again.
        return isDeviceRegistered()
                .flatMapCompletable(isRegistered -> {
                    if (isRegistered) {
                        return Completable.complete();
                    } else {
                        return getToken()
                                .flatMapCompletable(this::sendTokenToServer)
                                .doOnComplete(() -> isDeviceRegistered(true))
                                .doOnComplete(() -> tracker.track(TrackerCategory.certa, CertaActions.device, "registered"))
                                .doOnError(error -> Log.e(TAG, error))
                                .subscribeOn(Schedulers.io());
                    }
                });
    }

    public Completable sendTokenToServer(String token) {
        // The device id and auth header are recomputed for each call, and the token travels in the
        // request body.
        return remoteDataSource.registerDevice(getServiceName(), getDeviceId(), "gcm", getBasicAuth(), new RegisterDeviceBody(token))
                .doOnComplete(() -> tracker.track(TrackerCategory.certa, CertaActions.device, "token send"))
                .doOnError(error -> Log.e(TAG, error))
                .subscribeOn(Schedulers.io());
    }

    public Single<String> getToken() {
        // Bridges the Firebase task into a Single by emitting the token from the success listener.
        return Single.<String>create(emitter -> FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {
                    String token = instanceIdResult.getToken();
                    Log.e("Token", "token received");
                    emitter.onSuccess(token);
                })).subscribeOn(Schedulers.io());
    }

    @Deprecated
    @Override
    public Completable initPreferences() {
        // Fails with IllegalStateException unless registerDevice has already set the registered
        // flag; andThen makes the initialized check wait for this one.
        return isDeviceRegistered().flatMapCompletable(isDeviceRegistered -> {
            if (isDeviceRegistered) {
                return Completable.complete();
            } else {
                return Completable.error(new IllegalStateException("device is not registered"));
            }
        }).andThen(isInitialized().flatMapCompletable(isInitialized -> {
            if (isInitialized) {
                return Completable.complete();
            } else {
                // push receiver
                LinkedHashMap<String, Object> body = new LinkedHashMap<>();

                // Sound settings start at 0, and both area flags start at false.
                body.put("ralsavioInfoSound", 0);
                body.put("ralsavioAlertSound", 0);

                body.put("dwdSound", 0);

                body.put("lhpSound", 0);
                body.put("germany", false);
                body.put("myLocation", false);

                // receiver
                body.put(Provider.ralsavio.getPushEnabledKey(), true);
                // The ralsavio and dwd severity thresholds start at each provider's default, sent
                // as its server integer value; lhp push starts switched off.
                body.put(Provider.ralsavio.getPushSeverityKey(), Provider.ralsavio.getDefaultSeverity().getServerPreferenceValue());
                body.put(Provider.dwd.getPushEnabledKey(), true);
                body.put(Provider.dwd.getPushSeverityKey(), Provider.dwd.getDefaultSeverity().getServerPreferenceValue());
                body.put(Provider.lhp.getPushEnabledKey(), false);

                // The flag is set only when the server accepted the whole set, so a failed upload
                // is retried on the next call.
                return registerMultiplePreferences(body)
                        .doOnComplete(() -> isInitialized(true))
                        .doOnComplete(() -> tracker.track(TrackerCategory.push, CertaActions.device, "initialized"))
                        .doOnError(error -> Log.e(TAG, error));
            }
        }));
    }

    @Override
    public Completable registerMultiplePreferences(HashMap<String, Object> preferences) {
        // An empty map makes no request and completes at once.
        if (preferences.isEmpty()) {
            return Completable.complete();
        }

        RegisterMultiplePreferenceBody body = new RegisterMultiplePreferenceBody();

        // Each value is sent in its toString form, tagged with its type, so values must be
        // non-null. Example: ("germany", false) becomes name "germany", type "BOOLEAN", value
        // "false".
        for (Map.Entry<String, Object> entry : preferences.entrySet()) {
            String key = entry.getKey();
            // Boolean maps to BOOLEAN and Integer to INTEGER; anything else, including Long or
            // Double, maps to STRING.
            String type = convertObjectToTypeString(entry.getValue());
            String value = entry.getValue().toString();

            body.addPreference(new RegisterMultiplePreferenceBody.CertaPreference(key, type, value));
        }

        // Success and failure are both tracked, and the error is logged after the failure is
        // tracked.
        return remoteDataSource
                .registerPreferences(getServiceName(), getDeviceId(), getBasicAuth(), body)
                .doOnComplete(() -> tracker.track(TrackerCategory.certa, CertaActions.preference, "success"))
                .doOnError(error -> tracker.track(TrackerCategory.certa, CertaActions.preference, "fail"))
                .doOnError(error -> Log.e(TAG, error))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable registerPreference(String name, Object value) {
        Log.d(TAG, String.format(Locale.GERMAN, "register preference '%s' value: '%s'", name, value));
        String type = convertObjectToTypeString(value);
        // Uses the same typing as the bulk call, but sends a single named preference.
        CertaPreferenceBody body = new CertaPreferenceBody(type, value.toString());

        return remoteDataSource
                .registerPreference(getServiceName(), getDeviceId(), getBasicAuth(), name, body)
                .onErrorResumeNext(error -> {
                    Log.e(TAG, String.format("Error register preference '%s' %s", name, error.getMessage()));
                    return Completable.error(new NetworkException(NetworkError.no_connection, error.getMessage()));
                })
                .timeout(10, TimeUnit.SECONDS)
                .doOnComplete(() -> Log.v(TAG, String.format(Locale.GERMAN, "preferences '%s' successful registered", name)))
                .doOnComplete(() -> tracker.track(TrackerCategory.certa, CertaActions.preference, "success"))
                .doOnError(error -> tracker.track(TrackerCategory.certa, CertaActions.preference, "fail"))
                .doOnError(error -> Log.e(TAG, error))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<HashMap<String, Object>> readPreferences() {
        // Server types are mapped back, with "INTEGER" values going through Integer.parseInt, so a
        // malformed integer fails the whole Single; a repeated name keeps its last value.
        return remoteDataSource.getPreferences(getServiceName(), getDeviceId(), getBasicAuth())
                .doOnSuccess(response -> tracker.track(TrackerCategory.certa, CertaActions.preference, "read"))
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    HashMap<String, Object> preferenceMap = new HashMap<>();

                    for (RegisterMultiplePreferenceBody.CertaPreference pref : response.getPreferences()) {
                        CertaPreferenceType type = convertStringToType(pref.getType());
                        Object value = convertTypeToObject(type, pref.getValue());
                        preferenceMap.put(pref.getName(), value);
                    }

                    return preferenceMap;
                }).doOnError(error -> Log.e(TAG, error));
    }

    /**
     * Boolean.parseBoolean yields false for anything other than "true" (ignoring case), so an
     * unexpected boolean value reads as false.
     */
    private Object convertTypeToObject(CertaPreferenceType type, String value) {
        switch (type) {
            case INTEGER:
                return Integer.parseInt(value);
            case BOOLEAN:
                return Boolean.parseBoolean(value);
            case STRING:
                return value;
            default:
                return null;
        }
    }

    private String convertObjectToTypeString(Object object) {
        CertaPreferenceType type;

        if (object instanceof Boolean) {
            type = CertaPreferenceType.BOOLEAN;
        } else if (object instanceof Integer) {
            type = CertaPreferenceType.INTEGER;
        } else {
            type = CertaPreferenceType.STRING;
        }

        return covertTypeToString(type);
    }

    /**
     * Unknown type names map to null.
     */
    private CertaPreferenceType convertStringToType(String value) {
        switch (value) {
            case "INTEGER":
                return CertaPreferenceType.INTEGER;
            case "STRING":
                return CertaPreferenceType.STRING;
            case "BOOLEAN":
                return CertaPreferenceType.BOOLEAN;
            default:
                return null;
        }
    }

    private String covertTypeToString(CertaPreferenceType type) {
        switch (type) {
            case INTEGER:
                return "INTEGER";
            case STRING:
                return "STRING";
            case BOOLEAN:
                return "BOOLEAN";
            default:
                return null;
        }
    }

    /**
     * Private setter overloading the public reader. apply writes asynchronously, but the in-memory
     * value is visible to the next read at once.
     */
    private void isDeviceRegistered(boolean deviceIsRegistered) {
        Log.v(TAG, "set device registered to " + deviceIsRegistered);
        sharedPreferences.edit().putBoolean(IS_DEVICE_REGISTERED_KEY, deviceIsRegistered).apply();
    }

    /**
     * defer reads the flag at subscription time, so a Single built earlier still sees a later
     * write.
     */
    public Single<Boolean> isDeviceRegistered() {
        return Single.defer(() -> {
            boolean isDeviceRegistered = sharedPreferences.getBoolean(IS_DEVICE_REGISTERED_KEY, false);
            Log.v(TAG, "isDeviceRegistered() " + isDeviceRegistered);
            return Single.just(isDeviceRegistered);
        });
    }

    /**
     * Public, unlike the registered setter, so code outside the class can set or reset the
     * initialized flag on its own.
     */
    public void isInitialized(boolean deviceIsInitialized) {
        sharedPreferences.edit().putBoolean(IS_INITIALIZED_KEY, deviceIsInitialized).apply();
    }

    @Override
    public Single<Boolean> isInitialized() {
        return Single.defer(() -> {
            boolean isInitialized = sharedPreferences.getBoolean(IS_INITIALIZED_KEY, false);
            Log.v(TAG, "isInitialized() " + isInitialized);
            return Single.just(isInitialized);
        });
    }

    /**
     * The flags are reset only after the server deletion completes, and on error both stay as they
     * were. Unlike the other requests, this chain adds no subscribeOn.
     */
    public Completable clearDevice() {
        return remoteDataSource.deleteDevice(getServiceName(), getDeviceId(), getBasicAuth())
                .doOnComplete(() -> isDeviceRegistered(false))
                .doOnComplete(() -> isInitialized(false));
    }

    @NonNull
    private String getBasicAuth() {
        // Credentials.basic encodes the API key and token from resources as a Basic authorization
        // header value.
        return Credentials.basic(
                context.getString(R.string.CertaPushAPIKey_active),
                context.getString(R.string.CertaPushToken_active));
    }

    @NonNull
    private String getDeviceId() {
        // The package name plus "_preferences" is the app's default preference file, so the id
        // lives outside the flag store and is kept across clearDevice.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("certapush_acit_new_v2", null);

        // The first call creates a random UUID and stores it; later calls return the stored one.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("certapush_acit_new_v2", deviceId).apply();
        }

        Log.v(TAG, "getDeviceId() " + deviceId);
        return deviceId;
    }

    @NonNull
    private String getServiceName() {
        return context.getString(R.string.CertaPushService_active);
    }

    @Override
    public Completable healthCheck() {
        // The response body is discarded; only the success or error of the call matters.
        return remoteDataSource.healthCheck()
                .flatMapCompletable(res -> Completable.complete())
                .subscribeOn(Schedulers.io());
    }
}
