/*
 * Keeps the app's design mode (follow system, light or dark) in SharedPreferences under "darkmode"
 * and exposes it as LiveData. The constructor reads the stored integer and maps it to a
 * Designmode. The dialog pre-checks the current mode, and picking a radio button applies that
 * night mode through AppCompatDelegate, saves it, posts it to the LiveData and closes the dialog.
 * The enum ties each mode to its stored integer and its display string.
 */
package de.selvavel.bbk.mobile.app.settings.ui.darkmode;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import de.selvavel.bbk.mobile.app.base.util.ViewUtils;

import res.R;

import logging.Logger;

public class DarkModeViewModel extends AndroidViewModel {

    private final static String logTag = DarkModeViewModel.class.getSimpleName();

    /**
     * Supplied by the factory; read once in the constructor and written on each choice.
     */
    private final SharedPreferences preferences;
    private final MutableLiveData<Designmode> designmodeLiveData;

    /**
     * Package-private, so instances come from the factory in this package.
     */
    DarkModeViewModel(Application application, SharedPreferences preferences) {
        super(application);

        Logger.log(logTag, "new viewmodel for LanguageSettings");

        this.preferences = preferences;
        designmodeLiveData = new MutableLiveData<>();

        // The default differs by platform: from Android 10 (Q) on, an unset key reads as 0, auto;
        // on older versions it reads as 1, light.
        final Designmode designmode = Designmode.getByPrefValue(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? preferences.getInt("darkmode", 0) :
                preferences.getInt("darkmode", 1));

        // An unknown stored number, for example 5, maps to null and leaves the LiveData without a
        // value.
        if (designmode != null) {
            designmodeLiveData.setValue(designmode);
        }
    }

    /**
     * Reuses the locale dialog layout, mapping its three radio buttons to the three modes; the
     * cancel view closes the dialog without saving anything.
     */
    public void showDesignmodeDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.change_locale_dialog);

        final TextView tvH1 = dialog.findViewById(R.id.tvH1);
        final TextView tvSubtitle = dialog.findViewById(R.id.tvSubtitle);
        final RadioButton rbSystem = dialog.findViewById(R.id.rbOne);
        final RadioButton rbLight = dialog.findViewById(R.id.rbTwo);
        final RadioButton rbDark = dialog.findViewById(R.id.rbThree);
        final TextView tvCancel = dialog.findViewById(R.id.abortButton);
        tvCancel.setOnClickListener(view -> dismissDialog(dialog, view));

        // The current mode is checked before any listener is attached, so pre-checking it does not
        // save it again.
        if (designmodeLiveData.getValue() != null) {
            switch (designmodeLiveData.getValue()) {
                case auto:
                    rbSystem.setChecked(true);
                    break;
                case light:
                    rbLight.setChecked(true);
                    break;
                case dark:
                    rbDark.setChecked(true);
                    break;
            }
        }

        // Following the system setting is only offered from Android 10 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            rbSystem.setVisibility(View.GONE);
        }

        // Each handler ignores unchecking events (check false) and acts only on the button that
        // became checked.
        rbSystem.setOnCheckedChangeListener((compoundButton, b) -> onAutoChecked(dialog, compoundButton, b));

        rbLight.setOnCheckedChangeListener((compoundButton, b) -> onLightChecked(dialog, compoundButton, b));

        rbDark.setOnCheckedChangeListener((compoundButton, b) -> onDarkChecked(dialog, compoundButton, b));

        ViewUtils.setFont(tvH1, true);
        ViewUtils.setFont(tvSubtitle, false);
        ViewUtils.setFont(rbSystem, false);
        ViewUtils.setFont(rbLight, false);
        ViewUtils.setFont(rbDark, false);
        ViewUtils.setFont(tvCancel, true);

        dialog.show();
    }

    /**
     * postValue delivers the value on the main thread, so this can be called from any thread;
     * apply writes the preference asynchronously.
     */
    public void saveDesignmode(Designmode designmode) {
        preferences.edit().putInt("darkmode", designmode.prefValue).apply();
        designmodeLiveData.postValue(designmode);
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    public MutableLiveData<Designmode> getDesignmodeLiveData() {
        return designmodeLiveData;
    }

    /**
     * Switches the app's night mode at once, persists the choice and closes the dialog; the other
     * two handlers differ only in the mode they apply.
     */
    private void onLightChecked(Dialog dialog, CompoundButton compoundButton, boolean check) {
        if (check) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            saveDesignmode(Designmode.light);
            dialog.cancel();
        }
    }

    private void onDarkChecked(Dialog dialog, CompoundButton compoundButton, boolean check) {
        if (check) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            saveDesignmode(Designmode.dark);
            dialog.cancel();
        }
    }

    private void onAutoChecked(Dialog dialog, CompoundButton compoundButton, boolean check) {
        if (check) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            saveDesignmode(Designmode.auto);
            dialog.cancel();
        }
    }

    @Keep
    public enum Designmode {
        /**
         * The first number is what gets stored in preferences, so changing it would misread
         * choices already saved.
         */
        auto(0, R.string.darkmode_auto), light(1, R.string.darkmode_light), dark(2, R.string.darkmode_dark);

        private final int prefValue;
        private final int name;

        Designmode(int prefValue, int name) {
            this.prefValue = prefValue;
            this.name = name;
        }

        /**
         * Linear scan over the three values; returns null for any number that matches none.
         */
        public static Designmode getByPrefValue(int prefValue) {
            for (Designmode value : values()) {
                if (value.getPrefValue() == prefValue) {
                    return value;
                }
            }
            return null;
        }

        public int getName() {
            return name;
        }

        public int getPrefValue() {
            return prefValue;
        }
    }

}
