/*
 * Main settings screen that opens the sub-settings screens and stores two flags in the shared
 * preferences. The location push switch first sets a callback on the activity's push manager and
 * then calls registerPreference; only the success callback saves the new flag and enables the
 * switch again. The tracking switch writes its flag as soon as it changes. Both switches are
 * enabled only while the activity reports being online, and networkStatusChanged keeps them in
 * step afterwards; the host activity is assumed to be a MainActivity.
 */
package de.selvavel.bbk.mobile.app.ui.settings;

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

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.push.UiPushCallback;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.UiUtils;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.util.TrackerHelper;

/**
 * Main settings screen: a location push switch, a tracking switch, and buttons that open the
 * Ralsavio, DWD and Lhp settings.
 */
public class SettingsFragment extends Fragment implements MainActivity.NetworkStatusChangedListener {

    private SwitchCompat mPushSwitch;
    private SwitchCompat mGASwitch;

    private TrackerHelper mTracker;

    private CompoundButton.OnCheckedChangeListener mPushChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // Disabled until the push manager answers, so no second request can start while one is
            // running.
            buttonView.setEnabled(false);

            final boolean isCheckedFinal = isChecked;
            final CompoundButton buttonViewFinal = buttonView;

            ((MainActivity) getActivity()).getPushManager().setCallback(new UiPushCallback(getActivity()) {
                @Override
                public void onSuccess(boolean isOnline) {

                    // The preferences are fetched again here instead of relying on the field,
                    // because the callback can run after the fields were set up; the value is
                    // saved only after a confirmed registration.
                    mSharedPrefs = SharedPreferencesSingleton.getInstance(getActivity()).getPrefs();
                    if(mSharedPrefs != null)
                        mSharedPrefs.edit().putBoolean(SettingsFragment.PrefKeys.LOCALIZED_PUSH, isCheckedFinal).apply();

                    // The switch is enabled on the UI thread because this callback may arrive on
                    // another thread, and only while the fragment still has an activity.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                buttonViewFinal.setEnabled(true);
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception e, boolean isOnline) {
                    // On error the switch is enabled again and a message is shown; nothing is
                    // saved.
                    buttonViewFinal.setEnabled(true);
                    UiUtils.showSnackbar(getActivity(), "Die Einstellung konnte nicht verändert werden. Bitte versuchen Sie es erneut.");
                }
            });
            ((MainActivity) getActivity()).getPushManager().registerPreference("myLocation", isCheckedFinal);
        }
    };

    private CompoundButton.OnCheckedChangeListener mGAChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Tracking consent is saved locally at once; no server call is involved.
            mSharedPrefs = SharedPreferencesSingleton.getInstance(getActivity()).getPrefs();
            if(mSharedPrefs != null)
                mSharedPrefs.edit().putBoolean(SettingsFragment.PrefKeys.GA_TRACKING, isChecked).apply();
        }
    };

    private SharedPreferences mSharedPrefs;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void networkStatusChanged(boolean offline) {
        // Both the push switch and the tracking switch follow network changes.
        mPushSwitch.setEnabled(!offline);
        mGASwitch.setEnabled(!offline);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_layout, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mPushSwitch = (SwitchCompat) v.findViewById(R.id.switch2);

        mGASwitch = (SwitchCompat) v.findViewById(R.id.switch3);
        // This listener is attached before the stored value is applied, so restoring the flag may
        // fire it, which only writes the same value back.
        mGASwitch.setOnCheckedChangeListener(mGAChangeListener);

        mTracker = ((BbkApplication) getActivity().getApplication()).getTrackerHelper();

        mSharedPrefs = SharedPreferencesSingleton.getInstance(getActivity()).getPrefs();
        // Defaults when nothing is stored: location push off, tracking on.
        if(mSharedPrefs != null) {
            mPushSwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.LOCALIZED_PUSH, false));
            mGASwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.GA_TRACKING, true));
        }
        // Attached only after the stored value is applied, so restoring the switch sends no
        // registration request.
        mPushSwitch.setOnCheckedChangeListener(mPushChangeListener);

        // Starts from the current online state; later changes come through networkStatusChanged
        // once the listener is registered in onActivityCreated.
        mPushSwitch.setEnabled(((MainActivity) getActivity()).isOnline());
        mGASwitch.setEnabled(((MainActivity) getActivity()).isOnline());

        // Each button builds its sub-settings fragment, reports it to the tracker if one exists,
        // and shows it through the activity; the true flag is passed the same way for all three.
        v.findViewById(R.id.btn_bbk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsRalsavioFragment settingsFragment = SettingsRalsavioFragment.newInstance();
                if (mTracker != null) {
                    mTracker.trackFragment(settingsFragment);
                }
                ((MainActivity) getActivity()).showFragment(settingsFragment, true);
            }
        });
        v.findViewById(R.id.btn_tempest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsDwdFragment dwdFragment = SettingsDwdFragment.newInstance();
                if (mTracker != null) {
                    mTracker.trackFragment(dwdFragment);
                }
                ((MainActivity) getActivity()).showFragment(dwdFragment, true);
            }
        });

        v.findViewById(R.id.lhp_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsLhpFragment lhpFragment = SettingsLhpFragment.newInstance();
                if (mTracker != null) {
                    mTracker.trackFragment(lhpFragment);
                }
                ((MainActivity) getActivity()).showFragment(lhpFragment, true);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).addNetworkStatusChangedListener(this);

        TextView push_text, gaText, textView2, textView4, textView6, textView16, textView17;

        getViewElements();

        // The lookups go through the activity's view tree, which contains this fragment's views
        // once they are attached.
        push_text = (TextView) getActivity().findViewById(R.id.push_text);
        gaText = (TextView) getActivity().findViewById(R.id.ga_text);
        textView2 = (TextView) getActivity().findViewById(R.id.textView2);
        textView4 = (TextView) getActivity().findViewById(R.id.textView4);
        textView6 = (TextView) getActivity().findViewById(R.id.textView6);
        textView16 = (TextView) getActivity().findViewById(R.id.textView16);
        textView17 = (TextView) getActivity().findViewById(R.id.textView17);


        FontUtil.setBundesSans(push_text);
        FontUtil.setBundesSans(textView2);
        FontUtil.setBundesSans(textView4);
        FontUtil.setBundesSans(textView6);
        FontUtil.setBundesSans(textView16);
        FontUtil.setBundesSans(textView17);
        FontUtil.setBundesSans(gaText);
    }

    private void getViewElements() {

    }

    /**
     * Keys and the preferences name for this screen's two stored flags.
     */
    public interface PrefKeys {
        String PREF_NAME = "Settings";
        String LOCALIZED_PUSH = "loc";
        String GA_TRACKING = "googleAnalytics";
    }


}
