package alert;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature;

import app.dashboard.FeatureConfig;
import app.logging.Logger;

import callback.PushCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import tracking.Tracker;

/**
 * Watches whether warnings can reach the user: notifications allowed on the device and the push
 * registration up to date. Each check tells the screens to reload what they show: the dashboard
 * listens to {@link #getWarningsChanged()}, the live ticker to {@link #getUpdates()}.
 */
public class AlertManager {

    private static final String TAG = "AlertManager";

    private final PushCallback callback;
    private final Tracker tracker;
    private final Context context;
    private final FeatureConfig config;

    private final MutableLiveData<Boolean> warningsChanged = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updates = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    AlertManager(PushCallback callback, Tracker tracker, Context context, FeatureConfig config) {
        this.callback = callback;
        this.tracker = tracker;
        this.context = context;
        this.config = config;
    }

    /**
     * Runs the first check. The application calls it once after building the manager, and
     * again for each manager it rebuilds when the feature config changes.
     */
    public void start(Context context) {
        Logger.verbose(TAG, "start");
        check(context);
    }

    /**
     * Checks again, for example after the user changed a setting.
     */
    public void check() {
        check(context);
    }

    private void check(Context context) {
        // Notifications switched off for the app on the device: warnings arrive, but the user is
        // not told.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Logger.warn(TAG, "notifications are disabled on the device");
            tracker.reportNotificationsDisabled();
        }

        disposables.clear();
        disposables.add(callback.ensureRegistered()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::publishChanges, this::onRegistrationError));
    }

    private void publishChanges() {
        warningsChanged.setValue(Boolean.TRUE);
        // The live ticker exists only while the corona feature is switched on.
        if (config != null && config.isFeatureEnabled(AndroidFeature.corona)) {
            updates.setValue(Boolean.TRUE);
        }
    }

    private void onRegistrationError(Throwable throwable) {
        Logger.error(TAG, "push registration check failed: " + throwable.getMessage());
        tracker.reportRegistrationError(throwable.getMessage());
    }

    /**
     * Emits TRUE after each successful check; the dashboard reloads its warnings.
     */
    public LiveData<Boolean> getWarningsChanged() {
        return warningsChanged;
    }

    /**
     * Emits TRUE after each successful check while the corona feature is on; the live ticker
     * refreshes.
     */
    public LiveData<Boolean> getUpdates() {
        return updates;
    }
}
