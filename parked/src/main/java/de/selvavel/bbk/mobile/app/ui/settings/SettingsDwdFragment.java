/*
 * Lets the user turn DWD weather pushes on or off and pick a warning level, keeping the stored
 * preferences and the push registration in step. The switch listener registers or unregisters the
 * push preference and only saves it after the push manager reports success; the checkbox listener
 * picks a new level from the clicked box and the stored level, registers it, and then redraws the
 * boxes from the stored value. manageCheckBoxes turns the stored level into a run of checked
 * boxes, and changeCheckboxState enables or disables them; both expect the views gathered in
 * onViewCreated. Network changes and onResume re-apply enabled states from the switch and the
 * online state.
 */
package de.selvavel.bbk.mobile.app.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.push.IPushManager;
import de.selvavel.bbk.mobile.app.push.PushManagerWrapper;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.UiUtils;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

public class SettingsDwdFragment extends Fragment implements MainActivity.NetworkStatusChangedListener {

    private static final String TAG = "SettingsDwdFragment";

    //position in mTexts, id in mTextsIds
    private final int[][] mTextIds = {
            {R.id.striking_weather_title, R.id.striking_weather_text},
            {R.id.heavy_thunderstorm_title, R.id.heavy_thunderstorm_text},
            {R.id.extreme_storms_title, R.id.extreme_storms_text}
    };

    /**
     * Hold reference to quicker access to texts
     * Used to enable/disable them upon changing checkboxes status
     */
    private final TextView[][] mTexts = new TextView[mTextIds.length][mTextIds[0].length]; // [element in list][title, text]

    //position in mCheckboxes, id in mCheckboxesIds
    private final int[] mCheckboxesIds = {
            R.id.striking_weather_cbx, R.id.heavy_thunderstorm_cbx, R.id.extreme_storms_cbx
    };

    /**
     * Hold reference to quicker access to checkboxes
     * Used to check/uncheck them upon changing checkboxes status
     */
    private final CheckBox[] mCheckboxes = new CheckBox[mCheckboxesIds.length]; // [checkboxes]
    /**
     * The master push switch; its checked state decides whether the level checkboxes and the sound
     * helper's checkboxes may be enabled.
     */
    private SwitchCompat mPushSwitch;

    private SharedPreferences mSharedPrefs;

    /**
     * Wraps the activity's push manager; both listeners use it to register preferences on the
     * server before anything is stored locally.
     */
    private IPushManager pushManager;

    private SoundUiHelper mSoundHelper;

    private CompoundButton.OnCheckedChangeListener mPushChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // The editor is taken before the asynchronous call so that the success callback can
            // write the new value through it.
            final SharedPreferences.Editor edit = mSharedPrefs.edit();
            // Disabled until a callback answers, so the user can't start a second request while
            // one is still running.
            buttonView.setEnabled(false);

