package de.selvavel.bbk.app.news.pre_dialog.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.PreferencesUtil;
import de.selvavel.bbk.mobile.app.base.util.ViewAnimator;
import de.selvavel.bbk.mobile.app.settings.ui.StatisticsProvider;

import databinding.ActivityStatisticsDialogBinding;

/**
 * Statistics consent dialog. Accept and decline both mark the dialog as shown and return
 * RESULT_OK, so the result code does not tell the two apart.
 */
public class StatisticsDialogActivity extends AppCompatActivity {

    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onAcceptClicked(View view) {
        PreferencesUtil.setStatisticsDialogShown(true);
        // The Application must implement StatisticsProvider, otherwise this cast throws
        // ClassCastException.
        StatisticsProvider app = (StatisticsProvider) getApplication();
        app.getStatisticsManager().setEnabled(true);
        finishWithResult();
    }

    private void onDeclineClicked(View view) {
        PreferencesUtil.setStatisticsDialogShown(true);
        StatisticsProvider app = (StatisticsProvider) getApplication();
        app.getStatisticsManager().setEnabled(false);
        finishWithResult();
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
        Intent intent = new Intent(activity, StatisticsDialogActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ViewAnimator.isDarkMode(this)) setTheme(de.selvavel.bbk.app.news.R.style.DarkDialogActivity);
        else setTheme(de.selvavel.bbk.app.news.R.style.DialogActivity);
        super.onCreate(savedInstanceState);
        int height = 350;
        // Russian text gets 450 dp instead of 350 dp. At 320 dpi that is 900 px instead of 700 px.
        if (LocalisationUtil.getCurrentLanguage().equals(LocalisationUtil.Language.RUSSISCH)) height = 450;

        ActivityStatisticsDialogBinding binding = ActivityStatisticsDialogBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();

        // Must run before setContentView, because setupDialogWindow requests a window feature.
        setupDialogWindow(this, (int)dpToPx(height, this), (int)dpToPx(340, this));
        setContentView(root);

        binding.acceptButton.setOnClickListener(view ->
        {
            onAcceptClicked(view);
        });

        binding.declineButton.setOnClickListener(view ->
        {
            onDeclineClicked(view);
        });
    }

    public static float dpToPx(float dp, Context context){
        // densityDpi / 160 gives pixels per dp. At 240 dpi, 340 dp becomes 510 px.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return dp * (density / 160f);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
