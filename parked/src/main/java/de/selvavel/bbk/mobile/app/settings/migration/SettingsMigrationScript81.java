/*
 * Copies legacy push, severity-level and ringtone settings from one global SharedPreferences store
 * into three per-provider stores, for the ralsavio, dwd and lhp providers. run() migrates
 * ralsavio, then dwd, then lhp. Each step reads keys only from the global store and writes through
 * SettingsViewModel's static writers into that provider's store. A value is copied only when its
 * old key exists, so an absent key leaves the target store untouched. No key is removed from the
 * global store, so running the script again writes the same values again.
 */
package de.selvavel.bbk.mobile.app.settings.migration;

import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.migration.MigrationScript;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.settings.model.Ringtone;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsViewModel;

public class SettingsMigrationScript81 implements MigrationScript {
    public static final String TAG = SettingsMigrationScript81.class.getSimpleName();

    /**
     * Only read from, as the source of the old keys; the three provider stores below are only
     * written to.
     */
    private final SharedPreferences globalSharedPrefs;
    private final SharedPreferences ralsavioSharedPrefs;
    private final SharedPreferences dwdSharedPrefs;
    private final SharedPreferences lhpSharedPrefs;
    public SettingsMigrationScript81(SharedPreferences globalSharedPrefs, SharedPreferences ralsavioSharedPrefs, SharedPreferences dwdSharedPrefs, SharedPreferences lhpSharedPrefs) {
        this.globalSharedPrefs = globalSharedPrefs;
        this.ralsavioSharedPrefs = ralsavioSharedPrefs;
        this.dwdSharedPrefs = dwdSharedPrefs;
        this.lhpSharedPrefs = lhpSharedPrefs;
    }

    @Override
    public void run() {
        migrateRalsavioSettings();
        migrateDwdSettings();
        migrateLhpSettings();
    }

    @Override
    public long migrateFromVersion() {
        // Identifies this script by the settings version, 81, that it migrates from.
        return 81;
    }

    private void migrateLhpSettings()
    {
        Log.v(TAG, "migrate lhp settings...");

        // The lhp provider has only a push flag and a ringtone to migrate; unlike dwd and
        // ralsavio, it has no severity level key.
        boolean pushlhpPrefContains = globalSharedPrefs.contains("pushLHP");
        Log.v(TAG, String.format("old prefs contains 'pushLHP' %b", pushlhpPrefContains));
        if(pushlhpPrefContains){
            // The key was just confirmed present, so the stored value is returned. The fallback
            // (push on when the provider has a default severity) would only apply to a missing
            // key.
            boolean value = globalSharedPrefs.getBoolean("pushLHP", Provider.lhp.getDefaultSeverity() != null);
            SettingsViewModel.writePushEnabledInPreferences(value, lhpSharedPrefs) ;
        }

        boolean ringtoneAlarmContains = globalSharedPrefs.contains("ringToneLhp");
        Log.v(TAG, String.format("old prefs contains 'ringToneLhp' %b", ringtoneAlarmContains));
        if(ringtoneAlarmContains){
            // The stored int is converted back to a Ringtone. lhp keeps its single tone under
            // Severity.unknown.
            int ringToneId = globalSharedPrefs.getInt("ringToneLhp", 0);
            SettingsViewModel.writeRingTone(Ringtone.getRingtoneFromValue(ringToneId), Severity.unknown, lhpSharedPrefs);
        }

        Log.i(TAG, "lhp settings successful migrated");
    }

