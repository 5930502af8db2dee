/*
 * Handles location and storage runtime permissions, analytics consent for Crashlytics and
 * Performance, and server-synced location and covid flags, and copies a notification sound into
 * the device's notification folder. Permission requests go through ActivityCompat with request
 * codes 5434 for location and 3333 for storage. The host must forward results to
 * onPermissionsResult, which answers the stored DismissCallback: onDecline on a full grant,
 * onAccept otherwise. Rx Completables wrap these callbacks. buildNoticeDialog is guarded by
 * requestInFlight and the static permissionDenied. buildDialog and buildEnableDialog update the
 * server preference through PushController before writing the matching SharedPreferences key.
 */
package app.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LiveData;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.selvavel.bbk.mobile.app.base.exception.PermissionDenyException;
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;
import de.selvavel.bbk.mobile.app.settings.model.Ringtone;

import app.ui.AccessibilityUtils;
import app.ui.DialogUtils;

import app.logging.Logger;

import app.main.ColorIds;
import app.main.PreferenceStore;
import app.main.StringIds;
import app.main.ThemeIds;

import app.resource.ids.TextIds;

import tracking.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocationPermissionManager implements CoronaActions {

    private static final String TAG = "f0";
    /**
     * Holds the subscriptions started by showDialog.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final SharedPreferences preferences;
    private final PushController pushController;
    private final Tracker helper;
    private final Context context;
    /**
     * Supplied by the caller and only handed back through getLoadingState; this class never writes
     * to it.
     */
    private final LiveData<Boolean> permissionLiveData;
    /**
     * Set only by requestLocation; buildLocationDialog and requestLocationAccess read it, so
     * requestLocation must run before either of them.
     */
    private Activity activity;
    /**
     * Receives the outcome of request code 5434; each showNotice call replaces it, so only the
     * latest request is answered.
     */
    private CoronaActions.DismissCallback permissionCallback;
    /**
     * Receives the outcome of request code 3333; each storage request replaces it.
     */
    private CoronaActions.DismissCallback storageCallback;
    /**
     * Set when buildNoticeDialog builds a request, not when it is subscribed, and cleared only
     * inside the permission callbacks; while true, further buildNoticeDialog calls fail at once.
     */
    private boolean requestInFlight = false;
    /**
     * Static, so a denial recorded by one instance blocks buildNoticeDialog in every instance
     * until requestLocationAccess(true) clears it.
     */
    private static boolean permissionDenied = false;


    public LocationPermissionManager(PushController pushController, Tracker helper, SharedPreferences prefs, Context context, LiveData<Boolean> isPermissionCheckRunning) {

        this.pushController = pushController;
        this.helper = helper;
        this.preferences = prefs;
        this.context = context;
        this.permissionLiveData = isPermissionCheckRunning;

        // Applies the stored consent to Crashlytics and Performance as soon as the object exists.
        refresh();
    }

    @Override
    public void setAnalyticsEnabled(boolean enabled) {
        // Consent is persisted first so isEnabled and later refresh calls see the same value;
        // Performance collection changes only on refresh.
        preferences.edit().putBoolean("googleAnalytics", enabled).apply();
        manageCrashlytics2(enabled);
    }

    @Override
    public boolean isApproximateLocationOnly() {
        // True only when coarse is granted and fine is not, e.g. the user chose approximate
        // location; false when fine is granted or neither is.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void refresh() {
        manageCrashlytics2(isEnabled());
        managePerformance(isEnabled());
    }

    @Override
    public boolean isEnabled() {
        // A key that was never written reads as false; a null preferences object is treated as
        // consent.
        return preferences != null ? preferences.getBoolean("googleAnalytics", false) : true;
    }

    @Override
    public boolean isLocationEnabled() {
        return preferences.getBoolean("myLocation", false);
    }

    /**
     * Collection is on only when both the consent flag and the stored Firebase_Activated switch
     * are true; e.g. enabled=true with Firebase_Activated unset turns collection off.
     */
    private void manageCrashlytics2(boolean enabled) {
        Logger.verbose(TAG, "manageCrashlytics() " + (enabled && preferences.getBoolean("Firebase_Activated", false)));
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled && preferences.getBoolean("Firebase_Activated", false));

        // Whenever collection ends up off, reports still queued on the device are deleted so they
        // are not sent later.
        if (!enabled || !preferences.getBoolean("Firebase_Activated", false)) {
            FirebaseCrashlytics.getInstance().deleteUnsentReports();
        }
    }

    /**
     * Same two-flag gate as manageCrashlytics2, but nothing is deleted.
     */
    private void managePerformance(boolean enabled) {
        Logger.verbose(TAG, "manageFirebasePerformance() " + (enabled && preferences.getBoolean("Firebase_Activated", false)));
        com.google.firebase.perf.FirebasePerformance.getInstance().setPerformanceCollectionEnabled(enabled && preferences.getBoolean("Firebase_Activated", false));

    }

    @Override
    public void showNotice(Activity activity, DismissCallback callback) {

        // The callback is stored before the request so onPermissionsResult can answer it; without
        // an activity no dialog can be shown and the callback gets onAccept at once, which callers
        // treat as not granted.
        if (activity != null) {
            permissionCallback = callback;

            // From R on, background location is left out here and asked for in
            // requestBackgroundLocation, since it must be requested on its own after foreground
            // access.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION

                }, 5434);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q, background location is requested together with fine and coarse in one
                // dialog.
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION

                }, 5434);

            } else {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION

                }, 5434);

            }

        } else {
            Logger.warn(TAG, "no activity set");
            callback.onAccept();
        }
    }

    @Override
    public io.reactivex.Completable buildNoticeDialog(Activity activity) {
        // Only one location request can be open at a time, and none after a recorded denial; both
        // cases return an immediate PermissionDenyException.
        if (!permissionDenied && !requestInFlight) {
            requestInFlight = true;
            // The application context is used to re-check the permission status inside the
            // callback.
            final Context appContext = activity.getApplicationContext();

            // The request starts only on subscription; the emitter is completed or failed from the
            // DismissCallback.
            return io.reactivex.Completable.create(source -> requestLocationWithContext(activity, appContext, source));
        } else {
            return io.reactivex.Completable.error(new PermissionDenyException("permission for requesting location not granted"));
        }
    }

    @Override
    public void showError(Throwable throwable, Activity activity) {

        try {
            // Expects a ResolvableApiException; its resolution dialog reports back to the
            // activity's result handler under request code 4321.
            ResolvableApiException resolvable = (ResolvableApiException) throwable;
            resolvable.startResolutionForResult(activity, 4321);
        } catch (IntentSender.SendIntentException e) {
            // Fehler beim Starten der Auflösung wird ignoriert
        }

    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5434) {
            if (permissionCallback != null) {
                // An empty result array, as when the request is interrupted, counts as not
                // granted.
                boolean isPermissionGranted = grantResults.length != 0;

                // Only fine and coarse entries count, so a background entry from the Q request is
                // ignored. E.g. on Q, [FINE, COARSE] with [DENIED, GRANTED] gives false and
                // onAccept runs, yet requestLocationWithContext then sees status 1 and completes.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(android.Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[i].equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        isPermissionGranted = isPermissionGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }

                // onDecline signals a full grant and onAccept the opposite; every callback in this
                // class is written to that mapping.
                if (isPermissionGranted) {
                    permissionCallback.onDecline();
                } else {
                    permissionCallback.onAccept();
                }
            }

        }

        // Storage results require every entry to be granted. Other codes, such as 5435 from
        // requestBackgroundLocation, match neither check.
        if (requestCode == 3333) {
            if (storageCallback != null) {
                boolean isPermissionGranted = grantResults.length != 0;

                for (int grantResult : grantResults) {
                    isPermissionGranted = isPermissionGranted && grantResult == PackageManager.PERMISSION_GRANTED;
                }

                if (isPermissionGranted) {
                    storageCallback.onDecline();
                } else {
                    storageCallback.onAccept();
                }
            }
        }
    }

    @Override
    public void setAnalyticsEnabled(boolean isEnabled, Activity activity) {
        setAnalyticsEnabled(isEnabled);

        // Only turning consent off shows a snackbar.
        if (!isEnabled) {
            SnackbarUtil.showSnackbarResource(activity, TextIds.textId35);
        }
    }

    @Override
    public boolean hasStoragePermission(Context context) {
        // Checks the context passed in, not the one held by this object.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showDialog(boolean isEnabled, ConfirmCallback callback) {
        if (isEnabled) {

            // The server registration runs first; the local myLocation flag is written only after
            // it succeeds. On failure the flag stays as it was and onCancel runs.
            io.reactivex.disposables.Disposable disposable = pushController.registerPreference("myLocation", true).subscribe(() -> this.enableLocation(callback), throwable -> onLocationError(callback, throwable));
            disposables.add(disposable);

        } else {

            // Disabling keeps the same order: the local key is removed only after the server
            // deletion succeeds.
            io.reactivex.disposables.Disposable disposable = pushController.deletePreference("myLocation").subscribe(() -> this.disableLocation(callback), (e) -> onLocationDisableError(callback, e));
            disposables.add(disposable);

        }
    }

    private void enableLocation(ConfirmCallback callback) throws Exception {
        this.preferences.edit().putBoolean("myLocation", true).apply();
        callback.onConfirm();
    }

    private static void onLocationError(ConfirmCallback callback, Throwable error) throws Exception {
        callback.onCancel();
    }

    private void disableLocation(ConfirmCallback callback) throws Exception {
        // Removing the key instead of storing false still reads as false through
        // isLocationEnabled's default.
        this.preferences.edit().remove("myLocation").apply();
        callback.onConfirm();
    }

    private static void onLocationDisableError(ConfirmCallback callback, Throwable error) throws Exception {
        callback.onCancel();
    }

    @Override
    public Boolean getCovidEnabled() {
        return this.preferences.getBoolean("covid", false);
    }

    @Override
    public io.reactivex.Completable buildDialog(boolean isEnabled, Activity activity) {
        // Enabling first ensures permission and server registration, then sets the local flag;
        // disabling deletes the server preference, then removes the local key. A failed earlier
        // step skips the local write.
        return isEnabled ? requestLocationIfNeeded(activity).andThen(io.reactivex.Completable.fromCallable(() -> enableLocationSetting())) : pushController.deletePreference("myLocation").andThen(io.reactivex.Completable.fromCallable(() -> disableLocationSetting()));
    }

    @Override
    public io.reactivex.Completable buildEnableDialog(boolean isEnabled) {
        // Same server-then-local order for the covid flag, with no permission step.
        return isEnabled
                    ? pushController.registerPreference("covid", true).andThen(io.reactivex.Completable.fromCallable(() -> enableCovid()))
                    : pushController.deletePreference("covid").andThen(io.reactivex.Completable.fromCallable(() -> disableCovid()));
    }

    private io.reactivex.Completable requestLocationIfNeeded(Activity activity) {
        int permissionStatus = getPermissionStatus(activity.getApplicationContext());

        // Status 2 (none) and 1 (foreground only) both trigger a request; status 0 registers
        // directly. requestLocationAccess(true) clears permissionDenied, so an explicit enable may
        // ask again after an earlier denial.
        if (permissionStatus == 2 || permissionStatus == 1) {
            // defer creates the registration only after the permission step completes, so a denial
            // keeps it from being sent.
            return requestLocationAccess(true).andThen(io.reactivex.Completable.defer(() -> loadLocationSetting()));
        } else {
            return pushController.registerPreference("myLocation", true);
        }
    }

    private io.reactivex.CompletableSource loadLocationSetting() throws Exception {
        return pushController.registerPreference("myLocation", true);
    }

    @Override
    public io.reactivex.Completable buildLocationDialog() {
        // Uses the activity stored by requestLocation.
        return buildNoticeDialog(activity);
    }

    @Override
    public void requestLocation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public io.reactivex.Completable buildRationale(Activity activity) {
        // Completes when external-storage write access is granted and errors with
        // PermissionDenyException otherwise.
        return io.reactivex.Completable.create(s -> requestStoragePermission(activity, s));
    }

    /**
     * Liefert den Status der Standortberechtigungen:
     * 0 = vollständig erteilt, 1 = ohne Hintergrundzugriff, 2 = nicht erteilt
     */
    @Override
    public int getPermissionStatus(Context context) {

        // E.g. on Q or later, coarse only without background access gives 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            boolean fineLocationGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (!fineLocationGranted && !coarseLocationGranted) {
                return 2;
            }

            boolean backgroundLocationGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;

            return backgroundLocationGranted ? 0 : 1;

        } else {

            // Before Q there is no separate background permission, so 1 never occurs; 0 needs both
            // fine and coarse. E.g. coarse only gives 2 here.
            boolean fineLocationGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (fineLocationGranted && coarseLocationGranted) {
                return 0;
            } else {
                return 2;
            }

        }
    }

    private void requestStoragePermission(Activity activity, io.reactivex.CompletableEmitter source) throws Exception {

        // Maps the DismissCallback convention onto the emitter: onDecline (granted) completes,
        // onAccept fails.
        requestStoragePermissionWithCallback(activity, new DismissCallback() {

            @Override
            public void onAccept() {
                source.onError(new PermissionDenyException("permission for writing on external storage not granted"));
            }

            @Override
            public void onDecline() {
                source.onComplete();
            }
        });
    }

    private void requestStoragePermissionWithCallback(Activity activity, DismissCallback callback) {

        if (activity != null) {
            // Stored before the request so onPermissionsResult can reach it under code 3333.
            storageCallback = callback;

            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3333);
        } else {
            Logger.warn(TAG, "no activity set");
            callback.onAccept();
        }
    }

    @Override
    public LiveData<Boolean> getLoadingState() {
        return permissionLiveData;
    }

    private Object enableCovid() throws Exception {
        // Called through Completable.fromCallable, which runs it for the preference write and
        // discards the returned value.
        return this.setCovidFlag(true);
    }

    private Object disableCovid() throws Exception {
        return this.setCovidFlag(false);
    }

    private Object enableLocationSetting() throws Exception {
        return this.setLocationFlag(true);
    }

    private Object disableLocationSetting() throws Exception {
        return this.setLocationFlag(false);
    }

    public io.reactivex.Completable requestLocationAccess(boolean requestLocation) {
        // Passing false marks location as denied, so the returned Completable fails at once; true
        // clears that mark before building a new request.
        permissionDenied = !requestLocation;
        return buildNoticeDialog(activity);
    }

    private io.reactivex.Completable setCovidFlag(boolean enabled) {
        // Disabling removes the key instead of writing false; the getters read a missing key as
        // false.
        if (enabled) {
            preferences.edit().putBoolean("covid", true).apply();
        } else {
            preferences.edit().remove("covid").apply();
        }

        return io.reactivex.Completable.complete();
    }

    private io.reactivex.Completable setLocationFlag(boolean enabled) {
        // Same rule as setCovidFlag: a missing myLocation key reads as false.
        if (enabled) {
            preferences.edit().putBoolean("myLocation", true).apply();
        } else {
            preferences.edit().remove("myLocation").apply();
        }

        return io.reactivex.Completable.complete();
    }

    @Override
    public io.reactivex.Completable buildSettingsDialog(Activity activity) {
        // defer delays the dialog until subscription, and subscribeOn runs that work on the main
        // thread because it creates and shows UI.
        return io.reactivex.Completable.defer(() -> requestBackgroundLocation(activity)).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private io.reactivex.CompletableSource requestBackgroundLocation(Activity activity) throws Exception {

        SharedPreferences sharedPreferences = PreferenceStore.getInstance(activity).getPreferences();

        // Counts confirmed prompts. The dialog is offered only while fewer than two have been
        // recorded; cancelling does not raise the count.
        int triesPermission = sharedPreferences.getInt("backgroundLocationTryCounter", 0);

        // Applies only from R on, where showNotice leaves background out, and only when foreground
        // is granted without background (status 1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getPermissionStatus(activity.getApplicationContext()) == 1 && triesPermission < 2) {

            AlertDialog dialog = DialogUtils.createMessageDialog(
                    activity, (dialog1, l) -> {
                        dialog1.dismiss();
                        // The counter rises by one only here, when the user confirms; the system
                        // request then uses code 5435.
                        PreferenceStore.getInstance(activity).getPreferences().edit().putInt("backgroundLocationTryCounter", triesPermission + 1).apply();
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 5435);
                    }, (dialog12, l) -> dialog12.dismiss(),
                    activity.getString(StringIds.backgroundLocationTitle),
                    activity.getString(StringIds.backgroundLocationMessage),
                    activity.getString(StringIds.backgroundLocationConfirm),
                    activity.getString(StringIds.cancel));

            dialog.show();

            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.getRootView().setBackgroundColor(activity.getColor(ColorIds.dialogButtonBackground));
        }
        // Completes right after showing the dialog, without waiting for the user's answer or the
        // permission result.
        return io.reactivex.Completable.complete();
    }

    private void requestLocationWithContext(Activity activity, Context appContext, io.reactivex.CompletableEmitter source) throws Exception {
        showNotice(activity, new DismissCallback() {

            /**
             * Prüft den Status der Standortberechtigung. Wurde sie verweigert,
             * wird dies in der permissionDenied-Variable vermerkt
             */
            @Override
            public void onAccept() {
                // Re-checks the actual status because onAccept also arrives when only coarse was
                // granted or no activity was set.
                final int status = getPermissionStatus(appContext);

                // Status 1 or 0 means at least foreground access; only status 2 records the denial
                // that blocks later buildNoticeDialog calls.
                if (status == 1 || status == 0) {
                    requestInFlight = false;
                    source.onComplete();

                } else {
                    permissionDenied = true;
                    requestInFlight = false;
                    source.onError(new PermissionDenyException("permission for requesting location not granted"));
                }
            }

            /**
             * Die Standortberechtigung wurde erteilt, die Anfrage wird abgeschlossen
             */
            @Override
            public void onDecline() {
                // Clearing the flag lets a later buildNoticeDialog start a new request.
                requestInFlight = false;
                source.onComplete();
            }
        });
    }

    /**
     * Erstellt einen Dialog zur Einrichtung des Benachrichtigungstons und zeigt ihn an
     *
     * @param context Kontext der aktuellen Aktivität
     */
    private void showRingtoneSettingsDialog(Context context) {

        DialogInterface.OnClickListener onNegativeClickListener = (dialog, which) -> dialog.dismiss();

        DialogInterface.OnClickListener onPositiveClickListener = null;

        String message;

        String negativeBtnText;
        String positiveBtnText = context.getString(TextIds.textId65);

        int sdkInt = Build.VERSION.SDK_INT;

        // From Q on a different message is shown with no second button text. Before Q, a listener
        // that opens this app's system settings page is supplied with an open-settings label.
        if (sdkInt >= Build.VERSION_CODES.Q) { // Device ab Android 10

            message = context.getString(TextIds.textId67);
            negativeBtnText = null;

        } else { // Device bis Android 9
            message = context.getString(TextIds.textId66);

            onPositiveClickListener = (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Needed because the given context need not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                dialog.dismiss();
            };

            negativeBtnText = context.getString(StringIds.openSettings);
        }

        AlertDialog dialog = DialogUtils.createMessageDialog(context,
                onNegativeClickListener,
                onPositiveClickListener,
                null,
                message,
                positiveBtnText,
                negativeBtnText);
        dialog.show();

    }

    /**
     * Kopiert den übergebenen InputStream in den übergebenen OutputStream
     *
     * @param in Der Input von dem gelesen wird
     * @param out Der Output auf den geschrieben wird
     * @throws IOException Wenn der Stream nicht gelesen oder beschrieben werden konnte
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Writes only the bytes actually read, so the last partial chunk is not padded; the caller
        // closes both streams.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Erstellt einen Dialog, der informiert, dass die Einrichtung des Benachrichtigungstons nicht möglich ist
     *
     * @param context Kontext der aktuellen Aktivität
     */
    private void showRingtoneErrorDialog(Context context) {
        final AlertDialog.Builder builder;
        // The dialog theme depends on whether a hardware keyboard is attached.
        if (AccessibilityUtils.hasHardwareKeyboard(context)) {
            builder = new AlertDialog.Builder(context, ThemeIds.keyboardDialogTheme);
        } else {
            builder = new AlertDialog.Builder(context, ThemeIds.defaultDialogTheme);
        }
        AlertDialog alert = builder.setMessage(TextIds.textId68).setCancelable(true)
                .setPositiveButton(TextIds.textId65, (dialog, id) -> dialog.dismiss())
                .create();
        alert.show();
    }

    /**
     * Kopiert die entsprechenden Notification Sounds in das Notification Verzeichnis
     * und zeigt anschließend einen Hinweis- oder Fehlerdialog an
     */
    @Override
    public void initialize(Context context) {
        // Only the pre-Q branch uses this flag; on Q and later each outcome shows its dialog right
        // away.
        boolean showError = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Device ab Android 10
            // Only the sirene ringtone is copied, and only if it has a raw resource; every other
            // entry is skipped.
            for (Ringtone ringtone : Ringtone.values()) {
                if (ringtone.getRaw() != -1) {
                    if (ringtone == Ringtone.sirene) {
                        // The title is also the lookup key below, so it must stay the same between
                        // runs for the existence check to work.
                        String ringtoneNameString = "NINA_" + ((context != null) ? context.getString(ringtone.getDisplayName()) : "Unknown");

                        Uri collectionUri = null;
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.TITLE, ringtoneNameString);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtoneNameString);
                        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_NOTIFICATIONS + "/NINA");
                        // IS_PENDING 1 hides the new entry from other apps until the copy is
                        // finished.
                        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                        collectionUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

                        // Without a context nothing is queried, inserted or shown.
                        if (context != null) {
                            String selection = MediaStore.MediaColumns.TITLE + " = ?";
                            String[] selectionArgs = new String[]{values.getAsString(MediaStore.MediaColumns.TITLE)};
                            Cursor cursor = context.getContentResolver().query(collectionUri, null, selection, selectionArgs, null);
                            if (cursor != null) {
                                try {
                                    // An existing entry with the same title means no insert is
                                    // made, but the settings dialog is still shown.
                                    if (cursor.getCount() == 0) {
                                        Uri uri = context.getContentResolver().insert(collectionUri, values);
                                        if (uri != null) {
                                            try (InputStream isRingtone = context.getResources().openRawResource(ringtone.getRaw());
                                                 OutputStream osRingtone = context.getContentResolver().openOutputStream(uri)) {
                                                copyStream(isRingtone, osRingtone);

                                            }
                                            // Setting IS_PENDING to 0 publishes the finished file;
                                            // notifyChange informs observers of that URI.
                                            values.remove(MediaStore.MediaColumns.IS_PENDING);
                                            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                            context.getContentResolver().update(uri, values, null, null);
                                            context.getContentResolver().notifyChange(uri, null);
                                        } else {
                                            // A null insert result becomes an exception so the
                                            // catch below logs it and shows the error dialog.
                                            throw new NullPointerException("target uri is null");
                                        }
                                    }
                                    showRingtoneSettingsDialog(context);
                                } catch (Exception e) {
                                    Logger.exception(TAG, e);
                                    showRingtoneErrorDialog(context);

                                } finally {
                                    // The cursor is closed after both success and failure.
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
            }

        } else { // Device bis Android 9
            File musicDirectory = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_NOTIFICATIONS);
            // Ends up true if the notifications directory already exists or could be created.
            boolean mkdirs = musicDirectory.exists();
            if (!mkdirs) {
                mkdirs = musicDirectory.mkdirs();
            }
            if (!mkdirs) {
                Logger.error(TAG, "Directory " + musicDirectory.getName() + " konnte nicht erstellt werden");
                showError = true;

            } else {
                for (Ringtone ringtone : Ringtone.values()) {
                    if (ringtone.getRaw() != -1) {
                        if (ringtone == Ringtone.sirene) {
                            // The file name is a fixed prefix, the localized display name and
                            // .mp3.
                            String ringtoneName = "NINA_" + ((context != null) ? context.getString(ringtone.getDisplayName()) : "Unknown") + ".mp3";
                            File ringtoneFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_NOTIFICATIONS, ringtoneName);
                            try (InputStream inputStream = context.getResources().openRawResource(ringtone.getRaw());
                                 FileOutputStream fileOutputStream = new FileOutputStream(ringtoneFile)) {
                                copyStream(inputStream, fileOutputStream);
                                // The media scanner broadcast indexes the new file so it appears
                                // in the media library.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(Uri.fromFile(ringtoneFile));
                                context.sendBroadcast(mediaScanIntent);
                            } catch (IOException e) {
                                Logger.errorWithCause(TAG, "Failed to copy asset file: " + ringtoneName, e);
                                // A copy failure is recorded and reported once after the loop.
                                showError = true;
                            }
                        }
                    }
                }

            }

            // Before Q exactly one dialog is shown, after all ringtones are handled.
            if (showError) {
                showRingtoneErrorDialog(context);
            } else {
                showRingtoneSettingsDialog(context);
            }
        }
    }
}
