/*
 * Asks the user whether to allow analytics. Each button stores its answer through the repository
 * of the application object, which must implement SettingsComponent, then finishes with RESULT_OK.
 * The dialog window is 340 dp wide and 350 dp tall, or 450 dp for Russian, and dims the activity
 * behind it.
 */
package de.selvavel.bbk.app.news.ui.statistics_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import app.databinding.DialogFooterBinding;
import app.main.ThemeIds;
import app.ui.AccessibilityUtils;

import settings.SettingsComponent;

public class StatisticsDialogActivity extends AppCompatActivity
{
  private void finishWithResult ()
  {
    // Both answers give the same empty RESULT_OK, so the caller cannot tell yes from no by the
    // result.
    Intent data = new Intent();
    setResult ( RESULT_OK, data );
    finish();
  }
  
  public static float dpToPx ( float dp, Context context )
  {
    // At 320 dpi, 450 dp becomes 450 * 2 = 900 px.
    return dp * ( context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT );
  }
  
  @SuppressWarnings ( "unused" )
  private void onYesClick ( View v )
  {
    // The cast throws ClassCastException if the application class does not implement
    // SettingsComponent.
    SettingsComponent settings = (SettingsComponent) getApplication();
    settings.getRepository().setAnalyticsEnabled(true);
    finishWithResult();
  }
  
  @SuppressWarnings ( "unused" )
  private void onNoClick ( View v )
  {
    SettingsComponent settings = (SettingsComponent) getApplication();
    settings.getRepository().setAnalyticsEnabled(false);
    finishWithResult();
  }
  
  public static void setupDialogWindow ( Activity activity, int height, int width )
  {
    activity.requestWindowFeature ( Window.FEATURE_NO_TITLE );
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
    Intent intent = new Intent ( activity, StatisticsDialogActivity.class );
    activity.startActivityForResult ( intent, requestCode );
  }
  
  @Override
  protected void onCreate ( Bundle savedInstanceState )
  {
    // The theme is set before super.onCreate, so it is in place before any view is inflated.
    if ( AccessibilityUtils.hasHardwareKeyboard ( this ) )
    {
      setTheme ( ThemeIds.alternativeTheme );
    }
    else
    {
      setTheme ( ThemeIds.defaultTheme );
    }
    
    super.onCreate ( savedInstanceState );
    
    // Russian texts need a taller dialog
    int dialogHeight = 350;
    // The current language is read once at creation, so the height does not change while the
    // dialog is open.
    if ( LocalisationUtil.getCurrentLanguage().equals(LocalisationUtil.Language.RUSSISCH))
      dialogHeight = 450;
    
    DialogFooterBinding binding = DialogFooterBinding.inflate ( getLayoutInflater() );
    
    View view = binding.getRoot();
    // setupDialogWindow requests no title, which must happen before setContentView on the next
    // line.
    setupDialogWindow ( this, (int) dpToPx ( dialogHeight, this ), (int) dpToPx ( 340, this ) );
    setContentView ( view );
    
    binding.confirmButton.setOnClickListener ( this::onYesClick );
    binding.cancelButton.setOnClickListener ( this::onNoClick );
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
