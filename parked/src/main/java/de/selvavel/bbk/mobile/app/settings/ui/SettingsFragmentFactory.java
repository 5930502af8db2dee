/*
 * Chooses which variant of each provider settings fragment to create, by device API level: the
 * Api14 variant below Android O (API 26) and the Api26 variant from O on. Callers get the common
 * provider fragment type, so they do not need to know which variant they received.
 */
package de.selvavel.bbk.mobile.app.settings.ui;

import android.os.Build;

import de.selvavel.bbk.mobile.app.settings.ui.dwd.SettingsDwdFragment;
import de.selvavel.bbk.mobile.app.settings.ui.dwd.SettingsDwdFragmentApi14;
import de.selvavel.bbk.mobile.app.settings.ui.dwd.SettingsDwdFragmentApi26;
import de.selvavel.bbk.mobile.app.settings.ui.lhp.SettingsLhpFragment;
import de.selvavel.bbk.mobile.app.settings.ui.lhp.SettingsLhpFragmentApi14;
import de.selvavel.bbk.mobile.app.settings.ui.lhp.SettingsLhpFragmentApi26;
import de.selvavel.bbk.mobile.app.settings.ui.ralsavio.SettingsRalsavioFragment;
import de.selvavel.bbk.mobile.app.settings.ui.ralsavio.SettingsRalsavioFragmentApi14;
import de.selvavel.bbk.mobile.app.settings.ui.ralsavio.SettingsRalsavioFragmentApi26;

public class SettingsFragmentFactory {

    public static SettingsRalsavioFragment createRalsavioFragment() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return SettingsRalsavioFragmentApi14.newInstance();
        }
        return SettingsRalsavioFragmentApi26.newInstance();
    }

    public static SettingsDwdFragment createDwdFragment() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return SettingsDwdFragmentApi14.newInstance();
        }
        return SettingsDwdFragmentApi26.newInstance();
    }

    public static SettingsLhpFragment createLhpFragment() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return SettingsLhpFragmentApi14.newInstance();
        }
        return SettingsLhpFragmentApi26.newInstance();
    }


}
