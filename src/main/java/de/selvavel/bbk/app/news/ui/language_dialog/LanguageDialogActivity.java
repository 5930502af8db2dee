/*
 * Shows a dialog-style activity for choosing the app language. Tapping a language row calls
 * selectLanguage with that language and an icon index; it unticks the previous icon, ticks the new
 * one, sets whether the easy German switch is available and stores the choice in
 * LanguageViewModel. The flags array and the icon views are kept in step through updateFlagIcon.
 * On first start, confirming applies the chosen language, or the system language if none was
 * chosen, and writes it to shared preferences; every confirm finishes with RESULT_OK for the
 * caller of launch.
 */
package de.selvavel.bbk.app.news.ui.language_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import app.databinding.ScreenBinding;
import app.language.LanguageViewModel;
import app.logging.Logger;
import app.main.DrawableIds;
import app.main.ThemeIds;
import app.ui.AccessibilityUtils;

public class LanguageDialogActivity extends AppCompatActivity
{
  public static final String TAG = "LanguageDialogActivity";
  
  private ScreenBinding binding;
  private LanguageViewModel viewModel;
  /**
   * True while the easy German switch is on; onGermanClick reads it so that a German tap does not
   * override easy German.
   */
  boolean easyGerman = false;
  /**
   * Holds one entry per language icon, indexed 0 to 8 as in updateFlagIcon; true marks the icon
   * currently shown as selected.
   */
  private final boolean[] flags = new boolean[9];
  /**
   * Cleared by completeFirstStart; it is an activity field, so it starts out true again for each
   * new instance.
   */
  private boolean firstStart = true;
  
  private void onFrenchClick ( View View )
  {
    Logger.error ( TAG, "!!! French" );
    selectLanguage ( LocalisationUtil.Language.FRANZOESISCH, false, true, 2 );
  }
  
  private void onSpanishClick ( View view )
  {
    Logger.error ( TAG, "!!! Spanish" );
    selectLanguage ( LocalisationUtil.Language.SPANISCH, false, true, 3 );
  }
  
  private void onTurkishClick ( View view )
  {
    Logger.error ( TAG, "!!! Turkish" );
    selectLanguage ( LocalisationUtil.Language.TUERKISCH, false, true, 4 );
  }
  
  private void onPolishClick ( View view )
  {
    Logger.error ( TAG, "!!! Polish" );
    selectLanguage ( LocalisationUtil.Language.POLNISCH, false, true, 5 );
  }
  
  private void onRussianClick ( View view )
  {
    Logger.error ( TAG, "!!! Russian" );
    selectLanguage ( LocalisationUtil.Language.RUSSISCH, false, true, 6 );
  }
  
  public static void setupDialogWindow ( Activity activity, int height, int width )
  {
    // requestWindowFeature only works before content is added, so this must run before
    // setContentView, as onCreate does.
    activity.requestWindowFeature ( Window.FEATURE_NO_TITLE );
    // With dimAmount 0.5 below, the activity behind the dialog is shaded at half strength.
    activity.getWindow().setFlags ( WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND );
    
    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    params.height = height;
    params.width = width;
    params.alpha = 1.0f;
    params.dimAmount = 0.5f;
    activity.getWindow().setAttributes ( params );
  }
  
  public static void launch ( Activity activity, int requestCode )
  {
    Intent intent = new Intent ( activity, LanguageDialogActivity.class );
    activity.startActivityForResult ( intent, requestCode );
  }
  
  private void finishWithResult ()
  {
    // The result carries no extras, so the caller learns only that the dialog was confirmed.
    Intent data = new Intent();
    setResult ( RESULT_OK, data );
    finish();
  }
  
  public static float dpToPx ( float dp, Context context )
  {
    // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 350 dp gives 350 * 3 = 1050 px.
    return dp * ( context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT );
  }
  
