/*
 * Floating dialog where the user picks the app language from a collapsible list of nine rows, or
 * flips an easy-German switch that is usable only while a German variant is chosen. Each row
 * handler calls selectLanguage with a language and a fixed icon slot from 0 to 8. selectLanguage
 * moves the checkmark, updates the switch and label, and stores the pending choice in
 * LanguageDialogViewModel. Nothing is persisted until confirm: the first confirm applies the
 * language and writes it to SharedPreferences, then the dialog finishes with RESULT_OK.
 */
package de.selvavel.bbk.app.news.pre_dialog.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.app.news.R;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.ViewAnimator;
import de.selvavel.bbk.mobile.app.base.util.ViewUtils;

import databinding.ActivityLanguageDialogBinding;

import language.LanguageDialogViewModel;

import logging.Logger;

public class LanguageDialogActivity extends AppCompatActivity {

    public static final String TAG = LanguageDialogActivity.class.getSimpleName();

    private ActivityLanguageDialogBinding binding;

    /**
     * True while easy German is the chosen variant. It is set in onEasyGermanToggled, cleared by
     * selectLanguage for any other language, and it turns onGermanClicked into a no-op.
     */
    boolean easyGermanEnabled = false;
    /**
     * Holds one flag per icon slot, as switched on in setLanguageIcon: 0 German (shared with easy
     * German), 1 English, 2 French, 3 Spanish, 4 Turkish, 5 Polish, 6 Russian, 7 Arabic, 8 system.
     */
    private final boolean[] languageChecked = new boolean[9];

    /**
     * Comes from ViewModelProvider, so the pending choice outlives a configuration change of this
     * activity.
     */
    private LanguageDialogViewModel viewModel;
    /**
     * Cleared by saveFirstStartSettings, so preferences are written at most once per instance.
     */
    private boolean firstStart = true;

    /**
     * Each row handler passes its icon slot, here 5. Only the system row passes true for
     * isSystemLanguage.
     */
    private void onPolishClicked(View view) {
        Logger.debug(TAG, "!!! Polish");
        selectLanguage(LocalisationUtil.Language.POLNISCH, false, true, 5);

    }

    private void onRussianClicked(View view) {
        Logger.debug(TAG, "!!! Russian");
        selectLanguage(LocalisationUtil.Language.RUSSISCH, false, true, 6);

    }

