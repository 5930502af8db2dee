/*
 * Holds one provider's push settings for the settings screen: whether push is on, the lowest
 * severity to receive, and the ringtone per severity. Each is exposed as LiveData and mirrored in
 * that provider's SharedPreferences. The constructor loads stored values, falling back to provider
 * defaults, and wires two lock flags that disable the push switch while offline and the severity
 * choice while offline or while push is off. A change from the UI first goes to
 * CertaPushController.registerPreference, with both locks set while it runs. Only a success
 * commits the new value; a failure restores the previous state and posts an error string id.
 */
package de.selvavel.bbk.mobile.app.settings.ui;

import android.annotation.SuppressLint;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.util.Log;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import app.ui.SingleLiveEvent;
import de.selvavel.bbk.mobile.app.push.certa.controller.CertaPushController;
import de.selvavel.bbk.mobile.app.push.certa.exception.NetworkException;
import de.selvavel.bbk.mobile.app.settings.R;
import de.selvavel.bbk.mobile.app.settings.model.Ringtone;

import java.util.HashMap;
import java.util.Map;

public class SettingsViewModel extends ViewModel {

    private static final String TAG = "SettingsViewModel";

    /**
     * Keys inside the per-provider preferences file; ringtones use their own keys, built in
     * writeRingTone.
     */
    public interface SharedPrefKeys {
        String PUSH_ENABLED = "push";
        String SEVERITY = "severity";
    }

    private final Provider provider;
    private final CertaPushController pushController;
    private final LiveData<Boolean> isOnline;

    /**
     * Last confirmed push state: set in the constructor and afterwards only from the server
     * callbacks, so it never shows an unconfirmed change.
     */
    private MutableLiveData<Boolean> pushChecked = new MutableLiveData<>();
    /**
     * True while the push switch must be disabled: when offline, or while a request is running.
     */
    private MediatorLiveData<Boolean> lockPushUi = new MediatorLiveData<>();
    /**
     * True while the severity choice must be disabled: when offline, when push is off, or while a
     * request is running.
     */
    private MediatorLiveData<Boolean> lockSeverityUi = new MediatorLiveData<>();
    private MutableLiveData<Severity> severity = new MutableLiveData<>();
    private final SharedPreferences sharedPreferences;

    /**
     * String resource id of the last failed request, read by the fragment to show a message.
     */
    private SingleLiveEvent<Integer> error = new SingleLiveEvent<>();

    // needed for push sound
    private Map<Severity, MutableLiveData<Ringtone>> ringtoneMap = new HashMap<>();


    // create viewmodel
    public SettingsViewModel(@NonNull CertaPushController pushController,
                             @NonNull LiveData<Boolean> isOnline,
                             @NonNull SharedPreferences sharedPreferences,
                             Provider provider) {
        // Must run on the main thread, since setValue is used. isOnline must already hold a value,
        // because getValue() is unboxed here and in the mediator callbacks.
        Log.v(TAG, String.format("new viewmodel for provider '%s'", provider));
        this.provider = provider;
        this.pushController = pushController;
        this.isOnline = isOnline;
        this.sharedPreferences = sharedPreferences;

        // im Offline modus lockPushUi immer gesperrt, kein lesen möglich, aber letzter bekannter zustand
        // severity - push ausgewählt und online
        lockSeverityUi.addSource( pushChecked, enabled -> lockSeverityUi.postValue(!enabled || !isOnline.getValue()) );
        // Either source recomputes the same rule: locked unless push is on and the device is
        // online. For example, online true and push false gives true. These callbacks run only
        // while the mediator has an active observer.
        lockSeverityUi.addSource( isOnline, value -> lockSeverityUi.postValue(!value || !pushChecked.getValue()) );
        // push - nur bei online
        lockPushUi.setValue( !isOnline.getValue() );
        // The start value is set directly because a mediator only forwards source changes while
        // observed; after that the switch follows the network state alone.
        lockPushUi.addSource( isOnline, value -> lockPushUi.postValue(!value));

        // defaults for push enabled and severity
        boolean pushEnabledDefault = provider.getDefaultSeverity() != null;
        // Push defaults to on exactly when the provider defines a default severity, unless a
        // stored value exists.
        boolean pushEnabled = sharedPreferences.getBoolean(SharedPrefKeys.PUSH_ENABLED, pushEnabledDefault);
        pushChecked.setValue(pushEnabled);

        // push enabled und online
        lockSeverityUi.setValue( !pushEnabled || !isOnline.getValue() );

        // May be null when nothing is stored and the provider has no default; setSeverity treats
        // null as different from any choice.
        Severity severity = readSeverityFromPreferences(provider, sharedPreferences);
        Log.v(TAG, String.format("set severity to %s", severity));
        this.severity.setValue(severity);

        // needed for push sound
        Ringtone unkownRingTone = readRingTone(Severity.unknown, sharedPreferences);
        // Only the unknown and extreme ringtones are loaded. setRingtone also writes them back, so
        // a missing entry is stored as default_ringtone from here on.
        Ringtone dwdRingTone = readRingTone(Severity.extreme, sharedPreferences);
        setRingtone(Severity.unknown, unkownRingTone);
        setRingtone(Severity.extreme, dwdRingTone);
    }