  @SuppressWarnings ( "unused" )
  private void onConfirmClick ( View view )
  {
    // If the user presses the confirm button during the initial app start, a defined language is needed
    /*
     * Get SharedPreferences for available storage
     * Set first start flag to false
     * Set saved language from viewModel to the used language of the APP
     * Save whether the system language is used
     * Save language to SharedPreferences
     * Save state of first start dialog to SharedPreferences
     */
    if ( firstStart )
    {
      // The language is persisted and applied only while firstStart is still set; later confirms
      // just close the dialog.
      completeFirstStart();
    }
    
    finishWithResult();
  }
  
  @SuppressWarnings ( "unused" )
  private void onEasyGermanToggled ( CompoundButton buttonView, boolean isChecked )
  {
    // Checking the switch selects easy German on index 0, which shares the German icon; unchecking
    // it falls back to plain German.
    if ( isChecked )
    {
      easyGerman = true;
      selectLanguage ( LocalisationUtil.Language.LEICHTESDEUTSCH, false, true, 0 );
    }
    else
    {
      // selectLanguage for DEUTSCH also sets easyGerman false and unchecks the switch, which is
      // already off, so the listener is not called again.
      selectLanguage ( LocalisationUtil.Language.DEUTSCH, false, true, 0 );
      easyGerman = false;
    }
  }
  
  private void onArabicClick ( View view )
  {
    Logger.error ( TAG, "!!! Arabic" );
    selectLanguage ( LocalisationUtil.Language.ARABISCH, false, true, 7 );
  }
  
  @SuppressWarnings ( "unused" )
  private void onSystemLanguageClick ( View view )
  {
    Logger.error ( TAG, "!!! Systemlanguage" );
    // localeChanged is true only for the system-language entry, which uses icon index 8.
    selectLanguage ( LocalisationUtil.Language.SYSTEM, true, true, 8 );
  }
  
  @SuppressWarnings ( "unused" )
  private void onToggleDetailsClick ( View view )
  {
    // The list is also hidden by selectLanguage after each choice.
    if ( binding.languageList.getVisibility() == View.VISIBLE )
      binding.languageList.setVisibility ( View.GONE );
    else
      binding.languageList.setVisibility ( View.VISIBLE );
  }
  
  @SuppressWarnings ( "unused" )
  private void onGermanClick ( View view )
  {
    Logger.error ( TAG, "!!! German" );
    // With easy German on, a German tap keeps the easy German choice and leaves the icons
    // unchanged.
    if ( easyGerman )
      return;
    selectLanguage ( LocalisationUtil.Language.DEUTSCH, false, true, 0 );
  }
  
  @SuppressWarnings ( "unused" )
  private void onEnglishClick ( View view )
  {
    Logger.error ( TAG, "!!! English" );
    selectLanguage ( LocalisationUtil.Language.ENGLISCH, false, true, 1 );
  }
  
  public void selectLanguage ( LocalisationUtil.Language language, boolean localeChanged, boolean recreateRequired, int index )
  {
    if ( language != LocalisationUtil.Language.LEICHTESDEUTSCH )
    {
      easyGerman = false;
      // If the switch was on, unchecking it here fires onEasyGermanToggled, which runs a nested
      // selectLanguage for German; the steps below then overwrite that with the requested
      // language.
      binding.easyGermanSwitch.setChecked ( false );
    }
    
    // refreshFlags unticks every selected icon first, so after the next line only the icon at
    // index is ticked.
    refreshFlags();
    updateFlagIcon ( index, false );
    updateLanguageState ( language );
    
    binding.languageList.setVisibility ( View.GONE );
    binding.selectedLanguageText.setText ( language.getLanguageLong() );
    
    // completeFirstStart later reads the language and localeChanged values set here.
    viewModel.setLanguage ( language );
    viewModel.setLocaleChanged ( localeChanged );
    viewModel.setRecreateRequired ( recreateRequired );
    
    // The easy German switch ends up following the chosen language, matching the update made
    // above.
    updateLanguageState ( language );
  }
  
