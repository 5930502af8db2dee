/*
 * Main settings screen with two switches, one for location push and one for analytics, and buttons
 * that open the settings for each provider. onCreate takes the SettingsController and Tracker from
 * the Application. onViewCreated reads the switch states and wires up the listeners and buttons.
 * onActivityCreated starts watching connectivity and sets fonts. Both switches are enabled only
 * while the connectivity monitor reports online. Toggling push disables the switch until the
 * controller calls back, and reverts it on error.
 */
package de.selvavel.bbk.mobile.app.settings.ui;

import androidx.lifecycle.Observer;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.base.BaseApplication;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerComponent;
import de.selvavel.bbk.mobile.app.base.ui.BaseNavigationCompoent;
import de.selvavel.bbk.mobile.app.base.ui.BaseNavigationHelper;
import de.selvavel.bbk.mobile.app.settings.R;
import de.selvavel.bbk.mobile.app.settings.controller.SettingsController;
import de.selvavel.bbk.mobile.app.settings.ui.dwd.SettingsDwdFragment;
import de.selvavel.bbk.mobile.app.settings.ui.lhp.SettingsLhpFragment;
import de.selvavel.bbk.mobile.app.settings.ui.ralsavio.SettingsRalsavioFragment;

public class SettingsFragment extends Fragment {

    private SharedPreferences mSharedPrefs;
    private SwitchCompat mPushSwitch;
    private SwitchCompat mGASwitch;
    private SettingsController settingsController;
    private Tracker tracker;


    /**
     * Called by the connectivity observer. Both the push switch and the analytics switch follow
     * the network state.
     */
    public void networkStatusChanged(boolean isOffline) {
        mPushSwitch.setEnabled(!isOffline);
        mGASwitch.setEnabled(!isOffline);
    }



    /**
     * The general preference key for location push. CertaSyncStrategy reads the same "loc" key as
     * the server's "myLocation".
     */
    public interface PrefKeys {
        String LOCALIZED_PUSH = "loc";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must implement both SettingsComponent and TrackerComponent, or these
        // casts throw a ClassCastException.
        settingsController = ((SettingsComponent) getActivity().getApplication()).getSettingsController();
        tracker = ((TrackerComponent) getActivity().getApplication()).getTracker();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hosting activity must implement BaseNavigationCompoent, which supplies the helper
        // the buttons navigate with.
        BaseNavigationHelper navigationHelper = ((BaseNavigationCompoent) getActivity()).getBaseNavigationHelper();

        mPushSwitch = view.findViewById(R.id.switch2);
        mGASwitch = view.findViewById(R.id.switch3);

        // The analytics listener is attached before the stored state is applied, so a stored true
        // fires it and calls setAnalyticsEnabled(true) at startup.
        mGASwitch.setOnCheckedChangeListener(mGAChangeListener);

        mSharedPrefs = SharedPreferencesSingleton.getInstance(getActivity()).getPrefs();
        // If there are no preferences, both switches keep the state defined in the layout.
        if (mSharedPrefs != null) {
            mPushSwitch.setChecked(settingsController.isMyLocationEnabled());
            mGASwitch.setChecked(settingsController.isGAEnabled());
        }

        // The push listener is attached only after setChecked, so restoring the stored state does
        // not trigger a server call.
        mPushSwitch.setOnCheckedChangeListener(mPushChangeListener);

        // This sets only the initial enabled state. Later changes arrive through the observer
        // registered in onActivityCreated.
        mPushSwitch.setEnabled(BaseApplication.get().getConnectivityMonitor().isOnline().getValue());
        mGASwitch.setEnabled(BaseApplication.get().getConnectivityMonitor().isOnline().getValue());
        // Each button builds its provider fragment through SettingsFragmentFactory, so the variant
        // matches the device's API level. The screen is tracked only when a tracker is present.
        view.findViewById(R.id.btn_bbk).setOnClickListener(v -> {
            SettingsRalsavioFragment fragment = SettingsFragmentFactory.createRalsavioFragment();
            if(tracker != null) {
                tracker.trackScreen(fragment);
            }
            navigationHelper.showFragment(fragment, true);
        });

