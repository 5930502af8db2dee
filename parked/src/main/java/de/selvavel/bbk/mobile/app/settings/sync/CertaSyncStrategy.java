/*
 * Compares the app's push settings and subscribed region channels with the preferences stored on
 * the push server, and sends back whatever differs. sync() builds the local map from the
 * per-provider and general SharedPreferences plus the dashboard regions, zips it with
 * pushController.readPreferences(), diffs the two with getDifferencesMapForSyncStatus and
 * registers the result. A persisted counter throttles the work against syncFrequency, so only some
 * calls actually talk to the server. The counter is reset only when the registration completes.
 */
package de.selvavel.bbk.mobile.app.settings.sync;

import android.content.Context;
import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.base.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.base.tracker.actions.CertaActions;
import de.selvavel.bbk.mobile.app.push.certa.controller.CertaPushController;
import de.selvavel.bbk.mobile.app.settings.Utilities;
import de.selvavel.bbk.mobile.app.settings.exception.DiffException;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsViewModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CertaSyncStrategy implements SyncStrategy {
    private final Context context;

    /**
     * Persisted in the injected SharedPreferences, so the count of sync() calls since the last
     * successful sync carries across instances.
     */
    private static final String KEY_SYNC_COUNTER = "syncCounter";
    private static final int DEFAULT_SYNC_FREQUENCY = 0;
    private static final String TAG = CertaSyncStrategy.class.getSimpleName();
    private final FileManager fileManager;
    private final CertaPushController pushController;
    private final SharedPreferences sharePreferences;
    /**
     * Threshold for the stored counter: a sync runs once the counter before this call reaches this
     * value. With the default 0, every call that is not skipped syncs.
     */
    private int syncFrequency;
    private Tracker tracker;

    public CertaSyncStrategy(CertaPushController pushController, FileManager fileManager, Tracker tracker, SharedPreferences sharePreferences, Context context) {
        this.pushController = pushController;
        this.sharePreferences = sharePreferences;
        this.context = context;
        this.fileManager = fileManager;
        this.tracker = tracker;
        setSyncFrequency(DEFAULT_SYNC_FREQUENCY);
    }

    @Override
    public Completable sync(boolean skipSync) {
        Log.v(TAG, "sync()");
        // The counter is incremented and saved on every call, including skipped ones, before the
        // decision is made. With frequency 3, the calls that read 0, 1 and 2 only count up, and
        // the call that reads 3 syncs.
        int syncCounter = sharePreferences.getInt(KEY_SYNC_COUNTER, 0);
        sharePreferences.edit().putInt(KEY_SYNC_COUNTER, syncCounter + 1).apply();

        if (!skipSync && syncCounter >= syncFrequency) {
            // Single.just evaluates both preference builders right here, when sync() is called,
            // not when the Completable is subscribed.
            return Single
                    .zip(Single.just(getCurrentBasicPreferences(this.context)),
                            Single.just(getAllSavedChannelAsPreferenceList(fileManager)),
                            (BasicPrefs, ChannelPrefs) -> {
                                // No copy is made: the channel entries are merged into the
                                // basic-preferences map itself, and channel keys win on a clash.
                                TreeMap<String, Object> tempCopy = BasicPrefs;
                                tempCopy.putAll(ChannelPrefs);
                                return tempCopy;
                            })
                    .zipWith(pushController.readPreferences(),
                            (local, remote) -> {
                                Log.d(TAG, "local: " + local.toString());
                                Log.d(TAG, "remote: " + remote.toString());
                                // Remote comes first and local second, matching the method's
                                // parameter order.
                                HashMap<String, Object> differenceMap = getDifferencesMapForSyncStatus(remote, local, tracker);

                                Log.i(TAG, "Diff: " + differenceMap.toString());
                                return differenceMap;
                            })
                    .doOnSuccess(difference -> {
                        if (!difference.isEmpty()) {
                            tracker.track(TrackerCategory.certa, CertaActions.sync, "necessary");
                            Log.e(TAG, new DiffException(difference));
                        }
                    })
                    .flatMapCompletable(pushController::registerMultiplePreferences)
                    .doOnError(throwable -> {
                        // On failure the counter is not reset, so the next call syncs again.
                        tracker.track(TrackerCategory.certa, CertaActions.sync, throwable.getMessage());
                    }).doOnComplete(() -> {
                        // sync succeeded, reset counter
                        this.sharePreferences.edit().putInt(KEY_SYNC_COUNTER, 0).apply();
                    });
        }
        Log.i(TAG, String.format(Locale.GERMAN, "no sync necessary current counter %d frequency %d", syncCounter, syncFrequency));
        return Completable.complete();
    }

    /**
     * Builds the server-side view of the provider settings. A provider whose preferences are null
     * is left out. Severity.valueOf throws if a stored string is not a Severity name. The defaults
     * differ per provider: ralsavio is on with unknown, dwd is on with severe, and lhp is off with no
     * severity.
     */
    public static TreeMap<String, Object> getCurrentBasicPreferences(Context context) {
        // TreeMap keeps the keys sorted, so the logged local map has a stable order.
        TreeMap<String, Object> appSettingTreeMap = new TreeMap<>();
        SharedPreferences mower = SettingsViewModel.getSharedPreferences(Provider.ralsavio, context);
        if (mower != null) {
            appSettingTreeMap.put(Provider.ralsavio.getPushEnabledKey(), mower.getBoolean("push", true));
            appSettingTreeMap.put(Provider.ralsavio.getPushSeverityKey(), Severity.valueOf(mower.getString("severity", Severity.unknown.name())).getServerPreferenceValue());
        }

        SharedPreferences dwd = SettingsViewModel.getSharedPreferences(Provider.dwd, context);
        if (dwd != null) {
            appSettingTreeMap.put(Provider.dwd.getPushEnabledKey(), dwd.getBoolean("push", true));
            appSettingTreeMap.put(Provider.dwd.getPushSeverityKey(), Severity.valueOf(dwd.getString("severity", Severity.severe.name())).getServerPreferenceValue());
        }

        SharedPreferences lhp = SettingsViewModel.getSharedPreferences(Provider.lhp, context);
        if (lhp != null) {
            appSettingTreeMap.put(Provider.lhp.getPushEnabledKey(), lhp.getBoolean("push", false));
        }

        // The "myLocation" server key is read from the general "loc" preference, the same key
        // SettingsFragment.PrefKeys names.
        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        if (sharedPreferences != null) {
            appSettingTreeMap.put("germany", sharedPreferences.getBoolean("germany", false));
            appSettingTreeMap.put("myLocation", sharedPreferences.getBoolean("loc", false));
        }

        addPreferencesNeedForBackendNotInApp(appSettingTreeMap);
        return appSettingTreeMap;
    }

    /**
     * Always adds these four sound keys with 0, so they take part in the diff. A server value of
     * "0" matches, because the diff compares toString() values.
     */
    private static void addPreferencesNeedForBackendNotInApp(TreeMap<String, Object> appSettingTreeMap) {
        appSettingTreeMap.put("ralsavioInfoSound", 0);
        appSettingTreeMap.put("ralsavioAlertSound", 0);
        appSettingTreeMap.put("dwdSound", 0);
        appSettingTreeMap.put("lhpSound", 0);
    }

    /**
     * Maps each dashboard region to a channel key with the value true. Regions whose prepared ids
     * are equal collapse into one entry, and an empty region list gives an empty map.
     */
    public static TreeMap<String, Object> getAllSavedChannelAsPreferenceList(FileManager fileManager) {
        TreeMap<String, Object> savedPreferences = new TreeMap<>();
        List<Region> regionList = fileManager.getDashboardRegions();

        Log.v(TAG, "Channels: " + regionList.toString());

        for (Region region : regionList) {
            savedPreferences.put(Utilities.prepareRegionIdForChanneling(region.getId()), true);
        }
        return savedPreferences;
    }


    /**
     * Returns the values the server should be given, with local values winning. Example: local
     * {germany=true, c123456789012=true} and remote {germany="false", c000000000001="true"} give
     * {germany=true, c123456789012=true, c000000000001=false}. Every value must be non-null,
     * because each one is compared through toString().
     */
    public static HashMap<String, Object> getDifferencesMapForSyncStatus(Map<String, Object> remotePreferences, Map<String, Object> localPreferences, Tracker tracker) {
        LinkedHashMap<String, Object> differenceMap = new LinkedHashMap<>();

        // validate preferences on device
        for (Map.Entry<String, Object> currentLocalPreference : localPreferences.entrySet()) {
            String key = currentLocalPreference.getKey();
            Object localValue = localPreferences.get(key);

            // a local preference not known on the server means it is not registered on that server
            if (!remotePreferences.containsKey(key)) {
                tracker.notRegisteredPreference(key, localValue.toString());
                // Local keys missing on the server are sent as they are, whatever their type.
                differenceMap.put(currentLocalPreference.getKey(), localPreferences.get(currentLocalPreference.getKey()));
                continue;
            }

            // otherwise we validate the value (i.e. true == "true")
            Object remoteValue = remotePreferences.get(key);
            if (!remoteValue.toString().equals(localValue.toString())) {
                Log.i(TAG, String.format("pref '%s' not the same! local: '%s' (%s) server: '%s' (%s)", key, localValue, localValue.getClass().getSimpleName(), remoteValue, remoteValue.getClass().getSimpleName()));
                tracker.inequalPreference(key, localValue.toString());
                differenceMap.put(currentLocalPreference.getKey(), localPreferences.get(currentLocalPreference.getKey()));
            }
        }

        // validate preferences on server
        for (Map.Entry<String, Object> currentRemotePreference : remotePreferences.entrySet()) {
            String key = currentRemotePreference.getKey();

            // We are only interested in the reg id channels here for now
            if (!currentRemotePreference.getKey().matches("c[0-9]{12}")) {
                continue;
            }

            if (!localPreferences.containsKey(key)) {
                // We don't care about servers false informations
                boolean remoteValue = Boolean.parseBoolean(currentRemotePreference.getValue().toString());
                if (remoteValue) {
                    Log.i(TAG, String.format("pref '%b' (%s) not exist on client", remoteValue, currentRemotePreference.getKey()));
                    tracker.erroneousRegisteredPreference(key, Boolean.FALSE.toString());
                    // A channel the server has as true but the device lacks is sent as false to
                    // switch it off. A false or unparseable value counts as false and is left
                    // alone.
                    differenceMap.put(key, false);
                }
                continue;
            }

            // otherwise we validate the value (i.e. true == "true")
            Object remoteValue = remotePreferences.get(key);
            Object localValue = localPreferences.get(key);
            if (!remoteValue.toString().equals(localValue.toString())) {
                Log.i(TAG, String.format("pref '%s' not the same! local: '%s' (%s) server: '%s' (%s)", key, localValue, localValue.getClass().getSimpleName(), remoteValue, remoteValue.getClass().getSimpleName()));
                tracker.inequalPreference(key, localValue.toString());
                // The first pass has already added this key with the same local value, so this put
                // changes nothing in the LinkedHashMap's order.
                differenceMap.put(key, localValue);
            }
        }

        return differenceMap;
    }


    /**
     * Can be changed after construction. Zero or a negative value makes every non-skipped call
     * sync.
     */
    public void setSyncFrequency(int syncFrequency) {
        this.syncFrequency = syncFrequency;
    }
}
