/*
 * Turns off the push flag in the BSH provider's preferences. The write happens as soon as
 * disableFlag is called, and the returned Completable is already complete, so subscribing does no
 * further work.
 */
package app.migration;

import android.content.SharedPreferences;

import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.Provider;

import io.reactivex.Completable;

public class BshFlagReset {

    final SharedPreferences preferences;

    public BshFlagReset(BbkApplication app) {
        preferences = SeverityViewModel.Companion.getPrefs(Provider.bsh, app.getApplicationContext());
    }

    public Completable disableFlag() {
        preferences.edit().putBoolean(PushPrefKeys.Companion.getPushKey(), false).apply();
        return Completable.complete();
    }
}
