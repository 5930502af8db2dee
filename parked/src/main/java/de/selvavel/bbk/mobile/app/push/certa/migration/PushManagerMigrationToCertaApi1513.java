/*
 * Migration step that reads the stored boolean under "CertaRegistered" (false when absent), logs
 * it and passes it to the CertaApi's isInitialized method. It reports 1513 as the version it
 * migrates from.
 */
package de.selvavel.bbk.mobile.app.push.certa.migration;

import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.migration.MigrationScript;
import de.selvavel.bbk.mobile.app.push.certa.CertaApi;

public class PushManagerMigrationToCertaApi1513 implements MigrationScript {
    private static final String TAG = PushManagerMigrationToCertaApi1513.class.getSimpleName();
    private final SharedPreferences sharedPreferences;
    private final CertaApi certaApi;

    public PushManagerMigrationToCertaApi1513(SharedPreferences sharedPreferences, CertaApi certaApi) {
        this.sharedPreferences = sharedPreferences;
        this.certaApi = certaApi;
    }

    @Override
    public long migrateFromVersion() {
        return 1513;
    }

    @Override
    public void run() {
        Log.i(TAG, "run migration to version 1513");

        // A missing key yields false, so a device that never stored the flag is handed to the API
        // as not registered.
        Boolean isCertaApiRegistred = sharedPreferences.getBoolean("CertaRegistered", false);
        Log.i(TAG, "Was certa registered: " + isCertaApiRegistred);

        certaApi.isInitialized(isCertaApiRegistred);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
