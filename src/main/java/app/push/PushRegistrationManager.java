package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.registration.PreferenceType;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;
import de.selvavel.bbk.mobile.app.registration.exception.NetworkException;
import de.selvavel.bbk.mobile.app.registration.net.body.PreferenceHttpBody;
import de.selvavel.bbk.mobile.app.registration.net.body.RegisterDeviceHttpBody;
import de.selvavel.bbk.mobile.app.registration.net.body.RegisterMultiplePreferenceHttpBody;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import de.selvavel.bbk.mobile.app.registration.controller.PushDiagnostics;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.main.Settings;

import app.pushservice.PushApi;

import retrofit2.HttpException;

import app.network2.NetworkError;
import app.network2.ApiClient;

import app.registration.api.RegistrationApi;

import app.logging.Logger;

import tracking.Tracker;

import retry.RetryWithDelay;

import okhttp3.Credentials;

/**
 * Coordinates push-message registration between the device and the push
 * backend.  Manages the FCM token lifecycle, preference synchronisation, and
 * persists registration state to {@link SharedPreferences}.
 */
public class PushRegistrationManager implements PushController {

    private static final String logTag = "j0";

    private final Context context;

    /** Set via {@link #setPushApi}; used before retrying requests the server answered with NOT_FOUND. */
    private PushApi api;

    /** Registration REST API. */
    private final RegistrationApi apiService;

    /** In-flight FCM token, used to detect and reject duplicate concurrent sends. */
    private String pendingToken;

    /**
     * Collection of {@link SharedPreferences}.
     */
    private final SharedPreferences pushPrefs;
    private final SharedPreferences migrationPrefs;

    private final int appVersionCode;

    /**
     * Receives the outcome of registration requests.
     */
    private final Tracker registrationStore;

    /**
     * Latest registration status for statusUpdates, and the events behind it for getDiagnostics.
     */
    private final BehaviorSubject<String> status = BehaviorSubject.create();
    private final PushDiagnostics diagnostics = new PushDiagnostics();

    public PushRegistrationManager(Tracker registrationStore, SharedPreferences pushPrefs, Context context, SharedPreferences migrationPrefs, int appVersionCode) {
        this.context = context;

        this.migrationPrefs = migrationPrefs;

        apiService = ApiClient.createService(context, app.ui.ServerConfig.getRegistrationUrl(context), RegistrationApi.class, context.getResources().getInteger(ResIdsA.intervalRes), 0);

        this.pushPrefs = pushPrefs;

        this.registrationStore = registrationStore;

        this.appVersionCode = appVersionCode;
    }

