/*
 * Replaces in-app sound selection on API 26 and later with a link to the system notification
 * settings. A click on the included notification row first sends a settings event to the
 * application's tracker, then opens this app's notification settings screen. setFont styles only
 * that row's title and description.
 */
package de.selvavel.bbk.mobile.app.settings.ui.ralsavio;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerComponent;
import de.selvavel.bbk.mobile.app.settings.model.SettingsActions;

/**
 * Fragment for RalsaVio related settings (API >= 26).
 */
public class SettingsRalsavioFragmentApi26 extends SettingsRalsavioFragment {


    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                savedInstanceState);

        // getActivity().getApplication() must implement TrackerComponent, or this cast throws a
        // ClassCastException on click.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TrackerComponent) getActivity()
                        .getApplication())
                        .getTracker()
                        .track(TrackerCategory.settings,
                                SettingsActions.open_notification_settings,
                                "ralsavio");
                // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE come from API 26, and the
                // extra names this app's package so the system opens its own page.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE,
                        getContext().getPackageName());
                startActivity(intent);
            }
        };
        binding.notificationSettingsInclude.notificationSettings.setOnClickListener(onClickListener);

    }

    @Override
    protected void setFont() {
        FontUtil.setBundesSans(binding.notificationSettingsInclude.notificationTitle);
        FontUtil.setBundesSans(binding.notificationSettingsInclude.notificationDes);
    }

    /**
     * Sets an empty arguments bundle; no values are passed in.
     */
    public static SettingsRalsavioFragmentApi26 newInstance() {
        Bundle args = new Bundle();
        SettingsRalsavioFragmentApi26 fragment = new SettingsRalsavioFragmentApi26();
        fragment.setArguments(args);
        return fragment;
    }
}
