package de.selvavel.bbk.mobile.app.base.migration;

import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.base.log.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MigrationController {

    private static final String TAG = "MigrationController";

    private long currentVersionsCode;
    private final SharedPreferences sharedPrefs;
    private static final String VERSIONS_CODE_KEY = "versionsCode";

    /**
     * HashSet gives no run order. Adding the same script again has no effect when equals treats
     * the two as the same.
     */
    private final Set<MigrationScript> scripts = new HashSet<>();

    /**
     * CTOR
     *
     * @param currentVersionCode the current appVersion code
     * @param sharedPrefs        the sharedPreference-Manager
     */
    public MigrationController(int currentVersionCode, SharedPreferences sharedPrefs) {
        setCurrentVersionsCode(currentVersionCode);
        this.sharedPrefs = sharedPrefs;
    }

    /**
     * forces it, to override the current appVersion
     *
     * @param currentVersionCode the given application version code
     */
    public void setCurrentVersionsCode(long currentVersionCode) {
        currentVersionsCode = currentVersionCode;
    }

    public void addMigrationScript(MigrationScript migrationScript) {
        scripts.add(migrationScript);
    }

    /**
     * starts the migration {@link de.selvavel.bbk.mobile.app.base.migration.MigrationScript}
     */
    public void doMigration() {
        // A missing key reads as 0, so a fresh install is older than any positive version code and
        // the scripts run.
        long storedVersionCode = sharedPrefs.getLong(VERSIONS_CODE_KEY, 0);
        doMigration(currentVersionsCode, storedVersionCode);
    }

    private void doMigration(long currentVersionCode, long storedVersionCode) {
        // The new version is stored before any script runs. If a script throws, the next start
        // sees equal versions and does not run the scripts again.
        sharedPrefs.edit().putLong(VERSIONS_CODE_KEY, currentVersionCode).apply();
        // Equal or lower current versions skip all scripts.
        if (storedVersionCode >= currentVersionCode) {
            Log.d(TAG, "nothing to migrate");
        } else {
            for (MigrationScript script : scripts) {
                executeScript(script, currentVersionCode);
            }

            // update version code again after the scripts ran
            sharedPrefs.edit().putLong(VERSIONS_CODE_KEY, currentVersionCode).apply();
        }
    }

    /**
     * starts the migration script
     *
     * @param script the instance of the script
     */
    private void executeScript(MigrationScript script, long currentVersion) {
        // Only the current version is checked, not the stored one. With stored 10, current 12 and
        // a script from 5, that script still runs.
        if (currentVersion >= script.migrateFromVersion()) {
            Log.v(TAG, String.format(Locale.GERMAN, "execute script '%s' starting version %d", script, script.migrateFromVersion()));
            script.run();
        }
    }

}
