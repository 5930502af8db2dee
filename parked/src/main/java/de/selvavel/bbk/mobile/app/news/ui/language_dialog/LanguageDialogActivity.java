/*
 * Shows a dimmed, fixed-size dialog window in which the user picks the app language from a list of
 * rows, marks the chosen row with a selected icon and keeps the choice in a view model. Each row
 * click and the simple German checkbox go through selectLanguage. That method clears earlier
 * marks, enables or disables the checkbox, collapses the list, and writes the language, the system
 * flag and the user flag into the view model. The continue button runs applyFirstStart once, which
 * falls back to the system language when nothing was picked and hands the choice to
 * LocalisationUtil and its settings. The activity then finishes with RESULT_OK for the caller that
 * opened it through start.
 */
package de.selvavel.bbk.mobile.app.news.ui.language_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import resources.ImageResources;
import resources.StyleResources;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import util.DarkThemeUtil;
import util.ViewUtil;

import databinding.LanguageDialogBinding;

import logging.Logger;

import viewmodel.LanguageDialogViewModel;

public class LanguageDialogActivity extends AppCompatActivity {


    public static final String TAG = "LanguageDialogActivity";
    private LanguageDialogBinding binding;
    private LanguageDialogViewModel viewModel;
    //merkt sich, ob Leichtes Deutsch gewaehlt ist
    boolean simpleGermanChecked = false;
    //Booleanarray fuer Sprach-flags
    private final boolean[] languageFlags = new boolean[9];
    /**
     * Cleared by applyFirstStart, so a second continue press on the same instance skips applying
     * the language again.
     */
    private boolean firstStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before the binding is inflated below, so the inflated views use the
        // dark or light style.
        if (DarkThemeUtil.isDarkModeEnabled(this)) {
            setTheme(StyleResources.darkTheme);
        } else {
            setTheme(StyleResources.lightTheme);
        }

        viewModel = new ViewModelProvider(this).get(LanguageDialogViewModel.class);
        binding = LanguageDialogBinding.inflate(getLayoutInflater());
        // Despite its name, this only marks the title as an accessibility heading and removes the
        // heading mark from the other labels; no view visibility changes.
        hideLanguageOptions();

        // The view model is kept across configuration changes, so a language chosen before a
        // recreation is shown again; with none stored, the system language label is shown.
        if(viewModel.getLanguage() !=null){
            binding.selectedLanguageText.setText(viewModel.getLanguage().getLanguageLong());
        } else {
            binding.selectedLanguageText.setText(LocalisationUtil.Language.SYSTEM.getLanguageLong());
        }

        binding.systemSubtitle.setText(LocalisationUtil.Language.SYSTEM.getLanguageLong()); //setzt Systemsprache als default
        View view;
        view = binding.getRoot();
        // Must come before setContentView, because requestWindowFeature inside it is only accepted
        // before content is added. Note the argument order: height 350dp, width 340dp.
        setupDialogWindow(this, (int) dpToPx(350, this), (int) dpToPx(340, this));
        setContentView(view);
        // Matches the checkbox state to the system language that the label shows by default.
        updateSimpleGermanAvailability(LocalisationUtil.Language.SYSTEM);
        // Interactivity
        binding.continueButton.setOnClickListener(this::onContinueClick); //Button Continue
        binding.simpleGermanCheckBox.setOnCheckedChangeListener(this::onSimpleGermanToggled); //CheckBox Simple German

        // Toggle relevant Language Options
        binding.languageToggle.setOnClickListener(this::onToggleDetails);

        binding.germanRow.setOnClickListener(this::onGermanClick); //German
        binding.englishRow.setOnClickListener(this::onEnglishClick); //English
        binding.frenchRow.setOnClickListener(this::onFrenchClick); //French

        // More languages:
        binding.spanishRow.setOnClickListener(this::onSpanishClick); //Spanish
        binding.turkishRow.setOnClickListener(this::onTurkishClick); //Turkish
        binding.polishRow.setOnClickListener(this::onPolishClick); //Polish
        binding.russianRow.setOnClickListener(this::onRussianClick); //Russian
        binding.arabicRow.setOnClickListener(this::onArabicClick); //Arabic