    public static SharedPreferences getSharedPreferences(Provider p, Context context) {
        Log.v(TAG, String.format("get shared prefs for provider '%s'", p.name()));
        // Each provider gets its own private preferences file, named from p.name() followed by
        // Settings.
        return context.getSharedPreferences(p.name() + "Settings", Context.MODE_PRIVATE);
    }

    public static void writePushEnabledInPreferences(boolean isEnabled, SharedPreferences sharedPreferences) {
        // apply() writes asynchronously, but later reads of the same SharedPreferences see the new
        // value at once.
        sharedPreferences.edit().putBoolean(SharedPrefKeys.PUSH_ENABLED,isEnabled).apply();
    }

    public static void writeSeverity(Severity severity, SharedPreferences sharedPreferences){
        // Stores the enum constant name, which readSeverityFromPreferences turns back into a
        // Severity with Severity.valueOf.
        sharedPreferences.edit().putString(SharedPrefKeys.SEVERITY,severity.name()).apply();
    }

    // needed for push sound
    public static void writeRingTone(Ringtone ringtone, Severity severity, SharedPreferences sharedPreferences) {
        // The key is ringtone_ plus the severity name; for example, Severity.extreme is stored
        // under ringtone_extreme.
        sharedPreferences.edit().putString("ringtone_"+severity.name(),ringtone.name()).apply();
    }

    // needed for push sound
    public static Ringtone readRingTone(Severity severity, SharedPreferences sharedPreferences) {
        // Falls back to default_ringtone when the key is absent. A stored name that is not a
        // Ringtone constant makes valueOf throw IllegalArgumentException.
        return Ringtone.valueOf(sharedPreferences.getString("ringtone_"+severity.name(), Ringtone.default_ringtone.name()));
    }

    public static Severity readSeverityFromPreferences(Provider provider, SharedPreferences sharedPreferences) {
        String severityName = sharedPreferences.getString(SharedPrefKeys.SEVERITY, null);
        if(severityName == null) {
            // With no stored choice, this returns the provider default, which may be null.
            return provider.getDefaultSeverity();
        } else {
            return Severity.valueOf(severityName);
        }
    }

