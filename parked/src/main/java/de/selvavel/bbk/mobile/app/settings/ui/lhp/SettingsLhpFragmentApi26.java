/*
 * Extends the lhp settings screen for API 26 and above with a link to the system notification
 * settings of one channel. After the base wiring runs, a click listener is set on the included
 * notification settings view. Each tap first records a tracker event labelled "lhp". It then opens
 * the system channel settings screen for this app's lhp_unknown channel.
 */
package de.selvavel.bbk.mobile.app.settings.ui.lhp;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import android.view.View;

import de.selvavel.bbk.mobile.app.base.notification.NotificationChannels;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerComponent;
import de.selvavel.bbk.mobile.app.settings.model.SettingsActions;

@TargetApi(26)
public class SettingsLhpFragmentApi26 extends SettingsLhpFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() and getContext() are called at click time, which works only while the
        // fragment is attached. The cast requires the Application to implement TrackerComponent,
        // or it throws ClassCastException.
        View.OnClickListener notificationSettingsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TrackerComponent) getActivity().getApplication()).getTracker().track(
                        TrackerCategory.settings, SettingsActions.open_notification_settings, "lhp"
                );

                // The action together with the package and channel id extras tells the system
                // which app and which notification channel to show.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationChannels.lhp_unknown.getId());
                startActivity(intent);
            }
        };
        binding.notificationSettingsInclude.notificationSettings.setOnClickListener(notificationSettingsClickListener);
    }

    public static SettingsLhpFragmentApi26 newInstance() {
        // An empty bundle is set as the arguments; setArguments must run before the fragment is
        // attached.
        Bundle args = new Bundle();
        SettingsLhpFragmentApi26 NotificationSettingsFragmentApi26 = new SettingsLhpFragmentApi26();
        NotificationSettingsFragmentApi26.setArguments(args);
        return NotificationSettingsFragmentApi26;
    }


}