    /**
     * Setup the layout parameters of the dialog window to present as floating dialog. By this the width and the height
     * can be changed without having the layout adjusted. Furthermore the background will be dimmed to let the dialog
     * appear as in front of the background of the previous activity
     *
     * @param width: Width of the window in px
     * @param height: Height of the window in px
     * @param activity: Activity instance that should be used
     */
    public static void setupDialogWindow(Activity activity, int height, int width) {
        // Must run before setContentView, since Android refuses window features requested after
        // content is added. FLAG_DIM_BEHIND with dimAmount 0.5 darkens the activity behind to
        // half, while alpha 1 keeps the dialog opaque. Note the parameter order: height comes
        // before width.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.5f;
        activity.getWindow().setAttributes(layoutParams);
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LanguageDialogActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void finishWithResult() {
        // The result carries no extras: the chosen language is not returned here but stored by
        // saveFirstStartSettings.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onConfirmClicked(View view) {
        // If the user confirms without picking a row, saveFirstStartSettings falls back to the
        // default language.
        if (firstStart) {
            saveFirstStartSettings();
        }
        finishWithResult();
    }

    /**
     * Both branches use slot 0 because easy German shares the German icon. Because selectLanguage
     * unchecks this switch for other languages, picking English while it is on first fires this
     * listener with false. German is selected in that nested call, then the outer call replaces
     * it, so English ends up checked and stored.
     */
    private void onEasyGermanToggled(CompoundButton view, boolean on) {
        if(on) {
            easyGermanEnabled = true;
            selectLanguage(LocalisationUtil.Language.LEICHTESDEUTSCH, false, true, 0);
        }
        else {
            selectLanguage(LocalisationUtil.Language.DEUTSCH, false, true, 0);
            easyGermanEnabled = false;
        }
    }

    private void onArabicClicked(View view) {
            Logger.debug(TAG, "!!! Arabic");
            selectLanguage(LocalisationUtil.Language.ARABISCH, false, true, 7);
    }

    private void onSystemLanguageClicked(View view) {
            Logger.debug(TAG, "!!! Systemlanguage");
            selectLanguage(LocalisationUtil.Language.SYSTEM, true, true, 8);
    }

    private void toggleLanguageList(View view) {
        if (binding.languageList.getVisibility() == View.VISIBLE) {
            binding.languageList.setVisibility(View.GONE);
        } else {
            binding.languageList.setVisibility(View.VISIBLE);
        }
    }

    private void onGermanClicked(View view) {
            Logger.debug(TAG, "!!! German");
            // While easy German is on, tapping the German row changes nothing; plain German needs
            // the switch turned off.
            if (!easyGermanEnabled) {
                selectLanguage(LocalisationUtil.Language.DEUTSCH, false, true, 0);
            }
    }

    private void onEnglishClicked(View view) {
            Logger.debug(TAG, "!!! English");
            selectLanguage(LocalisationUtil.Language.ENGLISCH, false, true, 1);
    }

    private void onFrenchClicked(View view) {
            Logger.debug(TAG, "!!! French");
            selectLanguage(LocalisationUtil.Language.FRANZOESISCH, false, true, 2);
    }

    private void onSpanishClicked(View view) {
            Logger.debug(TAG, "!!! Spanish");
            selectLanguage(LocalisationUtil.Language.SPANISCH, false, true, 3);
    }

    private void onTurkishClicked(View view) {
            Logger.debug(TAG, "!!! Turkish");
            selectLanguage(LocalisationUtil.Language.TUERKISCH, false, true, 4);
    }

    /**
     * Updates the UI and view model for one choice; position must be 0 to 8. For any language but
     * LEICHTESDEUTSCH, the flag and switch are reset first, which can re-enter this method through
     * the switch listener. Then every checked slot is cleared, the new slot is checked, the switch
     * is enabled only for German variants, and the list collapses. Finally the label is updated
     * and the language, system flag and fromUser are stored for saveFirstStartSettings.
     */
    public void selectLanguage(LocalisationUtil.Language language, boolean isSystemLanguage, boolean fromUser, int position) {
        if (language != LocalisationUtil.Language.LEICHTESDEUTSCH) {
            easyGermanEnabled = false;
            binding.easyGermanSwitch.setChecked(false);
        }
        clearLanguageIcons();
        setLanguageIcon(position, false);
        updateSwitchForLanguage(language);
        binding.languageList.setVisibility(View.GONE);
        binding.selectedLanguageText.setText(language.getLanguageLong());
        viewModel.setLanguage(language);
        viewModel.setSystemLanguage(isSystemLanguage);
        viewModel.setFromUser(fromUser);
        updateSwitchForLanguage(language);
    }

    /**
     * Passes true to ViewUtils.setFont only for the title and false for every other text view.
     * onCreate calls it before the content view is set.
     */
    protected void resetLanguageViews() {
        ViewUtils.setFont(binding.titleText, true);
        ViewUtils.setFont(binding.selectedLanguageText, false);
        ViewUtils.setFont(binding.languageLabel, false);
        ViewUtils.setFont(binding.germanSubtitle, false);
        ViewUtils.setFont(binding.englishTitle, false);
        ViewUtils.setFont(binding.englishSubtitle, false);
        ViewUtils.setFont(binding.frenchTitle, false);
        ViewUtils.setFont(binding.frenchSubtitle, false);
        ViewUtils.setFont(binding.spanishTitle, false);
        ViewUtils.setFont(binding.spanishSubtitle, false);
        ViewUtils.setFont(binding.turkishTitle, false);
        ViewUtils.setFont(binding.turkishSubtitle, false);
        ViewUtils.setFont(binding.polishTitle, false);
        ViewUtils.setFont(binding.polishSubtitle, false);
        ViewUtils.setFont(binding.russianTitle, false);
        ViewUtils.setFont(binding.russianSubtitle, false);
        ViewUtils.setFont(binding.arabicTitle, false);
        ViewUtils.setFont(binding.arabicSubtitle, false);
        ViewUtils.setFont(binding.systemTitle, false);
        ViewUtils.setFont(binding.systemSubtitle, false);
        ViewUtils.setFont(binding.easyGermanTitle, false);
        ViewUtils.setFont(binding.languageLabel, false);
        ViewUtils.setFont(binding.easyGermanSubtitle, false);
    }

    /**
     * Marks the language at the given position as selected, or as not selected if {@code deselect} is true.
     */
    public void setLanguageIcon(int position, boolean deselect) {
        // position indexes the array directly, so a value outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException before the switch is reached. For example, (3, false)
        // checks the Spanish icon and (3, true) unchecks it.
        languageChecked[position] = !deselect;
        int resource = (deselect) ? R.drawable.ic_language_unchecked : R.drawable.ic_language_checked;
        switch (position) {
            case 0:
                binding.germanIcon.setImageResource(resource);
                break;
            case 1:
                binding.englishIcon.setImageResource(resource);
                break;
            case 2:
                binding.frenchIcon.setImageResource(resource);
                break;
            case 3:
                binding.spanishIcon.setImageResource(resource);
                break;
            case 4:
                binding.turkishIcon.setImageResource(resource);
                break;
            case 5:
                binding.polishIcon.setImageResource(resource);
                break;
            case 6:
                binding.russianIcon.setImageResource(resource);
                break;
            case 7:
                binding.arabicIcon.setImageResource(resource);
                break;
            case 8:
                binding.systemIcon.setImageResource(resource);
                break;
        }
    }

    public void saveFirstStartSettings() {
        firstStart = false;
        // No row was picked: the default language is used and flagged as system language.
        if (viewModel.getLanguage() == null) {
            viewModel.setLanguage(LocalisationUtil.getDefaultLanguage());
            viewModel.setSystemLanguage(true);
        }

        // clear() in the same edit drops every existing key in this file, so after apply it holds
        // exactly the Language, Systemlanguage and FirstStart keys.
        SharedPreferences sharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        LocalisationUtil.applyLanguage(this, viewModel.getLanguage());
        editor.clear();
        Logger.info(TAG, "!!! FirstStart viewModel.getLanguage = " + viewModel.getLanguage());
        Logger.info(TAG, "!!! FirstStart viewModel.getSystemlanguage = " + viewModel.isSystemLanguage());
        editor.putString("Language", viewModel.getLanguage().getLanguageShort());
        editor.putBoolean("Systemlanguage", viewModel.isSystemLanguage());
        editor.putBoolean("FirstStart", false);
        editor.apply();
    }

    /**
     * Only toggles whether the switch is enabled and dimmed; its checked state is left alone.
     */
    public void updateSwitchForLanguage(LocalisationUtil.Language language) {
        if (language.equals(LocalisationUtil.Language.DEUTSCH) || language.equals(LocalisationUtil.Language.LEICHTESDEUTSCH)) {
            enableEasyGermanSwitch();
        } else {
            disableEasyGermanSwitch();
        }
    }

    public void clearLanguageIcons() {
        for (int i = 0; i < languageChecked.length; i++) {
            if (languageChecked[i]) {
                setLanguageIcon(i, true);
            }
        }
    }

    /**
     * Half alpha on the whole easy-German row marks it unavailable, and the switch stops taking
     * input.
     */
    public void disableEasyGermanSwitch() {
        binding.easyGermanLayout.setAlpha(0.5f);
        binding.easyGermanSwitch.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ViewAnimator.isDarkMode(this)) setTheme(de.selvavel.bbk.app.news.R.style.DarkDialogActivity);
        else setTheme(de.selvavel.bbk.app.news.R.style.DialogActivity);

        viewModel = new ViewModelProvider(this).get(LanguageDialogViewModel.class);
        binding = ActivityLanguageDialogBinding.inflate(getLayoutInflater());

        resetLanguageViews();

        // After a configuration change, the view model still holds the earlier pick, so the label
        // shows it; with no pick, the default language is shown.
        if (viewModel.getLanguage() != null) {
            binding.selectedLanguageText.setText(viewModel.getLanguage().getLanguageLong());
        } else {
            binding.selectedLanguageText.setText(LocalisationUtil.getDefaultLanguage().getLanguageLong());
        }

        binding.systemSubtitle.setText(LocalisationUtil.getDefaultLanguage().getLanguageLong());
        View root = binding.getRoot();

        // The dialog is 350 dp tall by 340 dp wide, truncated to int; at 480 dpi that is 1050 by
        // 1020 px. This call precedes setContentView because it requests a window feature.
        setupDialogWindow(this, (int)dpToPx(350, this), (int)dpToPx(340, this));

        setContentView(root);

        // The switch's initial enabled state follows the default language, not the view model's
        // pending choice.
        updateSwitchForLanguage(LocalisationUtil.getDefaultLanguage());

        binding.confirmButton.setOnClickListener(view ->
        {
            onConfirmClicked(view);
        });
        binding.easyGermanSwitch.setOnCheckedChangeListener((view, on) ->
        {
            onEasyGermanToggled(view, on);
        });
        binding.languageDropdown.setOnClickListener(view ->
        {
            toggleLanguageList(view);
        });
        binding.germanRow.setOnClickListener(view ->
        {
            onGermanClicked(view);
        });
        binding.englishRow.setOnClickListener(view ->
        {
            onEnglishClicked(view);
        });
        binding.frenchRow.setOnClickListener(view ->
        {
            onFrenchClicked(view);
        });
        binding.spanishRow.setOnClickListener(view ->
        {
            onSpanishClicked(view);
        });
        binding.turkishRow.setOnClickListener(view ->
        {
            onTurkishClicked(view);
        });
        binding.polishRow.setOnClickListener(view ->
        {
            onPolishClicked(view);
        });
        binding.russianRow.setOnClickListener(view ->
        {
            onRussianClicked(view);
        });
        binding.arabicRow.setOnClickListener(view ->
        {
            onArabicClicked(view);
        });
        binding.systemRow.setOnClickListener(view ->
        {
            onSystemLanguageClicked(view);
        });
    }

    public void enableEasyGermanSwitch() {
        binding.easyGermanLayout.setAlpha(1f);
        binding.easyGermanSwitch.setEnabled(true);
    }

    /**
     * Dividing densityDpi by the 160 dpi baseline gives the scale. For example, at 320 dpi, 340 dp
     * becomes 680 px.
     */
    public static float dpToPx(float dp, Context context){
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return dp * (density / 160f);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