    @Override
    public Observable<String> statusUpdates() {
        return status.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public PushDiagnostics getDiagnostics() {
        return diagnostics;
    }

    /**
     * Records the event under its name and makes its text the current status.
     */
    private void publishStatus(String name, String text) {
        diagnostics.record(name, text);
        status.onNext(text);
    }

    private void publishError(Throwable t) {
        publishStatus("Error", "registration failed: " + t.getMessage());
    }

    public void markPushServiceVersion() {
        // mark push service version
        pushPrefs.edit().putInt("pushServiceVersion", 1).apply();
    }

    /**
     * Get the app credentials
     */
    private String getAppCredentials() {
        return Credentials.basic(context.getString(ResIdsB.senderIdRes), context.getString(ResIdsB.appKeyRes));
    }

    /**
     * Get the certa push preferences
     */
    public static SharedPreferences getCertaPreferences(Context context) {
        return context.getSharedPreferences("certa_api", Context.MODE_PRIVATE);
    }

    // ==========================================
    // Initialisation & registration state
    // ==========================================

    /**
     * Returns {@code true} if the push service has been marked as initialised.
     */
    @Override
    public boolean isInitialized() {
        boolean initialized = pushPrefs.getBoolean("isInitialized", false);
        Logger.verbose(logTag, "isInitialized() " + initialized);
        return initialized;
    }

    /**
     * Marks the push service as initialised.
     *
     * @param value {@code true} once first-launch work has been completed.
     */
    public void setInitialized(boolean value) {
        pushPrefs.edit().putBoolean("isInitialized", value).apply();
    }

    /**
     * Returns whether this device has a completed push-server registration.
     *
     * @return {@code true} if the device is registered with the push server.
     */
    @Override
    public Boolean isDeviceRegistered() {
        boolean registered = pushPrefs.getBoolean("deviceRegistered", false);
        Logger.verbose(logTag, "isDeviceRegistered() " + registered);
        return registered;
    }

    /**
     * Persists the server-registration state.
     *
     * @param registered {@code true} when the device is successfully linked
     *                   to the push server.
     */
    @Override
    public void setDeviceRegistered(boolean registered) {
        Logger.verbose(logTag, "set device registered to " + registered);
        pushPrefs.edit().putBoolean("deviceRegistered", registered).apply();
    }

    // ==========================================
    // Device lifecycle
    // ==========================================

    /**
     * Full first-launch device registration.
     *
     * <p>Fetches the FCM token and registers the device with the push server,
     * sending the default severity preferences for all providers.
     * If the device is already registered, the method returns at once.
     *
     * @return A {@link Completable} that completes when registration is done.
     */
    @Override
    public Completable registerDeviceWithInitialPreferences() {
        Logger.verbose(logTag, "registerDeviceWithInitialPreferences()");

        if (isDeviceRegistered()) {
            return Completable.complete();
        }

        final PushRegistrationManager self = this;
        return getFcmToken()
                .flatMapCompletable(token -> self.registerTokenWithDefaults(token))
                .onErrorResumeNext(error -> handleMultipleSendTokenCalls(error))
                .doOnComplete(() -> self.onDeviceRegistered())
                .doOnError(error -> logRegistrationError(error))
                .doOnError(error -> self.publishError(error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Registers the device with a caller-supplied preference map.
     *
     * <p>Like {@link #registerDeviceWithInitialPreferences()}, but the given
     * preferences are sent instead of the defaults.
     *
     * @param preferences Preference key-value pairs to send alongside the
     *                    registration call.
     * @return A {@link Completable} that completes when registration is done.
     */
    @Override
    public Completable registerDeviceWithPreferences(HashMap<String, Object> preferences) {
        Logger.verbose(logTag, "registerDeviceWithPreferences()");
        if (isDeviceRegistered()) {
            return Completable.complete();
        }

        final PushRegistrationManager self = this;
        return getFcmToken()
                .flatMapCompletable(token -> self.registerTokenWithPreferences(preferences, token))
                .onErrorResumeNext(error -> handleMultipleSendTokenCallsMap(error))
                .doOnComplete(() -> self.onDeviceRegisteredWithPreferences())
                .doOnError(error -> logRegistrationErrorMap(error))
                .doOnError(error -> self.publishError(error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reports the device ID to the tracker.
     */
    @Override
    public void trackDeviceId() {
        registrationStore.reportNpnsInitialized(getDeviceId());
    }

    // ==========================================
    // Preference management
    // ==========================================

    /**
     * Sends all given preferences to the server in a single request.
     *
     * <p>The type of each preference is derived from its value's type (string /
     * boolean / integer / integer set); sets are sent as JSON.
     *
     * @param preferences Map of preference keys to their current values; an
     *                    empty map completes at once.
     * @return A {@link Completable} that completes once the server confirms delivery.
     */
    @Override
    public Completable registerPreferences(HashMap<String, Object> preferences) {
        if (preferences.isEmpty()) {
            return Completable.complete();
        }

        final PushRegistrationManager self = this;
        RegisterMultiplePreferenceHttpBody body = new RegisterMultiplePreferenceHttpBody();
        for (Map.Entry<String, Object> entry : preferences.entrySet()) {
            String key = entry.getKey();
            String type = preferenceTypeOf(entry.getValue());
            String value = serializeValue(entry.getValue());

            body.addPreference(new RegisterMultiplePreferenceHttpBody.Preference(key, type, value));
        }

        return apiService
                .registerPreferences(getDeviceId(), getAppCredentials(), body)
                .doOnComplete(() -> self.sendPreferences(preferences))
                .onErrorResumeNext(error -> self.handleRegisterPreferencesError(body, error))
                .doOnError(error -> self.handleMultiplePreferencesError(preferences, body, error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Registers a single preference on the server.
     *
     * <p>If the server answers that the device is not found, the device is
     * registered again and the preference is retried.  All other failures are
     * surfaced as a {@link NetworkException}.
     *
     * @param preferenceName Push-server preference key.
     * @param value          Value to persist.
     * @return A {@link Completable} that completes on success.
     */
    @Override
    public Completable registerPreference(String preferenceName, Object value) {
        Logger.debug(logTag, String.format(Locale.GERMAN, "register preference '%s' value: '%s'", preferenceName, value));

        final PushRegistrationManager self = this;
        String type = preferenceTypeOf(value);
        String serializedValue = serializeValue(value);
        PreferenceHttpBody body = new PreferenceHttpBody(type, serializedValue);
        return apiService
                .registerPreference(getDeviceId(), getAppCredentials(), preferenceName, body)
                .onErrorResumeNext(error -> self.handleRegisterPreferenceError(preferenceName, body, error))
                .timeout(10L, TimeUnit.SECONDS)
                .doOnComplete(() -> logPreferenceRegistered(preferenceName))
                .doOnComplete(() -> self.onPreferenceRegistered(preferenceName))
                .doOnError(error -> self.handlePreferenceFailure(preferenceName, value, error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Removes a single preference from the server.
     *
     * <p>If the server answers that the device is not found, the device is
     * registered again and the deletion is retried.
     *
     * @param preferenceName Push-server preference key to delete.
     * @return A {@link Completable} that completes on success.
     */
    @Override
    public Completable deletePreference(String preferenceName) {
        final PushRegistrationManager self = this;
        return apiService
                .deletePreference(getDeviceId(), getAppCredentials(), preferenceName)
                .onErrorResumeNext(error -> self.handleDeletePreferenceError(preferenceName, error))
                .timeout(10L, TimeUnit.SECONDS)
                .doOnComplete(() -> logPreferenceDeleted(preferenceName))
                .doOnComplete(() -> self.onPreferenceDeleted(preferenceName))
                .doOnError(error -> self.handlePreferenceDeleteFailure(preferenceName, error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Loads the preferences registered on the server for this device.
     *
     * @return A {@link Single} that emits the preferences as JSON.
     */
    @Override
    public Single<String> getPreferencesJson() {
        return apiService
                .getPreferences(getDeviceId(), getAppCredentials())
                .subscribeOn(Schedulers.io())
                .map(body -> serializeBody(body));
    }

    // ==========================================
    // FCM token
    // ==========================================

    /**
     * Retrieves the current FCM registration token.
     *
     * @return A {@link Single} that emits the FCM token string, or errors if the
     * token cannot be fetched.
     */
    @Override
    public Single<String> getFcmToken() {
        return Single.<String>create(emitter -> fetchFcmToken(emitter))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Calls the server and completes once it has answered.
     *
     * @return A {@link Completable} that completes when the call succeeds.
     */
    @Override
    public Completable ping() {
        return apiService.ping()
                .flatMapCompletable(response -> emptyCompletable(response))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Registers the FCM {@code token} with the push server.
     *
     * <p>Completes at once if the token was already sent; fails with a
     * {@link MultipleSendTokenCallsException} if the same token is in flight.
     */
    @Override
    public synchronized Completable registerToken(String token) {
        String storedToken = pushPrefs.getString("fcm_token", null);
        if (storedToken != null && storedToken.equals(token)) {
            return Completable.complete();
        }
        if (token.equals(this.pendingToken)) {
            return Completable.error(new MultipleSendTokenCallsException(token));
        }
        this.pendingToken = token;
        final PushRegistrationManager self = this;
        RegisterDeviceHttpBody body = new RegisterDeviceHttpBody(token);
        return apiService
                .registerDevice(getDeviceId(), "gcm", getAppCredentials(), body)
                .retryWhen(new RetryWithDelay(10, 1500))
                .doOnComplete(() -> self.onFcmTokenRegistered(token))
                .doOnError(error -> self.handleFcmTokenFailure(token, error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Like {@link #registerToken(String)}, but also sends the given
     * {@code preferences} in the same request.
     */
    public synchronized Completable sendToken(String token, HashMap<String, Object> preferences) {
        String storedToken = pushPrefs.getString("fcm_token", null);
        if (storedToken != null && storedToken.equals(token)) {
            return Completable.complete();
        }
        if (token.equals(this.pendingToken)) {
            return Completable.error(new MultipleSendTokenCallsException(token));
        }
        this.pendingToken = token;
        RegisterDeviceHttpBody body = new RegisterDeviceHttpBody(token);
        for (Map.Entry<String, Object> entry : preferences.entrySet()) {
            String key = entry.getKey();
            String type = preferenceTypeOf(entry.getValue());
            String value = serializeValue(entry.getValue());

            body.addPreference(new RegisterMultiplePreferenceHttpBody.Preference(key, type, value));
        }
        final PushRegistrationManager self = this;
        return apiService
                .registerDevice(getDeviceId(), "gcm", getAppCredentials(), body)
                .retryWhen(new RetryWithDelay(10, 1500))
                .doOnComplete(() -> self.onFcmTokenSynced(token))
                .doOnError(error -> self.handleFcmTokenSyncFailure(token, error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Forgets the in-flight token and the stored {@code "fcm_token"}.
     */
    @Override
    public void resetToken() {
        pendingToken = null;
        pushPrefs.edit().remove("fcm_token").apply();
    }

    /**
     * Returns the stored push service version, or {@code -1} if none is stored.
     */
    @Override
    public int getPushServiceVersion() {
        return pushPrefs.getInt("pushServiceVersion", -1);
    }

    // ==========================================
    // Service dependency
    // ==========================================

    /**
     * Injects the {@link PushApi} used to register the device again when the
     * server does not know it.
     *
     * @param api The {@link PushApi} to use.
     */
    @Override
    public void setPushApi(PushApi api) {
        this.api = api;
    }

    // ==========================================
    // Private helpers - FCM token
    // ==========================================

    /**
     * Emits the current FCM registration token or errors if it cannot be fetched.
     *
     * <p>This method wires up both the success and failure callbacks of FCM's
     * asynchronous token request onto a single {@link SingleEmitter}.
     *
     * @param emitter The emitter provided by {@link Single#create}.
     */
    private static void fetchFcmToken(SingleEmitter<String> emitter) throws Exception {
        FirebaseMessaging.getInstance().getToken()
                // failure -> propagate as an error
                .addOnFailureListener(emitter::onError)
                // success -> emit the String token
                .addOnSuccessListener(token -> emitter.onSuccess(token));
    }

    // ==========================================
    // Private helpers - device lifecycle
    // ==========================================

    /**
     * Called when the push server has confirmed successful device registration.
     * Sets the {@code "deviceRegistered"} flag, and records
     * the app version plus all known migration flags.
     */
    private void onDeviceRegistered() throws Exception {
        setDeviceRegistered(true);
        markPushServiceVersion();
        setInitialized(true);
        registrationStore.reportNpnsRegistered(getDeviceId());
        publishStatus("Registration", "device registered");

        migrationPrefs.edit().putInt("androidVersionCode", appVersionCode).apply();

        // migration flags
        migrationPrefs.edit().putBoolean("NINA3_2_2Migration", true).apply();
        migrationPrefs.edit().putBoolean("NINA3Migration", true).apply();
        migrationPrefs.edit().putBoolean("BshMigration", true).apply();
        migrationPrefs.edit().putBoolean("Migration_3_4_2_DWD", true).apply();
        migrationPrefs.edit().putBoolean("PoliceMigration", true).apply();
    }

    /**
     * Logs registration errors of {@link #registerDeviceWithInitialPreferences()}.
     */
    private static void logRegistrationError(Throwable t) throws Exception {
        Logger.exception(logTag, t);
    }

    /**
     * Registers the token together with the default preferences.
     */
    private CompletableSource registerTokenWithDefaults(final String token) throws Exception {
        return sendToken(token, buildDefaultPreferences());
    }

    /**
     * Completes {@code source} if the newly emitted token equals the token
     * carried by the {@link MultipleSendTokenCallsException}, otherwise fails it.
     */
    private static void resolveTokenConflict(Throwable error, CompletableEmitter source, final String token) {
        if (token.equals(((MultipleSendTokenCallsException) error).getToken())) {

            source.onComplete();
        } else {

            source.onError(error);
        }
    }

    /**
     * Waits for the next registered token, then resolves {@code source}; fails it when that
     * registration fails.
     */
    private static void awaitTokenConflict(Throwable error, CompletableEmitter source) throws Exception {
        PushController.tokenSubject.subscribe(token -> resolveTokenConflict(error, source, token), source::onError);
    }

    /**
     * Error handler for {@link #registerDeviceWithInitialPreferences()} that absorbs
     * {@link MultipleSendTokenCallsException} from concurrent token requests.
     *
     * <p>If two callers race to register, the second call receives this
     * exception and then waits for the token to be registered.
     */
    private static CompletableSource handleMultipleSendTokenCalls(Throwable e) throws Exception {
        if (e instanceof MultipleSendTokenCallsException) {
            return Completable.create(source -> awaitTokenConflict(e, source));
        } else {
            return Completable.error(e);
        }
    }

    /**
     * Called when the push server has confirmed successful device registration.
     */
    private void onDeviceRegisteredWithPreferences() throws Exception {
        setDeviceRegistered(true);
        markPushServiceVersion();
        publishStatus("Registration", "device registered with preferences");
    }

    /**
     * Logs registration errors.
     *
     * <p>Twin of {@link #logRegistrationError(Throwable)} for the
     * {@link #registerDeviceWithPreferences(HashMap)} path.
     */
    private static void logRegistrationErrorMap(Throwable t) throws Exception {
        Logger.exception(logTag, t);
    }

    /**
     * Registers the device and forwards the caller's preference map to
     * the server.
     */
    private CompletableSource registerTokenWithPreferences(final HashMap<String, Object> preferences, final String token) throws Exception {
        return sendToken(token, preferences);
    }

    /**
     * Twin of {@link #resolveTokenConflict} used by the preferences-map flow.
     */
    private static void resolveTokenConflictMap(Throwable error, CompletableEmitter source, final String token) {
        if (token.equals(((MultipleSendTokenCallsException) error).getToken())) {

            source.onComplete();
        } else {

            source.onError(error);
        }
    }

    /**
     * Twin of {@link #awaitTokenConflict} used by the preferences-map flow.
     */
    private static void awaitTokenConflictMap(Throwable error, CompletableEmitter source) throws Exception {
        PushController.tokenSubject.subscribe(token -> resolveTokenConflictMap(error, source, token), source::onError);
    }

    /**
     * Error handler for {@link #registerDeviceWithPreferences(HashMap)} that absorbs
     * {@link MultipleSendTokenCallsException} from concurrent token requests.
     */
    private static CompletableSource handleMultipleSendTokenCallsMap(Throwable e) throws Exception {
        if (e instanceof MultipleSendTokenCallsException) {
            return Completable.create(source -> awaitTokenConflictMap(e, source));
        } else {
            return Completable.error(e);
        }
    }

    /**
     * Builds the default severity preferences for all providers.
     *
     * <p>The app version code is also added under {@code "androidVersionCode"}.
     */
    private LinkedHashMap<String, Object> buildDefaultPreferences() {
        LinkedHashMap<String, Object> preferences = new LinkedHashMap<String, Object>();

        Provider ralsavio = Provider.ralsavio;
        preferences.put(ralsavio.getPushSeverityKey(), ralsavio.getDefaultSeverity().getValue());

        Provider dwd = Provider.dwd;
        preferences.put(dwd.getPushSeverityKey(), dwd.getDefaultSeverity().getValue());

        Provider police = Provider.police;
        preferences.put(police.getPushSeverityKey(), police.getDefaultSeverity().getValue());

        Provider bsh = Provider.bsh;
        preferences.put(bsh.getPushSeverityKey(), bsh.getDefaultSeverity().getValue());

        preferences.put("androidVersionCode", appVersionCode);

        return preferences;
    }

    /**
     * Resolves the stable per-installation device ID, creating it on first use.
     *
     * @return The UUID string that identifies this installation to the server.
     */
    private String getDeviceId() {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        String deviceId = preferences.getString("certapush_acit_new_v2", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("certapush_acit_new_v2", deviceId).apply();
        }
        Logger.verbose(logTag, "getDeviceId() " + deviceId);
        return deviceId;
    }

    /**
     * Serialises a preference value to its on-the-wire string representation.
     *
     * <p>{@link TreeSet} values are encoded as JSON; other types use
     * {@link Object#toString()}.
     *
     * @param value The preference value to serialise.
     * @return A string representation acceptable to the push server.
     */
    private String serializeValue(Object value) {
        if (value instanceof TreeSet) {

            return new Gson().toJson(value);
        } else {
            return value.toString();
        }
    }

    /**
     * Returns the {@link PreferenceType} constant name that corresponds to
     * the runtime type of {@code value}.
     */
    private String preferenceTypeOf(Object value) {
        PreferenceType type;
        if (value instanceof Boolean) {
            type = PreferenceType.BOOLEAN;
        } else if (value instanceof Integer) {
            type = PreferenceType.INTEGER;
        } else if (value instanceof TreeSet) {
            type = PreferenceType.INTEGER_ARRAY;
        } else {
            type = PreferenceType.STRING;
        }
        return type.name();
    }

    // ==========================================
    // Private helpers - preference management
    // ==========================================

    /**
     * Inspects an error thrown during single-preference registration and,
     * if the server does not know the device, registers it again and retries;
     * otherwise wraps the error as a {@link NetworkException}.
     */
    private CompletableSource handleRegisterPreferenceError(final String preferenceName, PreferenceHttpBody body, final Throwable error) throws Exception {
        if (api != null && error instanceof HttpException && ((HttpException) error).response() != null && ((HttpException) error).response().errorBody() != null && ((HttpException) error).response().errorBody().string().contains("NOT_FOUND")) {
            // device not registered: register again and retry
            registrationStore.reportNpnsNotRegistered(getDeviceId());
            if (Settings.enabled) {
                FirebaseCrashlytics.getInstance().setCustomKey("Request", String.valueOf(Settings.lastRequest));
                FirebaseCrashlytics.getInstance().setCustomKey("Response", String.valueOf(Settings.lastResponse));
                FirebaseCrashlytics.getInstance().setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
                FirebaseCrashlytics.getInstance().recordException(new Exception("Device not registered"));
            }

            return api
                    .registerDevice()
                    .andThen(apiService.registerPreference(getDeviceId(), getAppCredentials(), preferenceName, body))
                    .onErrorResumeNext(e -> preferenceRegisterFallback(preferenceName, error, e));

        } else {
            Logger.error(logTag, String.format("Error register preference '%s': %s (%s)", preferenceName, error.getMessage(), error.getClass().getName()));

            return Completable.error(new NetworkException(NetworkError.no_connection, error.getMessage()));
        }
    }

    /**
     * Logs a successful single-preference registration.
     */
    private static void logPreferenceRegistered(String preferenceName) throws Exception {
        Logger.verbose(logTag, String.format(Locale.GERMAN, "preferences '%s' successful registered", preferenceName));
    }

    private void onPreferenceRegistered(String preferenceName) throws Exception {
        registrationStore.reportNpnsPreferenceSuccess(preferenceName);
    }

    /**
     * Reports a failed single-preference registration to the tracker and,
     * if enabled, to Crashlytics.
     */
    private void handlePreferenceFailure(final String preferenceName, Object value, Throwable t) throws Exception {
        registrationStore.reportNpnsPreferenceFailed(preferenceName);
        if (Settings.enabled) {
            FirebaseCrashlytics.getInstance().setCustomKey("Request", String.valueOf(Settings.lastRequest));
            FirebaseCrashlytics.getInstance().setCustomKey("Response", String.valueOf(Settings.lastResponse));
            FirebaseCrashlytics.getInstance().setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
            FirebaseCrashlytics.getInstance().setCustomKey("Preference_Name", preferenceName);
            FirebaseCrashlytics.getInstance().setCustomKey("Preference_Value", value.toString());
            FirebaseCrashlytics.getInstance().setCustomKey("Device_ID", getDeviceId());
            FirebaseCrashlytics.getInstance().recordException(new Exception("Preference failed"));
        }
    }

    /**
     * Called when {@link #registerToken(String)} completes successfully.
     * Persists the token, reports it to the tracker, and notifies listeners.
     *
     * @param token Confirmed FCM token acknowledged by the server.
     */
    private void onFcmTokenRegistered(String token) throws Exception {
        pushPrefs.edit().putString("fcm_token", token).apply();
        publishStatus("Token", "token sent");

        registrationStore.reportTokenChanged(token);

        PushController.tokenSubject.onSuccess(token);
    }

    /**
     * Error handler for {@link #registerToken(String)}.
     * Logs the error, reports it to the tracker and clears the in-flight token.
     *
     * @param token The token that failed.
     * @param t     The error that occurred during registration.
     */
    private void handleFcmTokenFailure(String token, Throwable t) throws Exception {
        publishError(t);
        if (Settings.enabled) {
            FirebaseCrashlytics.getInstance().setCustomKey("Device_ID", getDeviceId());
        }

        Logger.exception(logTag, t);

        registrationStore.reportNpnsRegisterFailed(token);

        pendingToken = null;
        // a caller waiting on the same token fails with this error instead of waiting forever
        PushController.tokenSubject.onError(t);
    }

    /**
     * Called when {@link #sendToken(String, HashMap)} completes successfully.
     *
     * @param token Token that has been acknowledged by the server.
     */
    private void onFcmTokenSynced(String token) throws Exception {
        pushPrefs.edit().putString("fcm_token", token).apply();
        publishStatus("Token", "token sent");

        registrationStore.reportTokenChanged(token);

        PushController.tokenSubject.onSuccess(token);
    }

    /**
     * Error handler for {@link #sendToken(String, HashMap)}.
     */
    private void handleFcmTokenSyncFailure(String token, Throwable t) throws Exception {
        publishError(t);
        if (Settings.enabled) {
            FirebaseCrashlytics.getInstance().setCustomKey("Device_ID", getDeviceId());
        }

        Logger.exception(logTag, t);

        registrationStore.reportNpnsRegisterFailed(token);

        pendingToken = null;
        // a caller waiting on the same token fails with this error instead of waiting forever
        PushController.tokenSubject.onError(t);
    }

    /**
     * Serialises the body to JSON.
     */
    private static String serializeBody(final RegisterMultiplePreferenceHttpBody body) throws Exception {

        Gson serializer = new GsonBuilder().setPrettyPrinting().create();
        return serializer.toJson(body);
    }

    /**
     * Reports the successfully sent {@code devicePreferences} to the tracker.
     *
     * @param devicePreferences Map of confirmed preference values.
     */
    private void sendPreferences(HashMap<String, Object> devicePreferences) throws Exception {
        registrationStore.reportNpnsMultiplePreferenceSuccess(getDeviceId(), devicePreferences);
    }

    /**
     * Fallback when the retry of the bulk preferences call fails too; logs
     * and returns the original error as a {@link NetworkException}.
     */
    private static CompletableSource retryRegisterPreferences(Throwable originalError, Throwable e) throws Exception {
        Logger.error(logTag, String.format("Error register preferences: %s (%s)", originalError.getMessage(), originalError.getClass().getName()));
        return Completable.error(new NetworkException(NetworkError.no_connection, originalError.getMessage()));
    }

    /**
     * Inspects an error thrown during bulk preferences registration and,
     * if the server does not know the device, registers it again and retries
     * the same body; otherwise wraps the error as a {@link NetworkException}.
     */
    private CompletableSource handleRegisterPreferencesError(final RegisterMultiplePreferenceHttpBody body, final Throwable error) throws Exception {
        if (api != null && error instanceof HttpException && ((HttpException) error).response() != null && ((HttpException) error).response().errorBody() != null && ((HttpException) error).response().errorBody().string().contains("NOT_FOUND")) {
            // device not registered: register again and retry
            registrationStore.reportNpnsNotRegistered(getDeviceId());
            if (Settings.enabled) {
                FirebaseCrashlytics.getInstance().setCustomKey("Request", String.valueOf(Settings.lastRequest));
                FirebaseCrashlytics.getInstance().setCustomKey("Response", String.valueOf(Settings.lastResponse));
                FirebaseCrashlytics.getInstance().setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
                FirebaseCrashlytics.getInstance().recordException(new Exception("Device not registered"));
            }


            return api
                    .registerDevice()
                    .andThen(apiService.registerPreferences(getDeviceId(), getAppCredentials(), body))
                    .onErrorResumeNext(e -> retryRegisterPreferences(error, e));

        } else {
            Logger.error(logTag, String.format("Error register preferences: %s (%s)", error.getMessage(), error.getClass().getName()));

            return Completable.error(new NetworkException(NetworkError.no_connection, error.getMessage()));
        }
    }

    /**
     * Reports a failed bulk preferences registration to the tracker and,
     * if enabled, to Crashlytics.
     */
    private void handleMultiplePreferencesError(final HashMap<String, Object> devicePreferences, final RegisterMultiplePreferenceHttpBody body, Throwable t) throws Exception {
        registrationStore.reportNpnsMultiplePreferenceFailed(getDeviceId(), devicePreferences);

        if (Settings.enabled) {
            FirebaseCrashlytics.getInstance().setCustomKey("Request", String.valueOf(Settings.lastRequest));
            FirebaseCrashlytics.getInstance().setCustomKey("Response", String.valueOf(Settings.lastResponse));
            FirebaseCrashlytics.getInstance().setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
            FirebaseCrashlytics.getInstance().setCustomKey("Device_ID", getDeviceId());
            FirebaseCrashlytics.getInstance().setCustomKey("Body", body.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception("Multiple preference failed"));
        }
    }

    /**
     * Inspects an error from the delete-preference API call and, if the server
     * does not know the device, registers it again and retries the deletion;
     * otherwise wraps the error as a {@link NetworkException}.
     */
    private CompletableSource handleDeletePreferenceError(final String preferenceName, final Throwable error) throws Exception {
        if (api != null && error instanceof HttpException && ((HttpException) error).response() != null && ((HttpException) error).response().errorBody() != null && ((HttpException) error).response().errorBody().string().contains("NOT_FOUND")) {
            registrationStore.reportNpnsNotRegistered(getDeviceId());
            if (Settings.enabled) {
                FirebaseCrashlytics.getInstance().setCustomKey("Request", String.valueOf(Settings.lastRequest));
                FirebaseCrashlytics.getInstance().setCustomKey("Response", String.valueOf(Settings.lastResponse));
                FirebaseCrashlytics.getInstance().setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
                FirebaseCrashlytics.getInstance().recordException(new Exception("Device not registered"));
            }


            return api
                    .registerDevice()
                    .andThen(apiService.deletePreference(getDeviceId(), getAppCredentials(), preferenceName))
                    .onErrorResumeNext(e -> deleteFallback(preferenceName, error, e));

        } else {
            Logger.error(logTag, String.format("Error delete preference '%s': %s (%s)", preferenceName, error.getMessage(), error.getClass().getName()));

            return Completable.error(new NetworkException(NetworkError.no_connection, error.getMessage()));
        }
    }

    /**
     * Fallback when the retried deletion fails too; logs and returns the
     * original error as a {@link NetworkException}.
     */
    private static CompletableSource deleteFallback(String preferenceName, Throwable originalError, Throwable e) throws Exception {
        Logger.error(logTag, String.format("Error delete preference '%s': %s (%s)", preferenceName, originalError.getMessage(), originalError.getClass().getName()));
        return Completable.error(new NetworkException(NetworkError.no_connection, originalError.getMessage()));
    }

    /**
     * Logs a successful single-preference deletion.
     */
    private static void logPreferenceDeleted(final String preferenceName) throws Exception {
        Logger.verbose(logTag, String.format(Locale.GERMAN, "preference '%s' successfully deleted", preferenceName));
    }

    private void onPreferenceDeleted(final String preferenceName) throws Exception {
        registrationStore.reportNpnsDeleted(preferenceName);
    }

    /**
     * Reports a failed single-preference deletion to the tracker and,
     * if enabled, to Crashlytics.
     */
    private void handlePreferenceDeleteFailure(final String preferenceName, Throwable t) throws Exception {
        registrationStore.reportNpnsDeleteFailed(preferenceName);

        if (Settings.enabled) {
            FirebaseCrashlytics.getInstance().setCustomKey("Request", String.valueOf(Settings.lastRequest));
            FirebaseCrashlytics.getInstance().setCustomKey("Response", String.valueOf(Settings.lastResponse));
            FirebaseCrashlytics.getInstance().setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
            FirebaseCrashlytics.getInstance().setCustomKey("Preference_Name", preferenceName);
            FirebaseCrashlytics.getInstance().setCustomKey("Device_ID", getDeviceId());
            FirebaseCrashlytics.getInstance().recordException(new Exception("Preference delete failed"));
        }
    }

    private static CompletableSource emptyCompletable(retrofit2.Response response) throws Exception {
        return Completable.complete();
    }

    private static CompletableSource preferenceRegisterFallback(final String preferenceName, final Throwable originalError, Throwable e) throws Exception {
        Logger.error(logTag, String.format("Error register preference '%s': %s (%s)", preferenceName, originalError.getMessage(), originalError.getClass().getName()));

        return Completable.error(new NetworkException(NetworkError.no_connection, originalError.getMessage()));
    }
}
