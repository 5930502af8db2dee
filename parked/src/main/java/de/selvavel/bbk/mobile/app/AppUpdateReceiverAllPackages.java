package de.selvavel.bbk.mobile.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.persistence.db.NinaSQLHelper;

/**
 * Receiver for catching application data changes.
 * For sync/updating data on application update.
 */
public class AppUpdateReceiverAllPackages extends BroadcastReceiver {

    private static final String TAG = BroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "onReceive()");

        // This broadcast arrives for every package; only our own package is handled.
        String packageName = context.getPackageName();
        String data = intent.getData().getSchemeSpecificPart();
        if (!packageName.equals(data)) {
            //skipping cause package does not fit
            return;
        }

        // The database must be replaced before settings are synced, so the sync sees the bundled
        // data.
        updateDatabase(context);

        FileManager fileManager = BbkApplication.get().getFileManager();
        // Errors are swallowed so a failed sync never crashes the receiver.
        BbkApplication.get().getSettingsController().syncSettingsWithPushService(fileManager, true)
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Deletes the current database and copies the bundled one in its place.
     */
    private void updateDatabase(Context context) {
        boolean check = context.deleteDatabase("ninav2");
        Log.i(TAG, "database successful deleted " + check);
        NinaSQLHelper.copyDatabaseIfNotExist(context);
    }
}