    public LiveData<Severity> getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        // wenn verschieden oder severity noch kein wert hat, dann server anfragen
        if (this.severity.getValue() == null || !this.severity.getValue().equals(severity)){
            // Only a change, or a first value, reaches the server, so callers may pass the current
            // severity without sending a request. The LiveData itself changes only after the
            // server accepts the new value.
            Log.v(TAG, String.format("setSeverity() for provider '%s' to '%s'", provider, severity));
            setSeverityOnServer(severity,provider);
        }
    }

    public LiveData<Boolean> isPushEnabled() {
        return pushChecked;
    }

    public void setPushChecked(boolean checked, Provider provider) {
        // wenn switch an und pushChecked aus dann tu es
        if( checked != pushChecked.getValue()) {
            // The request is sent only when checked differs from pushChecked. When the fragment's
            // observer sets the switch, this is called back with an unchanged value and sends
            // nothing. getValue() is unboxed, so pushChecked must hold a value, which the
            // constructor ensures.
            enablePushOnServer(checked, provider);
        }
    }

    // needed for push sound
    public LiveData<Ringtone> getRingtone(Severity severity) {
        // Creates the LiveData on first request so observers can subscribe before any ringtone is
        // set; setRingtone later reuses the same instance.
        MutableLiveData<Ringtone> result = ringtoneMap.get(severity);
        if(result == null) {
            result = new MutableLiveData<>();
            ringtoneMap.put(severity, result);
        }
        return result;
    }

    // needed for push sound
    public void setRingtone(Severity severity, Ringtone ringtone) {
        Log.v(TAG, String.format("set ringtone for '%s' to '%s'", severity, ringtone));
        MutableLiveData<Ringtone> liveData = ringtoneMap.get(severity);
        if(liveData == null) {
            liveData = new MutableLiveData<>();
            ringtoneMap.put(severity, liveData);
        }
        // setValue requires the main thread. The ringtone choice is stored at once, without a
        // server call.
        liveData.setValue(ringtone);
        writeRingTone(ringtone, severity, sharedPreferences);
    }

    public LiveData<Integer> getError() {
        return error;
    }

    public LiveData<Boolean> isPushUiLocked() {
        return lockPushUi;
    }

    public LiveData<Boolean> isSeverityUiLocked() {
        return lockSeverityUi;
    }

    @SuppressLint("CheckResult")
    private void enablePushOnServer(boolean enable, Provider provider) {
        // Both locks are set synchronously before the request, so the user cannot start a second
        // request while this one runs.
        lockPushUi.setValue(true);
        lockSeverityUi.setValue(true);
        pushController.registerPreference(provider.getPushEnabledKey(), enable)
                .subscribe(
                        () -> {
                            Log.v(TAG, "registerSuccess() " + provider.getPushEnabledKey());
                            // lockSeverityUi is not cleared here. While it is observed, posting
                            // pushChecked makes its mediator source recompute it from the new push
                            // state and isOnline.
                            lockPushUi.postValue(false);
                            pushChecked.postValue(enable);
                            sharedPreferences.edit().putBoolean(SharedPrefKeys.PUSH_ENABLED,enable).apply();
                        },
                        e -> {
                            Log.w(TAG, "registerFailed() " + provider.getPushEnabledKey());
                            lockPushUi.postValue(!isOnline.getValue());
                            // The request was sent only because enable differed from the old
                            // state, so !enable is the previous value. Posting it resets the
                            // switch the user flipped and also re-runs the severity lock rule; the
                            // value is written back as well.
                            pushChecked.postValue(!enable);
                            sharedPreferences.edit().putBoolean(SharedPrefKeys.PUSH_ENABLED, !enable).apply();
                            postError(e);
                        });
    }

    @SuppressLint("CheckResult")
    private void setSeverityOnServer(Severity severity, Provider provider) {
        // Uses the same locking as enablePushOnServer. The server receives
        // severity.getServerPreferenceValue(), not the enum name.
        lockPushUi.setValue(true);
        lockSeverityUi.setValue(true);
        pushController.registerPreference(provider.getPushSeverityKey(), severity.getServerPreferenceValue()).subscribe(
                () -> {
                    Log.v(TAG, "registerSuccess() " + provider.getPushSeverityKey());
                    lockPushUi.postValue(false);
                    lockSeverityUi.postValue(false);
                    // The choice is stored before it is published, so a reload of the preferences
                    // sees the same value.
                    writeSeverity(severity, sharedPreferences);
                    this.severity.postValue(severity);
                },
                e -> {
                    Log.w(TAG, "registerFailed() " + provider.getPushSeverityKey());
                    // On failure the locks are recomputed from the current network and push state
                    // rather than simply cleared.
                    lockPushUi.postValue(!isOnline.getValue());
                    lockSeverityUi.postValue(!isOnline.getValue() || !pushChecked.getValue());
                    // Re-posting the unchanged value fires the fragment's severity observer, which
                    // resets the toggled checkboxes to the confirmed severity.
                    this.severity.postValue(this.severity.getValue());
                    // Rewrites the stored severity. If none was stored, nothing is written, so the
                    // provider default still applies on the next load.
                    String severityS = sharedPreferences.getString(SharedPrefKeys.SEVERITY, null);
                    if (severityS != null) {
                        Severity oldSeverity = Severity.valueOf(severityS);
                        writeSeverity(oldSeverity, sharedPreferences);
                    }
                    postError(e);
                });
    }

    private void postError(Throwable e) {
        // This generic message is the fallback for any failure; a NetworkException carries its own
        // string resource id.
        int errorText = R.string.error_unkown;
        if(e instanceof NetworkException) {
            errorText = ((NetworkException) e).getResId();
        }
        error.postValue(errorText);
    }
}
