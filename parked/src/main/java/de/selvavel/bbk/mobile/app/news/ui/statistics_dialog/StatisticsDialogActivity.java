/*
 * Asks the user whether statistics are enabled in a dimmed, fixed-size dialog window. Each of the
 * two buttons writes its answer into the statistics object from the application and finishes with
 * RESULT_OK. The application object must implement StatisticsProvider, otherwise the cast in the
 * click handlers throws ClassCastException. Callers open the dialog with start and get the result
 * under their request code.
 */
package de.selvavel.bbk.mobile.app.news.ui.statistics_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import resources.StyleResources;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import app.StatisticsProvider;

import util.DarkThemeUtil;

import databinding.StatisticsDialogBinding;

public class StatisticsDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation, so the window and views
        // both use it.
        if (DarkThemeUtil.isDarkModeEnabled(this)) {
            setTheme(StyleResources.darkTheme);
        } else {
            setTheme(StyleResources.lightTheme);
        }
        super.onCreate(savedInstanceState);

        // Russian text gets a taller window: 450dp instead of 350dp, with the width fixed at
        // 340dp.
        int height = LocalisationUtil.getInstance().isCurrentLanguage(LocalisationUtil.Language.RUSSISCH) ? 450 : 350;
        StatisticsDialogBinding binding = StatisticsDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        // Must run before setContentView because it requests a window feature.
        setupDialogWindow(this, (int) dpToPx(height, this), (int) dpToPx(340, this));

        setContentView(view);

        binding.acceptButton.setOnClickListener(this::onEnableClick);
        binding.declineButton.setOnClickListener(this::onDisableClick);
    }

    private void finishWithResult() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public static float dpToPx(float dp, Context context) {
        // Example: 340dp at 320 dpi is 340 * 2 = 680 px, truncated to an int by the caller.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT );
    }

    /**
     * Enables statistics and closes; onDisableClick is the same with false.
     */
    private void onEnableClick(View view) {
        ((StatisticsProvider) getApplication()).getStatistics().setEnabled(true);
        finishWithResult();
    }

    private void onDisableClick(View view) {
        ((StatisticsProvider) getApplication()).getStatistics().setEnabled(false);
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void setupDialogWindow(Activity dialog, int height, int width) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = height;
        params.width = width;
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(params);
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, StatisticsDialogActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }

}