            if (isChecked) {
                pushManager.registerPreferenceAsync(PrefKeys.PUSH, new IPushManager.RegisterCallback() {
                    @Override
                    public void registerSuccess(final String userId) {
                        saveDwdPref(edit, isChecked, buttonView);
                    }

                    @Override
                    public void registerFailed(final String userId, final String error) {
                        showDwdError(buttonView, isChecked);
                    }
                });
            } else {
                pushManager.unregisterPreferenceAsync(PrefKeys.PUSH, new IPushManager.UnregisterCallback() {
                    @Override
                    public void unregisterSuccess(final String userId) {
                        saveDwdPref(edit, isChecked, buttonView);
                    }

                    @Override
                    public void unregisterFailed(final String userId, final String error) {
                        showDwdError(buttonView, isChecked);
                    }
                });
            }
        }

        // Puts the switch back to its previous state. The listener is detached first, because
        // setChecked would otherwise call onCheckedChanged again and send a new register or
        // unregister request.
        @MainThread
        private void showDwdError(final CompoundButton buttonView, final boolean isChecked) {
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
            buttonView.setEnabled(true);
            // The checkboxes and sound options follow the restored state, not the rejected one.
            changeCheckboxState(!isChecked);
            mSoundHelper.enableCheckboxes(!isChecked);

            UiUtils.showSnackbar(getActivity(), getString(R.string.error_change_settings));
        }

        @MainThread
        private void saveDwdPref(final SharedPreferences.Editor edit, final boolean isChecked, final CompoundButton buttonView) {
            edit.putBoolean(PrefKeys.PUSH, isChecked).apply();
            buttonView.setEnabled(true);
            changeCheckboxState(isChecked);
            mSoundHelper.enableCheckboxes(isChecked);
        }
    };

    /**
     * Used to (un)select level and level flavor based on the clicked checkbox.
     */
    private View.OnClickListener mChangeListener = new View.OnClickListener() {
        public void onClick(View v) {

            final SharedPreferences.Editor edit = mSharedPrefs.edit();
            // The new level comes from the clicked box and the stored level. Striking weather goes
            // to 5, or to 2 if it was already 5; heavy thunderstorm goes to 2, or to 1 if it was
            // already 2; extreme storms always goes to 1. For example, with level 2 stored,
            // tapping heavy thunderstorm gives 1, and afterwards only the extreme storms box stays
            // checked.
            int level = PrefKeys.STRIKING_WEATHER;

            if (v.getId() == R.id.striking_weather_cbx && mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, 0) != PrefKeys.STRIKING_WEATHER) {
                level = PrefKeys.STRIKING_WEATHER;
            } else if ((v.getId() == R.id.striking_weather_cbx && mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, 0) == PrefKeys.STRIKING_WEATHER)
                    || (v.getId() == R.id.heavy_thunderstorm_cbx && mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, 2) != PrefKeys.SEVERE_WEATHER)) {
                level = PrefKeys.SEVERE_WEATHER;
            } else if ((v.getId() == R.id.heavy_thunderstorm_cbx && mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, 2) == PrefKeys.SEVERE_WEATHER)
                    || v.getId() == R.id.extreme_storms_cbx) {
                level = PrefKeys.EXTREME_STORM;
            } else {
                // For a view that is none of the three checkboxes, level 0 means nothing is sent
                // and the clicked button is simply checked again.
                level = 0;
            }

            // All boxes stay disabled while the request is running; both callbacks enable them
            // again according to the switch.
            changeCheckboxState(false);
            final int checkedLevelFinal = level;
            if (level != 0) {
                pushManager.registerPreferenceAsync(PrefKeys.PUSH_LEVEL, String.valueOf(level), new IPushManager.RegisterCallback() {
                    @Override
                    public void registerSuccess(final String userId) {
                        // The level is saved only on success. In both callbacks manageCheckBoxes
                        // then redraws the boxes from the stored value, so a failed request puts
                        // back the checks from before the click.
                        edit.putInt(PrefKeys.PUSH_LEVEL, checkedLevelFinal).apply();
                        // The callback may come after the fragment has left its activity; then the
                        // UI update is skipped, but on success the level is still saved.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    changeCheckboxState(mPushSwitch.isChecked());
                                    manageCheckBoxes();
                                }
                            });
                        }
                    }

                    @Override
                    public void registerFailed(final String userId, final String error) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    changeCheckboxState(mPushSwitch.isChecked());
                                    manageCheckBoxes();
                                    UiUtils.showSnackbar(getActivity(), R.string.error_change_settings);
                                }
                            });
                        }
                    }
                });

            } else {
                ((CompoundButton) v).setChecked(true);
            }

        }
    };

    public static SettingsDwdFragment newInstance() {
        return new SettingsDwdFragment();
    }

    @Override
    public void networkStatusChanged(boolean offline) {
        // The level checkboxes and the sound options are usable only when the device is online and
        // pushes are switched on.
        mPushSwitch.setEnabled(!offline);
        mSoundHelper.enableCheckboxes(!offline && mPushSwitch.isChecked());
        for (CheckBox checkbox : mCheckboxes) {
            checkbox.setEnabled(!offline && mPushSwitch.isChecked());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the host activity is a MainActivity, because its push manager is wrapped here;
        // other hosts would fail on this cast.
        pushManager = new PushManagerWrapper(getContext(), ((MainActivity) getActivity()).getPushManager());

        mSharedPrefs = SharedPreferencesSingleton.getInstance(getActivity()).getPrefs();

        mSoundHelper = new SoundUiHelper();
        // The sound helper gets the DWD preference name so that it works on this screen's
        // settings.
        mSoundHelper.onCreate(getActivity(), PrefKeys.PREF_NAME, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_dwd_layout, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mSoundHelper.onViewCreated(v, savedInstanceState);

        // get elements from layout
        for (int i = 0; i < mCheckboxesIds.length; i++) {
            CheckBox checkbox = (CheckBox) v.findViewById(mCheckboxesIds[i]);
            checkbox.setOnClickListener(mChangeListener);
            mCheckboxes[i] = checkbox;
        }

        // Fills mTexts so that manageCheckBoxes can enable or disable the title and text next to
        // each checkbox.
        for (int i = 0; i < mTextIds.length; i++) {
            for (int x = 0; x < mTextIds[1].length; x++) {
                mTexts[i][x] = (TextView) v.findViewById(mTextIds[i][x]);
            }
        }

        mPushSwitch = (SwitchCompat) v.findViewById(R.id.push_switch);
        // The listener is attached before the stored value is applied, so setChecked fires it
        // whenever the stored value differs from the switch's current state, which starts a
        // register or unregister call.
        mPushSwitch.setOnCheckedChangeListener(mPushChangeListener);
        mPushSwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));
        changeCheckboxState(mPushSwitch.isChecked());
        manageCheckBoxes();
        mSoundHelper.enableCheckboxes(mPushSwitch.isChecked());

        // Enables by the activity's online flag; the networkStatusChanged call below then sets the
        // final states from the navigation helper's online state and the switch.
        mPushSwitch.setEnabled(((MainActivity) getActivity()).isOnline());
        mSoundHelper.enableCheckboxes(((MainActivity) getActivity()).isOnline());
        for (CheckBox checkbox : mCheckboxes) {
            checkbox.setEnabled(((MainActivity) getActivity()).isOnline());
        }
        networkStatusChanged(!((MainActivity) getActivity()).getNavHelper().isOnline());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).addNetworkStatusChangedListener(this);
        // Fonts are set here because the lookups go through the activity's view tree, which
        // contains this fragment's views only after they are attached.
        setFont();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSoundHelper.onPause();
    }

    /**
     * Checkboxes selection should always reflect the current level, so we need to check the saved state and set it again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reloads the saved switch state, since it may have changed while the fragment was paused;
        // the listener is attached, so a change here also sends a request.
        mPushSwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));
        changeCheckboxState(mPushSwitch.isChecked());
        manageCheckBoxes();
        mSoundHelper.enableCheckboxes(mPushSwitch.isChecked());

        // When offline, the switch, the sound options and the level checkboxes are disabled even
        // if pushes are on.
        if (!((MainActivity) getActivity()).isOnline()) {
            mPushSwitch.setEnabled(false);
            mSoundHelper.enableCheckboxes(false);
            changeCheckboxState(false);
        }
    }

    private void setFont() {
        TextView textView8 = (TextView) getActivity().findViewById(R.id.textView8);
        TextView textView9 = (TextView) getActivity().findViewById(R.id.textView9);
        TextView headline = (TextView) getActivity().findViewById(R.id.headline);
        TextView striking_weather_title = (TextView) getActivity().findViewById(R.id.striking_weather_title);
        TextView striking_weather_text = (TextView) getActivity().findViewById(R.id.striking_weather_text);
        TextView heavy_thunderstorm_title = (TextView) getActivity().findViewById(R.id.heavy_thunderstorm_title);
        TextView heavy_thunderstorm_text = (TextView) getActivity().findViewById(R.id.heavy_thunderstorm_text);
        TextView extreme_storms_title = (TextView) getActivity().findViewById(R.id.extreme_storms_title);
        TextView extreme_storms_text = (TextView) getActivity().findViewById(R.id.extreme_storms_text);

        FontUtil.setBundesSans(textView8);
        FontUtil.setBundesSans(textView9);
        FontUtil.setBundesSansBold(headline);
        FontUtil.setBundesSans(striking_weather_title);
        FontUtil.setBundesSans(striking_weather_text);
        FontUtil.setBundesSans(heavy_thunderstorm_title);
        FontUtil.setBundesSans(heavy_thunderstorm_text);
        FontUtil.setBundesSans(extreme_storms_title);
        FontUtil.setBundesSans(extreme_storms_text);
    }

    /**
     * Only the enabled state changes here, never which boxes are checked.
     */
    private void changeCheckboxState(boolean isChecked) {
        for (CheckBox checkBox : mCheckboxes) {
            checkBox.setEnabled(isChecked);
        }
    }

    /**
     * Select checkboxes based on the selected level.
     * The checkboxes combination to select depends on the level.
     */
    private void manageCheckBoxes() {
        // The index of the first checked box. Boxes from this index to the end are checked and the
        // earlier ones are cleared, with their texts enabled to match. Level 5 gives 0 (all
        // three), level 2 gives 1 (the last two), and 1 or any other value gives 2 (only extreme
        // storms). A missing value is read as 2.
        int levelStaring = 2;

        int level = mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, 2);
        if (level == PrefKeys.STRIKING_WEATHER)
            levelStaring = 0;
        else if (level == PrefKeys.SEVERE_WEATHER)
            levelStaring = 1;


        for (int x = 0; x < mCheckboxes.length; x++) {
            boolean check = x >= levelStaring;

            mCheckboxes[x].setChecked(check);

            mTexts[x][0].setEnabled(check);
            mTexts[x][1].setEnabled(check);
        }
    }


    /**
     * Preference keys and the level values that are both stored locally and sent to the push
     * manager as strings; a lower value means fewer warning types.
     */
    public interface PrefKeys {
        String PREF_NAME = "dwdSettings";
        String PUSH = "pushDwd";
        String PUSH_LEVEL = "dwdLevel";

        int STRIKING_WEATHER = 5;
        int SEVERE_WEATHER = 2;
        int EXTREME_STORM = 1;
    }
}