        view.findViewById(R.id.btn_tempest).setOnClickListener(v -> {
            SettingsDwdFragment fragment = SettingsFragmentFactory.createDwdFragment();
            if(tracker != null) {
                tracker.trackScreen(fragment);
            }
            navigationHelper.showFragment(fragment, true);
        });

        view.findViewById(R.id.lhp_btn).setOnClickListener(v -> {
            SettingsLhpFragment fragment = SettingsFragmentFactory.createLhpFragment();
            if(tracker != null) {
                tracker.trackScreen(fragment);
            }
            navigationHelper.showFragment(fragment, getAllowReturnTransitionOverlap());
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The observer is bound to the view lifecycle and stops when the view is
        // destroyed.
        BaseApplication.get().getConnectivityMonitor().isOnline().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean online) {
                networkStatusChanged(!online);
            }
        });

        getViewElements();
        // These views are looked up across the whole activity hierarchy, not only within this
        // fragment's view.
        TextView mPush = getActivity().findViewById(R.id.push_text);
        TextView mBbkText = getActivity().findViewById(R.id.textView2);
        TextView mTempText = getActivity().findViewById(R.id.textView4);
        TextView mAccessibilityText = getActivity().findViewById(R.id.textView6);
        TextView mAboutText = getActivity().findViewById(R.id.textView16);
        TextView mPrivacyText = getActivity().findViewById(R.id.textView17);
        TextView mGAText = getActivity().findViewById(R.id.ga_text);

        FontUtil.setBundesSans(mPush);
        FontUtil.setBundesSans(mBbkText);
        FontUtil.setBundesSans(mTempText);
        FontUtil.setBundesSans(mAccessibilityText);
        FontUtil.setBundesSans(mAboutText);
        FontUtil.setBundesSans(mPrivacyText);
        FontUtil.setBundesSans(mGAText);
    }

    private void getViewElements() {
    }

    /**
     * Creates the fragment with no arguments. All state comes from the controller and preferences
     * in the lifecycle methods.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Handles the location push switch, which calls the controller asynchronously with a success
     * or error callback.
     */
    private CompoundButton.OnCheckedChangeListener mPushChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // Disabling the switch blocks another toggle while the controller call is pending.
            buttonView.setEnabled(false);
            //button gets enabled again in the callback below
            settingsController.setMyLocationEnabled(isChecked, new SettingsController.SettingsCallback() {
                @Override
                public void settingChanged() {
                    // The callbacks may run off the main thread, so UI work is posted with
                    // runOnUiThread. If the fragment is detached by then, nothing runs and the
                    // switch stays disabled.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                buttonView.setEnabled(true);
                            }
                        });
                    }
                }

                @Override
                public void settingError() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Remove listener to avoid endless recursion when changing value below
                                mPushSwitch.setOnCheckedChangeListener(null);
                                //Update state of switches
                                mPushSwitch.setChecked(!isChecked);
                                //Attach listener again
                                mPushSwitch.setOnCheckedChangeListener(mPushChangeListener);
                                buttonView.setEnabled(true);

                                // Shows a German message saying the setting could not be changed
                                // and asking the user to try again.
                                SnackbarUtils.showSnackbar(getActivity(), "Die Einstellung konnte nicht ver\u00e4ndert werden. Bitte versuchen Sie es erneut.");
                            }
                        });
                    }
                }
            });
        }
    };

    /**
     * Passes the new analytics state straight to the controller. There is no disabling, callback
     * or rollback, unlike the push switch.
     */
    private CompoundButton.OnCheckedChangeListener mGAChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settingsController.setAnalyticsEnabled(isChecked, getActivity());
        }
    };

}