  protected void applyFonts()
  {
    {
      // Only the title gets true as the second argument; every other text gets false.
      FontUtil.setFont ( binding.titleText, true );
      FontUtil.setFont ( binding.selectedLanguageText, false );
      FontUtil.setFont ( binding.infoText, false );
      FontUtil.setFont ( binding.germanText, false );
      FontUtil.setFont ( binding.englishText, false );
      FontUtil.setFont ( binding.englishSubtext, false );
      FontUtil.setFont ( binding.frenchText, false );
      FontUtil.setFont ( binding.frenchSubtext, false );
      FontUtil.setFont ( binding.spanishText, false );
      FontUtil.setFont ( binding.spanishSubtext, false );
      FontUtil.setFont ( binding.turkishText, false );
      FontUtil.setFont ( binding.turkishSubtext, false );
      FontUtil.setFont ( binding.polishText, false );
      FontUtil.setFont ( binding.polishSubtext, false );
      FontUtil.setFont ( binding.russianText, false );
      FontUtil.setFont ( binding.russianSubtext, false );
      FontUtil.setFont ( binding.arabicText, false );
      FontUtil.setFont ( binding.arabicSubtext, false );
      FontUtil.setFont ( binding.systemLanguageText, false );
      FontUtil.setFont ( binding.systemLanguageSubtext, false );
      FontUtil.setFont ( binding.easyGermanText, false );
      FontUtil.setFont ( binding.infoText, false );
      FontUtil.setFont ( binding.easyGermanSubtext, false );
    }
  }
  
  public void updateFlagIcon ( int index, boolean reset )
  {
    // The state is recorded before the view is updated; index must be 0 to 8, or this array write
    // throws before the switch is reached.
    flags[index] = !reset;
    int id = reset ? DrawableIds.unselectedIcon : DrawableIds.selectedIcon;
    
    switch ( index )
    {
      case 0: // 0 = DE
        binding.germanIcon.setImageResource ( id );
        break;
      case 1: // 1 = EN
        binding.englishIcon.setImageResource ( id );
        break;
      case 2: // 2 = FR
        binding.frenchIcon.setImageResource ( id );
        break;
      case 3: // 3 = ES
        binding.spanishIcon.setImageResource ( id );
        break;
      case 4: // 4 = TUE
        binding.turkishIcon.setImageResource ( id );
        break;
      case 5: // 5 = POL
        binding.polishIcon.setImageResource ( id );
        break;
      case 6: // 6 = RUS
        binding.russianIcon.setImageResource ( id );
        break;
      case 7: // 7 = ARA
        binding.arabicIcon.setImageResource ( id );
        break;
      case 8: // 8 = SYS
        binding.systemLanguageIcon.setImageResource ( id );
        break;
    }
  }
  
  public void completeFirstStart()
  {
    firstStart = false;
    
    // If the user confirms without selecting anything, the code falls back to the system language
    // and sets localeChanged to true, so the stored "Systemlanguage" value is true.
    if ( viewModel.getLanguage() == null )
    {
      viewModel.setLanguage ( LocalisationUtil.getSystemLanguage() );
      viewModel.setLocaleChanged ( true );
    }
    
    SharedPreferences.Editor editor = getSharedPreferences ( "test", MODE_PRIVATE ).edit();
    
    // The language is applied through LocalisationUtil before the preference writes; getLanguage
    // is non-null from here on.
    LocalisationUtil.setLanguage ( this, viewModel.getLanguage() );
    
    // Editor.clear takes effect before the puts when the edit is committed, so the file ends up
    // holding only the three keys below.
    editor.clear();
    
    Logger.verbose ( TAG, "!!! FirstStart viewModel.getLanguage = " + viewModel.getLanguage() );
    Logger.verbose ( TAG, "!!! FirstStart viewModel.getSystemlanguage = " + viewModel.isLocaleChanged() );
    
    editor.putString ( "Language", viewModel.getLanguage().getLanguageShort() );
    editor.putBoolean ( "Systemlanguage", viewModel.isLocaleChanged() );
    // firstStart was set false above, so this always stores false.
    editor.putBoolean ( "FirstStart", firstStart );
    editor.apply();
  }
  
