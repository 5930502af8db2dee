/*
 * Replaces a stored DWD severity that parses to Unknown with Severe, and leaves any other value or
 * a missing key unchanged. The check and the write run when fixUnknownSeverity is called, and the
 * returned Completable is already complete.
 */
package app.migration;

import android.content.SharedPreferences;

import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;

import io.reactivex.Completable;

public class DwdSeverityFix {

    final SharedPreferences preferences;

    public DwdSeverityFix(BbkApplication application) {
        preferences = SeverityViewModel.Companion.getPrefs(Provider.dwd, application.getApplicationContext());
    }

    public Completable fixUnknownSeverity() {
        // The null default marks an absent key, which the guard below leaves untouched.
        String severity = preferences.getString(PushPrefKeys.Companion.getSeverityKey(), null);
        if (severity != null && Severity.getValueOf(severity).equals(Severity.Unknown)) {
            preferences.edit().putString(PushPrefKeys.Companion.getSeverityKey(), Severity.Severe.name()).apply();
        }
        return Completable.complete();
    }
}