        //Systemlanguage
        binding.systemRow.setOnClickListener(this::onSystemClick);


    }

    /*
        SETZT DIE GROESSE DES DIALOGFENSTERS
     */

    public static void setupDialogWindow(Activity dialog, int height, int width) {
        // Removes the title bar and dims the screen behind the window at half strength; height and
        // width are in pixels, so callers convert from dp first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = height;
        params.width = width;
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * The caller receives the RESULT_OK from finishWithResult in its onActivityResult under this
     * request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LanguageDialogActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }

    private void finishWithResult() {
        // The returned intent carries no extras; the chosen language reaches the rest of the app
        // through applyFirstStart, not through the result.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by densityDpi relative to the 160 dpi baseline. For example, 350dp on a 480 dpi
        // screen gives 350 * 3 = 1050 px, and callers then truncate this to an int.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT );
    }

    private void onContinueClick(View view) {

        if (firstStart) {
            applyFirstStart();
        }
        finishWithResult();
    }

    /*
    CHECKBOX FOR SIMPLE GERMAN
    Ruft selectLanguage() auf. isChecked bestimmt, ob Leichtes Deutsch oder Deutsch gewaehlt wird
     */
    private void onSimpleGermanToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            simpleGermanChecked = true;
            // Simple German shares index 0 with German, so the German row icon is the one marked.
            selectLanguage(LocalisationUtil.Language.LEICHTESDEUTSCH, false, true, 0);
        } else {
            selectLanguage(LocalisationUtil.Language.DEUTSCH, false, true, 0);
            simpleGermanChecked = false;
        }
    }

    private void onArabicClick(View view) {
        Logger.debug(TAG, "!!! Arabic");
        selectLanguage(LocalisationUtil.Language.ARABISCH, false, true, 7);
    }

    private void onSystemClick(View view) {
        Logger.debug(TAG, "!!! Systemlanguage");
        // The only caller that passes useSystem true, which the view model later reports through
        // isSystemLanguage.
        selectLanguage(LocalisationUtil.Language.SYSTEM, true, true, 8);
    }

    /**
     * The list opened here is collapsed again by selectLanguage as soon as a row is picked.
     */
    private void onToggleDetails(View view) {
        if (binding.languageList.getVisibility() == View.VISIBLE) {
            binding.languageList.setVisibility(View.GONE);
        } else {
            binding.languageList.setVisibility(View.VISIBLE);
        }
    }

    private void onSpanishClick(View view) {
        Logger.debug(TAG, "!!! Spanish");
        selectLanguage(LocalisationUtil.Language.SPANISCH, false, true, 3);
    }

    private void onTurkishClick(View view) {
        Logger.debug(TAG, "!!! Turkish");
        selectLanguage(LocalisationUtil.Language.TUERKISCH, false, true, 4);


    }

    private void onPolishClick(View view) {
        Logger.debug(TAG, "!!! Polish");
        selectLanguage(LocalisationUtil.Language.POLNISCH, false, true, 5);

    }

    private void onRussianClick(View view) {
        Logger.debug(TAG, "!!! Russian");
        selectLanguage(LocalisationUtil.Language.RUSSISCH, false, true, 6);

    }

    private void onGermanClick(View view) {
        Logger.debug(TAG, "!!! German");

        // Keeps simple German selected when the German row is tapped while the checkbox is on.
        if (!simpleGermanChecked) {
                selectLanguage(LocalisationUtil.Language.DEUTSCH, false, true, 0);
        }
    }

    private void onEnglishClick(View view) {
        Logger.debug(TAG, "!!! English");
        selectLanguage(LocalisationUtil.Language.ENGLISCH, false, true, 1);

    }

    private void onFrenchClick(View view) {
        Logger.debug(TAG, "!!! French");
        selectLanguage(LocalisationUtil.Language.FRANZOESISCH, false, true, 2);

    }

    public void selectLanguage(LocalisationUtil.Language option, boolean useSystem, boolean fromUser, int flag) {

        // Unchecking a checked box fires onSimpleGermanToggled, which runs a nested selectLanguage
        // for German. The steps below then run after it and overwrite its icon, label and
        // view-model values with this option.
        if (option != LocalisationUtil.Language.LEICHTESDEUTSCH) {
            simpleGermanChecked = false;
            binding.simpleGermanCheckBox.setChecked(false);
        }
        // Resets the previous mark first, so only the icon for this option ends up selected.
        clearFlags();
        setFlagIcon(flag, false);

        // For a language other than German or simple German, the box has just been unchecked above
        // and is now greyed out.
        updateSimpleGermanAvailability(option);

        binding.languageList.setVisibility(View.GONE);
        binding.selectedLanguageText.setText(option.getLanguageLong());
        viewModel.setLanguage(option);
        viewModel.setSystemLanguage(useSystem);
        viewModel.setSelectedByUser(fromUser);
    }

    protected void hideLanguageOptions() {
        ViewUtil.setAccessibilityHeading(binding.titleText, true);
        ViewUtil.setAccessibilityHeading(binding.selectedLanguageText, false);
        ViewUtil.setAccessibilityHeading(binding.languageLabel, false);
        ViewUtil.setAccessibilityHeading(binding.germanTitle, false);
        ViewUtil.setAccessibilityHeading(binding.englishTitle, false);
        ViewUtil.setAccessibilityHeading(binding.englishSubtitle, false);
        ViewUtil.setAccessibilityHeading(binding.frenchTitle, false);
        ViewUtil.setAccessibilityHeading(binding.frenchSubtitle, false);
        ViewUtil.setAccessibilityHeading(binding.spanishTitle, false);
        ViewUtil.setAccessibilityHeading(binding.spanishSubtitle, false);
        ViewUtil.setAccessibilityHeading(binding.turkishTitle, false);
        ViewUtil.setAccessibilityHeading(binding.turkishSubtitle, false);
        ViewUtil.setAccessibilityHeading(binding.polishTitle, false);
        ViewUtil.setAccessibilityHeading(binding.polishSubtitle, false);
        ViewUtil.setAccessibilityHeading(binding.russianTitle, false);
        ViewUtil.setAccessibilityHeading(binding.russianSubtitle, false);
        ViewUtil.setAccessibilityHeading(binding.arabicTitle, false);
        ViewUtil.setAccessibilityHeading(binding.arabicSubtitle, false);
        ViewUtil.setAccessibilityHeading(binding.systemTitle, false);
        ViewUtil.setAccessibilityHeading(binding.systemSubtitle, false);
        ViewUtil.setAccessibilityHeading(binding.simpleGermanTitle, false);
        ViewUtil.setAccessibilityHeading(binding.languageLabel, false);
        ViewUtil.setAccessibilityHeading(binding.simpleGermanSubtitle, false);
    }

    /**
     * The flag must be 0 to 8; the array write comes before the switch, so an index outside that
     * range throws before any icon changes. With reset true, the unselected icon is shown and the
     * entry is cleared.
     */
    public void setFlagIcon(int flag, boolean reset) {

        languageFlags[flag] = !reset;
        int iconId;

        if (reset) {
            iconId = ImageResources.unselectedIcon;
        } else {
            iconId = ImageResources.selectedIcon;
        }

        switch (flag) {
            case 0: binding.germanIcon.setImageResource(iconId); break; //german
            case 1: binding.englishIcon.setImageResource(iconId); break; //english
            case 2: binding.frenchIcon.setImageResource(iconId); break; //french
            case 3: binding.spanishIcon.setImageResource(iconId); break; //spanish
            case 4: binding.turkishIcon.setImageResource(iconId); break; //turkish
            case 5: binding.polishIcon.setImageResource(iconId); break; //polish
            case 6: binding.russianIcon.setImageResource(iconId); break; //russian
            case 7: binding.arabicIcon.setImageResource(iconId); break; //arab
            case 8: binding.systemIcon.setImageResource(iconId); break; //system
        }

    }

    /**
     * Without a user choice, the system language is stored so getLanguage is non-null for the call
     * below.
     */
    public void applyFirstStart() {
        firstStart = false;
        if (viewModel.getLanguage() == null) {
            viewModel.setLanguage(LocalisationUtil.Language.SYSTEM);
            viewModel.setSystemLanguage(true);
        }
        // Applies the language, then records in the settings whether the system language is used
        // and the short language code, and finally calls setFirstStartOff.
        LocalisationUtil.getInstance().applyLanguage(this, viewModel.getLanguage()).getSettings(this).setSystemLanguage(viewModel.isSystemLanguage()).setLanguageShortcut(
                viewModel.getLanguage().getLanguageShort()).setFirstStartOff();
    }

    public void updateSimpleGermanAvailability(LocalisationUtil.Language option) {
        // Only options that isSameSemanticLanguage matches to German or simple German leave the
        // checkbox usable.
        if (option.isSameSemanticLanguage(LocalisationUtil.Language.DEUTSCH) || option.isSameSemanticLanguage(
                LocalisationUtil.Language.LEICHTESDEUTSCH)) {
            enableSimpleGerman();
        } else {
            disableSimpleGerman();
        }
    }

    public void clearFlags() {
        // Visits all nine entries but resets only the marked ones, which after selectLanguage is
        // at most one.
        for (int i = 0; i < languageFlags.length; i++) {
            if (languageFlags[i]) {
                setFlagIcon(i, true); // resets icon
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /*
        SIMPLE GERMAN:
            Disable Simple German
        Wird eine Sprache ausgewaehlt, die nicht deutsch ist, wird die checkbox von simple german deaktiviert
     */
    public void disableSimpleGerman() {
        // Half alpha greys out the whole container; the disabled checkbox ignores taps until
        // enableSimpleGerman runs.
        binding.simpleGermanContainer.setAlpha(0.5f);
        binding.simpleGermanCheckBox.setEnabled(false);
    }

    public void enableSimpleGerman() {
        binding.simpleGermanContainer.setAlpha(1f);
        binding.simpleGermanCheckBox.setEnabled(true);
    }

}