  public void updateLanguageState ( LocalisationUtil.Language language )
  {
    // Both German variants enable the switch, so the user can move between German and easy German.
    if ( language.equals ( LocalisationUtil.Language.DEUTSCH ) || language.equals ( LocalisationUtil.Language.LEICHTESDEUTSCH ) )
      enableEasyGermanSwitch();
    else // Easy German is only offered for German
    {
      disableEasyGermanSwitch();
    }
  }
  
  public void refreshFlags()
  {
    // Each ticked icon is reset to unselected, and its flag is cleared through updateFlagIcon.
    for ( int i = 0; i < flags.length; i++ )
    {
      if ( flags[i] )
        updateFlagIcon ( i, true );
    }
  }
  
  @Override
  protected void onCreate ( Bundle savedInstanceState )
  {
    super.onCreate ( savedInstanceState );
    
    if ( AccessibilityUtils.hasHardwareKeyboard ( this ) )
    {
      setTheme ( ThemeIds.alternativeTheme );
    }
    else
    {
      setTheme ( ThemeIds.defaultTheme );
    }
    
    viewModel = new ViewModelProvider ( this ).get ( LanguageViewModel.class );
    binding = ScreenBinding.inflate ( getLayoutInflater() );
    
    applyFonts();
    
    // ViewModelProvider keeps the view model across configuration changes, so a language chosen
    // before a recreate is shown again.
    if ( viewModel.getLanguage() != null )
    {
      binding.selectedLanguageText.setText ( viewModel.getLanguage().getLanguageLong() ); // If a language has been selected before, it is restored here
    }
    else
    {
      binding.selectedLanguageText.setText ( LocalisationUtil.getSystemLanguage().getLanguageLong() ); // Otherwise the system language is shown
    }
    
    // The system-language row shows the device language's long name as its subtext.
    binding.systemLanguageSubtext.setText ( LocalisationUtil.getSystemLanguage().getLanguageLong() );
    
    View view = binding.getRoot();
    // The window is 350 dp tall and 340 dp wide; it is set up before setContentView on the next
    // line.
    setupDialogWindow ( this, (int) dpToPx ( 350, this ), (int) dpToPx ( 340, this ) );
    setContentView ( view );
    
    // Here the switch availability follows the system language, not a restored view-model choice;
    // no icon is ticked until the first selection.
    updateLanguageState ( LocalisationUtil.getSystemLanguage() );
    
    binding.confirmButton.setOnClickListener ( this::onConfirmClick );
    binding.easyGermanSwitch.setOnCheckedChangeListener ( this::onEasyGermanToggled ); // Indicates the easy german switch
    binding.languageSelector.setOnClickListener ( this::onToggleDetailsClick );
    
    binding.germanButton.setOnClickListener ( this::onGermanClick );
    binding.englishButton.setOnClickListener ( this::onEnglishClick );
    binding.frenchButton.setOnClickListener ( this::onFrenchClick );
    binding.spanishButton.setOnClickListener ( this::onSpanishClick );
    binding.turkishButton.setOnClickListener ( this::onTurkishClick );
    binding.polishButton.setOnClickListener ( this::onPolishClick );
    binding.russianButton.setOnClickListener ( this::onRussianClick );
    binding.arabicButton.setOnClickListener ( this::onArabicClick );
    binding.systemLanguageButton.setOnClickListener ( this::onSystemLanguageClick );
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  public void disableEasyGermanSwitch()
  {
    // Half opacity marks the easy German row as unavailable while the switch is disabled.
    binding.easyGermanContainer.setAlpha ( 0.5f );
    binding.easyGermanSwitch.setEnabled ( false );
  }
  
  public void enableEasyGermanSwitch()
  {
    binding.easyGermanContainer.setAlpha ( 1.0f );
    binding.easyGermanSwitch.setEnabled ( true );
  }
}