    private void migrateDwdSettings()
    {
        Log.v(TAG, "migrate dwd settings...");

        boolean pushDwdPrefContains = globalSharedPrefs.contains("pushDwd");
        Log.v(TAG, String.format("old prefs contains 'pushDwd' %b", pushDwdPrefContains));
        if(pushDwdPrefContains){
            boolean value = globalSharedPrefs.getBoolean("pushDwd", Provider.dwd.getDefaultSeverity() != null);
            SettingsViewModel.writePushEnabledInPreferences(value, dwdSharedPrefs) ;
        }

        boolean dwdLevelPrefContains = globalSharedPrefs.contains("dwdLevel");
        Log.v(TAG, String.format("old prefs contains 'dwdLevel' %b", dwdLevelPrefContains));
        if(dwdLevelPrefContains){
            // The fallback argument is evaluated before getInt runs, even though the key exists.
            // Provider.dwd must therefore return a non-null default severity, or this line throws
            // a NullPointerException.
            int serverValue = globalSharedPrefs.getInt("dwdLevel", Provider.dwd.getDefaultSeverity().getServerPreferenceValue());
            // The stored int is a server preference value, and valueByServerPreferenceValue maps
            // it back to the matching Severity before it is written.
            SettingsViewModel.writeSeverity(Severity.valueByServerPreferenceValue(serverValue), dwdSharedPrefs);
        }

        boolean ringtoneAlarmContains = globalSharedPrefs.contains("ringToneDwd");
        Log.v(TAG, String.format("old prefs contains 'ringToneDwd' %b", ringtoneAlarmContains));
        if(ringtoneAlarmContains){
            int ringToneId = globalSharedPrefs.getInt("ringToneDwd", 0);
            // Like lhp, dwd keeps one tone, stored under Severity.unknown.
            SettingsViewModel.writeRingTone(Ringtone.getRingtoneFromValue(ringToneId), Severity.unknown, dwdSharedPrefs);
        }


        Log.i(TAG, "dwd settings successful migrated");
    }

    private void migrateRalsavioSettings()
    {
        Log.v(TAG, "migrate ralsavio settings...");

        // The old ralsavio push flag was stored under the unsuffixed key "push", not a
        // provider-specific one.
        boolean pushPrefContains = globalSharedPrefs.contains("push");
        Log.v(TAG, String.format("old prefs contains 'push' %b", pushPrefContains));
        if(pushPrefContains){
            boolean value = globalSharedPrefs.getBoolean("push", Provider.ralsavio.getDefaultSeverity() != null);
            SettingsViewModel.writePushEnabledInPreferences(value, ralsavioSharedPrefs) ;
        }

        boolean ralsavioLevelPrefContains = globalSharedPrefs.contains("ralsavioLevel");
        Log.v(TAG, String.format("old prefs contains 'ralsavioLevel' %b", ralsavioLevelPrefContains));
        if(ralsavioLevelPrefContains){
            // As with dwd, this needs ralsavio to have a non-null default severity even when the key
            // is present.
            int serverValue = globalSharedPrefs.getInt("ralsavioLevel",  Provider.ralsavio.getDefaultSeverity().getServerPreferenceValue());
            SettingsViewModel.writeSeverity(Severity.valueByServerPreferenceValue(serverValue), ralsavioSharedPrefs);
        }

        boolean ringtoneAlarmContains = globalSharedPrefs.contains("ringToneRalsavio");
        Log.v(TAG, String.format("old prefs contains 'ringToneRalsavio' %b", ringtoneAlarmContains));
        if(ringtoneAlarmContains){
            int ringToneId = globalSharedPrefs.getInt("ringToneRalsavio", 0);
            // RalsaVio keeps two ringtones: the alarm tone under Severity.extreme and the info tone
            // under Severity.unknown.
            SettingsViewModel.writeRingTone(Ringtone.getRingtoneFromValue(ringToneId), Severity.extreme, ralsavioSharedPrefs);
        }
        // The info tone is migrated separately from the alarm tone above, so either one can be
        // present without the other.
        boolean ringtoneInfoContains = globalSharedPrefs.contains("ringToneRalsavioInfo");
        Log.v(TAG, String.format("old prefs contains 'ringToneRalsavioInfo' %b", ringtoneInfoContains));
        if(ringtoneInfoContains){
            int ringToneId = globalSharedPrefs.getInt("ringToneRalsavioInfo", 0);
            SettingsViewModel.writeRingTone(Ringtone.getRingtoneFromValue(ringToneId), Severity.unknown, ralsavioSharedPrefs);
        }

        Log.i(TAG, "ralsavio settings successful migrated");
    }

    @Override
    public String toString() {
        // Returns the simple class name, e.g. "SettingsMigrationScript81", so the script shows up
        // by name in logs.
        return this.getClass().getSimpleName();
    }
}
