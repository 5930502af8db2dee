/*
 * Declares what a dashboard controller provides: setup, a loading-state stream, refresh,
 * permission and location checks, analytics switching and a set of dialogs. Most dialogs are
 * returned as Completable values for the caller to subscribe to. Others are shown directly and
 * report the user's answer through the two nested callback interfaces.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;

import io.reactivex.Completable;

public interface CoronaActions {
    void initialize(Context context);

    LiveData<Boolean> getLoadingState();

    boolean isApproximateLocationOnly();

    void setAnalyticsEnabled(boolean enabled);

    void refresh();

    void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    Boolean getCovidEnabled();

    void requestLocation(Activity activity);

    Completable buildDialog(boolean isError, Activity activity);

    Completable buildEnableDialog(boolean isError);

    void showDialog(boolean isError, ConfirmCallback callback);

    void showError(Throwable t, Activity activity);

    void setAnalyticsEnabled(boolean enabled, Activity activity);

    Completable buildLocationDialog();

    Completable buildSettingsDialog(Activity activity);

    void showNotice(Activity activity, DismissCallback callback);

    Completable buildNoticeDialog(Activity activity);

    Completable buildRationale(Activity activity);

    boolean isEnabled();

    int getPermissionStatus(Context context);

    boolean hasStoragePermission(Context context);

    boolean isLocationEnabled();

    /**
     * Receives the outcome of showNotice, with one method for each way the user can answer the
     * notice.
     */
    public interface DismissCallback {
        void onAccept();

        void onDecline();
    }

    /**
     * Receives the outcome of showDialog, split into a confirm path and a cancel path.
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
