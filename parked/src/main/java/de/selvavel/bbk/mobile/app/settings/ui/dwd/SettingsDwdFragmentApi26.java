/*
 * Variant of the dwd screen for Android O and later. Instead of an in-app sound choice, it offers
 * a row that opens the system settings of the dwd_unknown notification channel, and each tap is
 * recorded with the app's tracker.
 */
package de.selvavel.bbk.mobile.app.settings.ui.dwd;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.notification.NotificationChannels;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerComponent;
import de.selvavel.bbk.mobile.app.settings.model.SettingsActions;

@TargetApi(Build.VERSION_CODES.O)
public class SettingsDwdFragmentApi26 extends SettingsDwdFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // open the dwd notification channel settings from the settings fragment
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // Each tap is first logged under settings and open_notification_settings with label
            // dwd. The Application must implement TrackerComponent for the cast to succeed.
            @Override
            public void onClick(View v) {
                ((TrackerComponent) getActivity().getApplication()).getTracker().track(TrackerCategory.settings, SettingsActions.open_notification_settings, "dwd");

                // ACTION_CHANNEL_NOTIFICATION_SETTINGS takes the app package and channel id as
                // extras, so only the dwd_unknown channel is opened.
                Intent channelIntent = new Intent();
                channelIntent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                channelIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                channelIntent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationChannels.dwd_unknown.getId());
                startActivity(channelIntent);
            }
        };
        binding.notificationSettingsInclude.notificationSettings.setOnClickListener(onClickListener);
    }

    @Override
    protected void setFont() {
        // Replaces the parent font setup without calling super, so only these two notification
        // texts get a font here.
        FontUtil.setBundesSans(binding.notificationSettingsInclude.notificationTitle);
        FontUtil.setBundesSans(binding.notificationSettingsInclude.notificationDes);
    }

    public static SettingsDwdFragmentApi26 newInstance() {
        // An empty argument bundle is attached; nothing in this class reads values from it.
        Bundle args = new Bundle();
        SettingsDwdFragmentApi26 fragment = new SettingsDwdFragmentApi26();
        fragment.setArguments(args);

        return fragment;
    }
}
