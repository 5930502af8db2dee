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
        // The new version is stored only after the scripts ran. If a script throws, the next start
        // still sees the old version and runs the scripts again.
        // Equal or lower current versions skip all scripts.
        if (storedVersionCode >= currentVersionCode) {
            Log.d(TAG, "nothing to migrate");
            sharedPrefs.edit().putLong(VERSIONS_CODE_KEY, currentVersionCode).apply();
        } else {
            for (MigrationScript script : scripts) {
                if (script.migrateFromVersion() > storedVersionCode) {
                    executeScript(script, currentVersionCode);
                }
            }

            // update version code after the scripts ran
            sharedPrefs.edit().putLong(VERSIONS_CODE_KEY, currentVersionCode).apply();
        }
    }

    /**
     * starts the migration script
     *
     * @param script the instance of the script
     */
    private void executeScript(MigrationScript script, long currentVersion) {
        // Only the current version is checked here; scripts at or below the stored version are
        // skipped by the caller.
        if (currentVersion >= script.migrateFromVersion()) {
            Log.v(TAG, String.format(Locale.GERMAN, "execute script '%s' starting version %d", script, script.migrateFromVersion()));
            script.run();
        }
    }

}
