package app.migration;

import android.content.SharedPreferences;

import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.registration.controller.PushController;

import io.reactivex.Completable;

public class PoliceSeverityMigration {

    final SharedPreferences preferences;
    final PushController pushController;

    public PoliceSeverityMigration(BbkApplication app, PushController pushController) {
        preferences = SeverityViewModel.Companion.getPrefs(Provider.police, app.getApplicationContext());
        this.pushController = pushController;
    }

    /**
     * Acts only when push is explicitly off for police; a missing key reads as true and skips. It
     * subscribes to Extreme severity, and applyExtremeSeverity, passed to doOnComplete, stores Extreme and
     * turns push back on.
     */
    public Completable migrate() {
        if (!preferences.getBoolean(PushPrefKeys.Companion.getPushKey(), true)) {
            return pushController.registerPreference(Provider.police.getPushSeverityKey(), Severity.Extreme.getValue())
                    .doOnComplete(this::applyExtremeSeverity);
        }
        return Completable.complete();
    }

    private void applyExtremeSeverity() throws Exception {
        preferences.edit().putString(PushPrefKeys.Companion.getSeverityKey(), Severity.Extreme.name()).apply();
        preferences.edit().putBoolean(PushPrefKeys.Companion.getPushKey(), true).apply();
    }
}
