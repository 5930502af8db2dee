/*
 * Lets the user turn one push topic on or off and keeps sound options in step with that choice. A
 * change is sent to the activity's push manager, and the new value is written to the shared
 * preferences only once the manager reports success. onCreate prepares the preferences and a
 * SoundUiHelper, onViewCreated wires and restores the switch, and onResume reloads the switch from
 * preferences. After onActivityCreated registers this fragment, networkStatusChanged enables or
 * disables the controls as connectivity changes. Sound checkboxes are enabled only while push is
 * on and the device is online.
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

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.push.UiPushCallback;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.UiUtils;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

public class SettingsLhpFragment extends Fragment implements MainActivity.NetworkStatusChangedListener {

    private static final String TAG = SettingsLhpFragment.class.getSimpleName();

    /**
     * Comes from SharedPreferencesSingleton and not from PrefKeys.PREF_NAME; that name is only
     * handed to the sound helper.
     */
    private SharedPreferences mSharedPrefs;
    private SwitchCompat mPushSwitch;
    private SoundUiHelper mSoundHelper;

    /**
     * PUSH is read from mSharedPrefs with a default of false, so a fresh install shows push as
     * off.
     */
    public interface PrefKeys {

        String PREF_NAME = "LhpSettings";
        String PUSH = "pushLHP";

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPrefs = SharedPreferencesSingleton.getInstance(getActivity()).getPrefs();

        mSoundHelper = new SoundUiHelper();
        // The helper is created here, so its onViewCreated and enableCheckboxes calls in later
        // lifecycle steps depend on onCreate having run first.
        mSoundHelper.onCreate(getActivity(), PrefKeys.PREF_NAME, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_lhp_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSoundHelper.onViewCreated(view, savedInstanceState);

        mPushSwitch = (SwitchCompat) view.findViewById(R.id.push_switch);
        // The listener is attached before the stored value is applied. If that value differs from
        // the switch's current state, setChecked fires the listener, which starts a push
        // registration.
        mPushSwitch.setOnCheckedChangeListener(mPushChangeListener);

        // When online, the stored value sets both the switch and the sound boxes. When offline,
        // both are disabled whatever was stored.
        if (((MainActivity) getActivity()).isOnline()) {
            mPushSwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.PUSH, false));
            mSoundHelper.enableCheckboxes(mSharedPrefs.getBoolean(PrefKeys.PUSH, false));
        } else {
            mPushSwitch.setEnabled(false);
            mSoundHelper.enableCheckboxes(false);
        }
        // The nav helper's online flag is inverted into the offline argument, so view creation
        // ends with the same enable rules as a live network change.
        networkStatusChanged(!((MainActivity) getActivity()).getNavHelper().isOnline());
    }

    @Override
    public void onPause() {
        super.onPause();
        mSoundHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored value is applied again on every resume. The offline check afterwards
        // overrides the enabled states that these lines set.
        mPushSwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.PUSH, false));
        mSoundHelper.enableCheckboxes(mSharedPrefs.getBoolean(PrefKeys.PUSH, false));
        if (!((MainActivity) getActivity()).isOnline()) {
            mPushSwitch.setEnabled(false);
            mSoundHelper.enableCheckboxes(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).addNetworkStatusChangedListener(this);

        // setFont looks its text views up through the activity rather than through this fragment's
        // root view.
        setFont();
    }
    private void setFont() {
        TextView textView8 = (TextView) getActivity().findViewById(R.id.textView8);
        TextView textView9 = (TextView) getActivity().findViewById(R.id.textView9);

        FontUtil.setBundesSans(textView8);
        FontUtil.setBundesSans(textView9);
    }

    @Override
    public void networkStatusChanged(boolean offline) {
        // The switch needs only connectivity. The sound boxes need connectivity and a checked
        // switch: online and unchecked leaves them disabled.
        mPushSwitch.setEnabled(!offline);
        mSoundHelper.enableCheckboxes(!offline && mPushSwitch.isChecked());
    }

    private CompoundButton.OnCheckedChangeListener mPushChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean isCheckedFinal) {
            // The editor is only written in onSuccess, so a failed registration leaves the stored
            // PUSH value unchanged.
            final SharedPreferences.Editor edit = mSharedPrefs.edit();
            // Disabled to block further toggles while the request is pending; both callback
            // branches enable it again.
            compoundButton.setEnabled(false);
            ((MainActivity) getActivity()).getPushManager().setCallback(new UiPushCallback(getActivity()) {
                @Override
                public void onSuccess(boolean handledEndpoint) {
                    edit.putBoolean(PrefKeys.PUSH, isCheckedFinal).apply();
                    compoundButton.setEnabled(true);
                    mSoundHelper.enableCheckboxes(isCheckedFinal);
                }

                @Override
                public void onError(final Exception e, boolean handledEndpoint) {
                    compoundButton.setEnabled(true);
                    // The switch is not reset here. It keeps showing the requested state while the
                    // stored PUSH value still holds the old one until onResume reloads it.
                    mSoundHelper.enableCheckboxes(isCheckedFinal);
                    UiUtils.showSnackbar(getActivity(), "Die Einstellung konnte nicht ver\u00e4ndert werden. Bitte versuchen Sie es erneut.");
                }
            });
            ((MainActivity) getActivity()).getPushManager().registerPreference("lhp", isCheckedFinal);
        }
    };

    /**
     * Plain factory with no arguments; all state is loaded in the lifecycle methods.
     */
    public static SettingsLhpFragment newInstance() {
        return new SettingsLhpFragment();
    }

}
