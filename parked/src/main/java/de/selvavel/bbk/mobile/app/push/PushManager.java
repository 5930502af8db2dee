/*
 * Wraps the static CertaPush API to configure and register the device with the push service, and
 * to register, unregister and synchronize preferences held on the server. Results come back
 * asynchronously through the inner NinaCertaPushListener. It sets or clears the registration flag,
 * drains requests queued before registration, and re-announces each outcome as a local broadcast
 * (SERVICE_REGISTERED, SERVICE_REGISTERED_FAILED, PREFERENCE_REGISTERED,
 * PREFERENCE_REGISTERED_FAILED). The flags certa_configured and certa_service_registered gate
 * every operation: unconfigured calls first run configService, and preference registrations
 * requested before registration is confirmed are queued. Synchronization reads the server's
 * preferences, diffs them against the locally derived ones and uploads only the differences.
 */
package de.selvavel.bbk.mobile.app.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.exception.BbkException;
import de.selvavel.bbk.mobile.app.exception.PlayServicesException;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.util.DeviceHelper;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.util.NetworkUtil;
import de.selvavel.bbk.mobile.app.util.TrackerHelper;
import de.selvavel.bbk.mobile.app.util.Utilities;

import hugo.weaving.DebugLog;

import io.certa.push.CertaPush;
import io.certa.push.CertaPushConfig;
import io.certa.push.ICertaPushListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Wrapper inkl. Logik-Implementierung für CertaPush.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static PushManager instance = null;
    final private TrackerHelper trackerHelper;
    private Context context;
    private PushCallback mCallback;
    /**
     * Set only after CertaPush.configureService reports success; while it is false, the public
     * register and unregister methods run configService again.
     */
    private boolean certa_configured = false;
    /**
     * Set by registerServiceOk and cleared by unregisterServiceOk; it decides whether preference
     * calls go to the server directly or are queued.
     */
    private boolean certa_service_registered = false;
    /**
     * Registrations requested before the service was confirmed, kept in insertion order and sent
     * by registerServiceOk; null when nothing is pending.
     */
    private LinkedHashMap<String, Object> preferencesToRegister = null;
    /**
     * Identifiers to unregister, queued only when unregisterPreference runs while the service is
     * unconfigured; drained and set back to null by registerServiceOk.
     */
    private LinkedList<String> preferencesToUnRegister = null;
    /**
     * Counts consecutive preference registrations that failed with an SSLProtocolException; any
     * success or non-SSL failure resets it to 0.
     */
    private int sslBugs = 0;
    /**
     * Values last requested through registerPreference, used when a registration is retried.
     */
    private final Map<String, Object> requestedPreferenceValues = new HashMap<>();
    /**
     * When true, the next registerServiceOk uploads the default preference set through
     * registerActiveService and then clears the flag.
     */
    private boolean registerActiveStarted = false;
    /**
     * Config most recently passed to CertaPush.configureService; null until configService first
     * runs.
     */
    private CertaPushConfig lastConfig = null;
    /**
     * Local preference state built by the latest compareAndSyncPreferences call as the basis of
     * its diff.
     */
    private LinkedHashMap<String, Object> preferencesToCheck;
    /**
     * One listener per manager, created with the instance; as an inner class it reads and updates
     * this manager's flags and queues.
     */
    private ICertaPushListener listener = new NinaCertaPushListener();

    /**
     * Only stores the collaborators; configService is not run here but by the first register or
     * unregister call.
     */
    @DebugLog
    public PushManager(final TrackerHelper trackerHelper, final Context context) {
        this.trackerHelper = trackerHelper;
        this.context = context;
    }

    /**
     * Changes only the listener on the config already passed to CertaPush; the listener field used
     * for later configs stays as it was, and before configService has run the call does nothing.
     */
    public void setListener(ICertaPushListener listener) {
        if (lastConfig != null) {
            lastConfig.listener = listener;
        }
    }

    /**
     * Konfiguriert den Service und registriert ihn anschließend.
     */
    private void configService() {
        final CertaPushConfig config = createCertaPushConfig();
        // Stored before configuring, so setListener can reach it even when configuration fails.
        lastConfig = config;
        try {
            // On false, certa_configured stays false and the next public call configures again;
            // registration below is attempted in both cases.
            if (CertaPush.configureService(config)) {
                Log.v(TAG, "CertaPush Konfiguration erfolgreich: " + config.serverURL + ", " + " " + config.serviceName + ", " + config.senderId);
                certa_configured = true;
            } else {
                Log.v(TAG, "CertaPush Konfiguration NICHT erfolgreich: " + config.serverURL + ", " + " " + config.serviceName + ", " + config.senderId);
            }
			// The registration outcome arrives later through registerServiceOk or
			// registerServiceFailed, not as a return value.
			CertaPush.registerService();
		} catch (final Exception e) {
			// Exceptions from configuring or registering are logged, tracked and passed to the
			// callback if one is set, but not rethrown, unlike in registerService.
			Log.e(TAG, "CertaPush Fehler: " + e.getMessage());

            trackerHelper.error(e);
            if (mCallback != null) {
                mCallback.onError(e);
            }
        }
    }

    /**
     * Erzeugt Konfigurationsparameter fuer {@link CertaPush}
     *
     * @return Eine Konfiguration des {@link CertaPush}
     */
    public static CertaPushConfig createCertaPushConfig(final Context context) {
        // Fills only the server credentials and sender id from string resources; the listener,
        // context and silent flag are left to the caller, which the instance overload adds.
        final CertaPushConfig config = new CertaPushConfig();
        config.serviceName = context.getString(R.string.CertaPushService_active);
        config.username = context.getString(R.string.CertaPushUser_active);
        config.password = context.getString(R.string.CertaPushPassword_active);
        config.serverURL = context.getString(R.string.CertaPushURL_active);
        config.senderId = context.getString(R.string.google_app_id);
        return config;
    }

    /**
     * Adds this manager's listener and context to the resource-based config and forces every push
     * to be delivered silently.
     */
    @NonNull
    private CertaPushConfig createCertaPushConfig() {
        final CertaPushConfig config = createCertaPushConfig(context);
        config.listener = listener;
        config.forceAllPushesSilent = true;
        config.context = context;
        return config;
    }

    /**
     * Erzeugt ein {@link CertaPushConfig} mit den übergebenen Parametern.
     *
     * @param serviceName
     * @param username
     * @param password
     * @param serverURL
     * @param senderId
     * @return Das CertaPushConfig.
     */
    private CertaPushConfig getCertaConfig(final String serviceName, final String username,
                                           final String password, final String serverURL,
                                           final String senderId) {
        final CertaPushConfig config = new CertaPushConfig();
        config.serviceName = serviceName;
        config.username = username;
        config.password = password;
        config.serverURL = serverURL;
        config.senderId = senderId;
        config.listener = listener;
        config.forceAllPushesSilent = true;
        config.context = context;
        return config;
    }

    /**
     * Registriert den Service.
     */
    public void registerService() {
        // The first call configures and registers in one step; once configured, only registration
        // is repeated, and failures here are rethrown as BbkException instead of going to the
        // callback.
        if (!certa_configured) {
            configService();
        } else {
            try {
                CertaPush.registerService();
            } catch (final Exception e) {
                Log.e(TAG, e);
                trackerHelper.error(e);
                throw new BbkException(e.getMessage());
            }

        }
    }

    /**
     * Deregistriert den Service.
     */
    public void unregisterService() {
        // Configuring starts registration only asynchronously, so on a first call
        // certa_service_registered is still false and the unregister below is skipped.
        if (!certa_configured) {
            configService();
        }
        // Runs only after the listener has confirmed registration; unregisterServiceOk later
        // clears the flag.
        if (certa_service_registered) {
            try {
                CertaPush.unregisterService();
            } catch (final Exception e) {
                Log.e(TAG, e);

                trackerHelper.error(e);
                throw new BbkException(e.getMessage());
            }
        }
    }

    /**
     * Erzeugt eine neue Preference beim Server.
     *
     * @param identifier Der Identifier für die Preference
     * @param value      Der Wert der Preference
     */
    public void registerPreference(final String identifier, final Object value) {
        Log.v(TAG, "Preference wird bei CERTA registriert: " + identifier);
        // Recorded before the connectivity check, so an SSL retry in registerPreferenceFailed
        // resends this value even if this call was skipped offline.
        requestedPreferenceValues.put(identifier, value);
        int status = NetworkUtil.getConnectivityStatus(context);
        // Offline calls return with no callback and no broadcast; PushManagerWrapper checks
        // connectivity itself before calling.
        if(status != NetworkUtil.TYPE_NOT_CONNECTED) {
            if (!certa_configured) {
                configService();
            }
            if (certa_service_registered) {
                // The outcome comes back through registerPreferenceOk or registerPreferenceFailed.
                CertaPush.registerPreference(identifier, value);
            } else {
                // Merken und sobald wie möglich registrieren
                if (preferencesToRegister == null) {
                    preferencesToRegister = new LinkedHashMap<>();
                }
                // A second request for the same identifier overwrites the queued value but keeps
                // the identifier's original position in the LinkedHashMap.
                preferencesToRegister.put(identifier, value);
                // Requests registration again; registerServiceOk then sends the queue, while
                // registerServiceFailed clears it.
                CertaPush.registerService();
            }
        }
    }

    /**
     * Deregistriert eine Preference.
     *
     * @param identifier Der Identifier der zu deregistrierenden Preference
     * @throws BbkException
     */
    public void unregisterPreference(final String identifier) throws BbkException {
        Log.e(TAG, "unregisterPreference() " + identifier);
        int status = NetworkUtil.getConnectivityStatus(context);
        if(status != NetworkUtil.TYPE_NOT_CONNECTED) {
            // The identifier is queued only while the service is unconfigured; if it is configured
            // but not yet confirmed, the call is neither sent nor queued.
            if (!certa_configured) {
                if (preferencesToUnRegister == null) {
                    preferencesToUnRegister = new LinkedList<>();
                }
                preferencesToUnRegister.add(identifier);
                configService();
            }
            if (certa_service_registered) {
                // Offline, this method returns without any effect, like registerPreference.
                CertaPush.unregisterPreference(identifier);
            }
        }
    }

    /**
     * Wird aufgerufen wenn die App in den Vordergrund kommt
     *
     * @param activity Das gerade in den Vordergrund gekommene Activity.
     */
    public void onResumedCalled(Activity activity) {
        // Reports the foreground transition to CertaPush before calling
        // DeviceHelper.checkPlayServices with the resumed activity.
        CertaPush.applicationResumed();
        DeviceHelper.checkPlayServices(activity);
    }

    /**
     * Wird aufgerufen wenn die App in den Hintergrund geht
     */
    public void onPausedCalled() {
        CertaPush.applicationPaused();
    }

    /**
     * Synchronisiert alle Preferences.
     * Ruft dazu CertaPush#readRegisteredPreferences() auf: Das Ergebnis wird durch den Callback
     * {@link NinaCertaPushListener#readRegisteredPreferencesOk(Map)} zurückgemeldet.
     * Die Differenz zwischen der aktuellen Preferences und den auf dem Server hinterlegten
     * Preferences wird aktualisiert.
     */
    public void syncPreferences() {
        Log.v(TAG, "[Pref-Sync]: Start preference synchronization");
        // Only starts the asynchronous read; the diff and upload happen later in
        // compareAndSyncPreferences through readRegisteredPreferencesOk, or not at all if the read
        // fails.
        retrieveRegisteredPreferences();
        // Decremented as soon as the read is requested, whether or not the sync later succeeds.
        Utilities.decrementLastSyncCounter(context);
    }

    /**
     * Prüft, ob eine Preferences-Synchronisation notwendig ist.
     * Hat sich der Versionsname der App geändert, wird der Counter zurückgesetzt;
     * anschließend wird {@link #checkIfPreferenceCounterExceeded()} geprüft.
     *
     * @return boolean <code>true</code> wenn ein Sync notwendig ist, sonst <code>false</code>
     */
    public boolean checkIfPreferenceSynchronizationNeeded() {
        // A changed version name resets the counter, so the check below already sees the reset
        // value.
        if (Utilities.hasAppVersionNameChanged(context)) {
            Log.v(TAG, "[Pref-Sync]: Version name has changed");
            Utilities.resetLastSyncCounter(context);
        }
        return checkIfPreferenceCounterExceeded();
    }

    /**
     * Prüft, ob der Counter für Preference-Synchronisationen seit dem letzten Start runtergezählt wurde.
     * Hat der Counter 0 erreicht, soll eine Synchronisation angestoßen werden.
     *
     * @return boolean <code>true</code>, wenn eine Synchronisation erzwungen werden soll, sonst <code>false</code>
     */
    public boolean checkIfPreferenceCounterExceeded() {
        // Only a stored 0 forces a sync, and returning true does not decrement; syncPreferences
        // does that when the sync starts. Example: if each decrement lowers the counter by one, a
        // stored 2 yields false, false, then true on the third call.
        if (Utilities.getLastSyncCounter(context) == 0) {
            Log.v(TAG, "[Pref-Sync]: Sync App Start Counter is set to 0");
            return true;
        }
        Utilities.decrementLastSyncCounter(context);
        return false;
    }

    /**
     * Prüft, ob die Zeit für Preference-Synchronisation abgelaufen ist
     *
     * @return <code>true</code>, wenn eine Synchronisation notwendig ist, sonst <code>false</code>
     */
    public boolean checkIfPreferenceLifetimeExceeded() {
        SharedPreferences prefs = SharedPreferencesSingleton.getInstance(context).getPrefs();
        // A missing timestamp always means a sync is due.
        if (!prefs.contains("lastSyncTimestamp")) {
            return true;
        }
        Long lastSyncTimestamp = prefs.getLong("lastSyncTimestamp", 0);
        // The current Unix time in seconds is compared with the stored value, which therefore acts
        // as an expiry in seconds: a stored 1000 yields true once the clock passes second 1000.
        Long currentSyncTimestamp = System.currentTimeMillis() / 1000;
        return currentSyncTimestamp > lastSyncTimestamp;
    }

    /**
     * Liest alle Preferences. Siehe {@link NinaCertaPushListener#readRegisteredPreferencesOk(Map)} .
     */
    public void retrieveRegisteredPreferences() {
        // The outcome is delivered to readRegisteredPreferencesOk or
        // readRegisteredPreferencesFailed.
        CertaPush.readRegisteredPreferences();
    }

    /**
     * Prüft welche Preferences aktuell auf Server liegen versus App und synchronisiert dann.
     *
     * @param serverPreferences Mit welchen Preferences gearbeitet werden soll.
     */
    public void compareAndSyncPreferences(Map<String, Object> serverPreferences) {
        // Rebuilt on every call from the basic preferences first and the saved channels second;
        // for a key present in both, the channel value wins because putAll overwrites.
        preferencesToCheck = new LinkedHashMap<>();
        // Basis-Preferences holen
        LinkedHashMap<String, Object> result = Utilities.getCurrentBasicPreferences(context);
        preferencesToCheck.putAll(result);
        // Alle gespeicherten Kanäle als Preferences für den Server holen
        LinkedHashMap<String, Object> warningPreferences = Utilities.getAllSavedChannelAsPreferenceList(BbkApplication.get().getFileManager());
        preferencesToCheck.putAll(warningPreferences);
        // Alle Preferences vergleichen
        Log.v(TAG, "Für diesen Nutzer sind aktuell folgende Preferences auf dem Server gespeichert: " + serverPreferences.toString());

        Map<String, Object> differences = Utilities.getDifferencesMapForSyncStatus(context, serverPreferences, preferencesToCheck);
        // A null or empty difference map means nothing is uploaded.
        if (differences != null && differences.size() != 0) {
            Log.v(TAG, "[Pref-Sync]: Preferences to sync" + differences.toString());
            // All differing entries are sent in a single batch call.
            CertaPush.registerMultiplePreferences(differences);
        } else {
            Log.v(TAG, "[Pref-Sync]: No preferences to sync");
            Log.v(TAG, "Der Preference-Zustand auf dem Gerät ist synchron mit dem Server. Es muss nichts zusätzlich übetragen werden.");
        }
    }

    /**
     * Erzeugt ein String-Objekt von der {@link CertaPushConfig}.
     *
     * @param config
     */
    private String getConfigString(CertaPushConfig config) {
        return config.username + ", " + config.password + ", " + config.serviceName
                + ", " + config.serverURL + ", " + config.senderId;
    }

    public void registerActiveService() {
        // Calling this method directly leaves the flag true, so the next registerServiceOk sends
        // the defaults once more and only then clears it.
        registerActiveStarted = true;
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();

        result.put("ralsavioInfoSound", 0);
        result.put("ralsavioAlertSound", 0);
        result.put("dwdSound", 0);
        result.put("lhpSound", 0);
        result.put("deployment", context.getString(R.string.deployment));

        // Warnstufen
        result.put("ralsavio", true);
        // Defaults: RalsaVio on with level 5, DWD on with level 2, LHP off.
        result.put("ralsavioLevel", 5);
        result.put("germany", false);
        result.put("myLocation", false);
        result.put("dwd", true);
        result.put("dwdLevel", 2);
        result.put("lhp", false);
        result.put("sound", 9);

        // Sent without checking connectivity or the registration flags, unlike registerPreference.
        CertaPush.registerMultiplePreferences(result);
        Log.v(TAG, "Basiseinstellungen sind: " + result.toString());
    }

    public void setCallback(PushCallback callback) {
        this.mCallback = callback;
    }

    public String getPushToken() {
        // Reads from a separate named preferences file rather than SharedPreferencesSingleton; an
        // empty string means no token is stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
        return sharedPreferences.getString("dm_registration", "");
    }

    public boolean isRegisterActiveStarted() {
        return registerActiveStarted;
    }

    public void setRegisterActiveStarted(boolean registerActiveStarted) {
        this.registerActiveStarted = registerActiveStarted;
    }

    /**
     * Certa-Listener.
     */
    public class NinaCertaPushListener implements ICertaPushListener {
        /**
         * {@inheritDoc}
         */
        @Override
        public void registerServiceOk() {
            // Marks the service as usable for direct preference calls before the queues below are
            // drained.
            certa_service_registered = true;
            Log.v(TAG, "CERTA Registrierung erfolgreich.");

            // Defaults are sent before the queued preferences, so a queued value for the same key
            // is sent after its default.
            if (registerActiveStarted) {
                registerActiveService();
                registerActiveStarted = false;
            }

            SharedPreferences prefs = SharedPreferencesSingleton.getInstance(context).getPrefs();
            // commit writes synchronously, so the stored flag is already updated when the
            // broadcast goes out.
            prefs.edit().putBoolean("CertaRegistered", true).commit();

            Intent broadcast = new Intent();
            broadcast.setAction("SERVICE_REGISTERED");
            broadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // PushManagerWrapper receivers do not subscribe to this action; a pending wrapper
            // request is completed only by a preference broadcast or a failure broadcast.
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);

            if (preferencesToRegister != null) {
                // Sends all pending preferences in insertion order.
                // Preferences registrieren, die vor der Registration angefordert wurden
                for (Map.Entry<String, Object> entry : preferencesToRegister.entrySet()) {
                    final String identifier = entry.getKey();
                    final Object value = entry.getValue();
                    Log.v(TAG, "Nutzer registriert Preference " + identifier + " mit Wert " + value);
                    CertaPush.registerPreference(identifier, value);
                }
                // Cleared after draining, so a later registerServiceOk does not send the same
                // preferences again.
                preferencesToRegister = null;
            }

            if (preferencesToUnRegister != null) {
                // Preferences entfernen, die vor der Registration angefordert wurden
                for (String identifier : preferencesToUnRegister) {
                    Log.v(TAG, "Preference wird deregistriert: " + identifier);
                    CertaPush.unregisterPreference(identifier);
                }

                preferencesToUnRegister = null;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void registerServiceFailed(final String errorMessage) {
            Log.w(TAG, "CERTA Registrierung fehlerhaft: " + errorMessage);

            SharedPreferences prefs = SharedPreferencesSingleton.getInstance(context).getPrefs();
            // On failure every queued registration is dropped and must be requested again, while
            // queued unregistrations are kept for the next successful registration.
            prefs.edit().putBoolean("CertaRegistered", false).commit();

            if (preferencesToRegister != null) {
                preferencesToRegister.clear();
            }

            Intent broadcast = new Intent();
            // The id "service" lets every waiting PushManagerWrapper receiver treat this as its
            // own failure, whatever preference it waits for.
            broadcast.putExtra("id", "service");
            broadcast.putExtra("error", errorMessage);

            broadcast.setAction("SERVICE_REGISTERED_FAILED");
            broadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void unregisterServiceOk() {
            certa_service_registered = false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void unregisterServiceFailed(String serverErrorMessage) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void readRegisteredPreferencesOk(Map<String, Object> preferences) {
            // The server's current preferences drive the diff-and-upload step.
            compareAndSyncPreferences(preferences);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void readRegisteredPreferencesFailed(String errorMessage) {
            Log.e(TAG, "Gespeicherte Preferences auf dem Server konnten nicht gelesen werden: " + errorMessage);
            // Nothing is retried here; the sync is abandoned, and syncPreferences has already
            // decremented the counter.
            trackerHelper.trackRegisteredPreferencesFailed(errorMessage);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void registerPreferenceOk(String name, CertaPush.PreferenceType type) {
            Log.v(TAG, "CERTA Preference wurde geändert. Name: " + name);
            // The counter is shared by all names, so one success ends an SSL retry streak for
            // every preference.
            sslBugs = 0;
            // UI benachrichtigen
            Intent broadcast = new Intent();
            broadcast.setAction("PREFERENCE_REGISTERED");
            broadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // The id extra carries the preference name that PushManagerWrapper receivers match on;
            // the absence of an error extra marks success.
            broadcast.putExtra("id", name);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
            if (mCallback != null) {
                mCallback.onSuccess();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void registerPreferenceFailed(String name, CertaPush.PreferenceType type, String errorMessage) {
            Log.v(TAG, "CERTA Preference Registrierung fehlgeschlagen. Key: " + name + " \n Fehlermeldung: " + errorMessage);
            // Only SSLProtocolException failures are retried with the last requested value (true if
            // unknown), at most 3 times
            // in a row; the 4th consecutive failure is reported.
            if (errorMessage.contains("javax.net.ssl.SSLProtocolException")) {
                if (sslBugs < 3) {
                    sslBugs++;
                    // The retry goes back through registerPreference, so it is skipped while
                    // offline and queued if the service is not registered; the waiting wrapper
                    // receiver keeps waiting meanwhile.
                    registerPreference(name, requestedPreferenceValues.containsKey(name)
                            ? requestedPreferenceValues.get(name) : true);
                } else {
                    sslBugs = 0;
                    // UI benachrichtigen
                    Intent broadcast = new Intent();
                    broadcast.setAction("PREFERENCE_REGISTERED_FAILED");
                    broadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    broadcast.putExtra("id", name);
                    broadcast.putExtra("error", errorMessage);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
                    if (mCallback != null) {
                        // The callback receives null rather than an exception; UiPushCallback
                        // passes it on as onError(null, true).
                        mCallback.onError(null);
                    }
                }
            } else {
                sslBugs = 0;
                // UI benachrichtigen
                Intent broadcast = new Intent();
                broadcast.setAction("PREFERENCE_REGISTERED_FAILED");
                broadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                broadcast.putExtra("id", name);
                broadcast.putExtra("error", errorMessage);
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
                if (mCallback != null) {
                    mCallback.onError(null);
                }
            }
        }

        @Override
        public void unregisterPreferenceOk(String name) {
            Log.i(TAG, "CERTA preference unregistration succeeded. Unregistered: " + name);
        }

        @Override
        public void unregisterPreferenceFailed(String name, String errorMessage) {
            Log.i(TAG, "CERTA preference unregistration failed. Tried to unregister: " + name + " \n Error message: " + errorMessage);
        }

        @Override
        public void pushNotificationReceived(final HashMap<String, String> integerValues, boolean fromPush) {
            // Only logs the launch from a push; the map contents are not processed here.
            if (fromPush) {
                Log.w(TAG, "App startet von Pushnachricht.");
            }
        }

        @Override
        public void googlePlayServicesNotAvailable(int code) {
            // Missing Play services are reported only through the callback, wrapped together with
            // the status code.
            if (mCallback != null) {
                mCallback.onError(new PlayServicesException(code));
            }
        }
    }
}
