/*
 * Shows a push switch and one SoundUiHelper, and writes the switch state to the shared preferences
 * as soon as it is toggled. onCreate loads the preferences and prepares the helper. onViewCreated
 * restores the switch and sets enabled states from connectivity. After onActivityCreated registers
 * the fragment, networkStatusChanged keeps them current. The sound checkboxes are enabled only
 * while the switch is checked.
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
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

/**
 * Settings screen for RALSAVIO information. The push flag is only saved locally; no push manager call
 * is made.
 */
public class SettingsRalsavioInformationFragment extends Fragment implements MainActivity.NetworkStatusChangedListener {

    private static final String TAG = SettingsRalsavioInformationFragment.class.getSimpleName();

    private SwitchCompat mPushSwitch;
    private SharedPreferences mSharedPrefs;

    private SoundUiHelper mSoundHelper;

    /**
     * PUSH defaults to true. SettingsRalsavioFragment also reads and writes the key "push" through
     * SharedPreferencesSingleton.getPrefs().
     */
    public interface PrefKeys {
        String PREF_NAME = "ralsavioInformationSettings";
        String PUSH = "push";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPrefs = SharedPreferencesSingleton.getInstance(getActivity()).getPrefs();

        mSoundHelper = new SoundUiHelper();
        // The helper exists only after onCreate, which onViewCreated and the listener rely on.
        mSoundHelper.onCreate(getActivity(), PrefKeys.PREF_NAME, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_ralsavio_warning_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSoundHelper.onViewCreated(view, savedInstanceState);

        mPushSwitch = (SwitchCompat) view.findViewById(R.id.switch1);
        // The listener is attached before setChecked. If the stored value differs from the
        // switch's current state, the listener runs and writes that value back along with the
        // sound box state.
        mPushSwitch.setOnCheckedChangeListener(mPushChangeListener);

        mPushSwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));
        mSoundHelper.enableCheckboxes(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));

        // The switch can only be toggled when online, both here and in networkStatusChanged.
        mPushSwitch.setEnabled(((MainActivity) getActivity()).isOnline());
        // This overrides the call above, so after view creation the sound boxes follow the
        // online state together with the push switch.
        mSoundHelper.enableCheckboxes(((MainActivity) getActivity()).isOnline() && mPushSwitch.isChecked());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).addNetworkStatusChangedListener(this);

        setFont();
    }

    @Override
    public void onPause() {
        super.onPause();

        mSoundHelper.onPause();
    }

    private void setFont() {
        TextView textView8 = (TextView) getActivity().findViewById(R.id.textView8);
        TextView textView9 = (TextView) getActivity().findViewById(R.id.textView9);

        FontUtil.setBundesSans(textView8);
        FontUtil.setBundesSans(textView9);
    }

    @Override
    public void networkStatusChanged(boolean offline) {
        // Offline disables the switch and the sound boxes. Online re-enables the sound boxes only
        // when the switch is checked.
        mPushSwitch.setEnabled(!offline);
        mSoundHelper.enableCheckboxes(!offline && mPushSwitch.isChecked());
    }

    private CompoundButton.OnCheckedChangeListener mPushChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean isCheckedFinal) {

            final SharedPreferences.Editor edit = mSharedPrefs.edit();
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            edit.putBoolean(PrefKeys.PUSH, isCheckedFinal);
            edit.apply();

            // No online check is needed here, because the switch can only be toggled while it is
            // enabled, which happens only when online.
            mSoundHelper.enableCheckboxes(isCheckedFinal);
        }
    };

    /**
     * Plain factory with no arguments; state is loaded in the lifecycle methods.
     */
    public static SettingsRalsavioInformationFragment newInstance() {
        return new SettingsRalsavioInformationFragment();
    }

}
