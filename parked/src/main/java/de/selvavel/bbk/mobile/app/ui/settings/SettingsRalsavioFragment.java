/*
 * Lets the user switch push for one topic and pick one of two alert levels. Each change goes
 * through the activity's push manager and is stored in the shared preferences only after a
 * successful reply. manageCheckBoxes derives the checked boxes and enabled texts from the stored
 * level. changeCheckboxState only enables or disables the boxes: it disables them while a request
 * is pending, and the reply handlers re-enable them. Both sound helpers and the level boxes follow
 * the switch and the online state, which networkStatusChanged updates once onActivityCreated has
 * registered the fragment.
 */
package de.selvavel.bbk.mobile.app.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.push.UiPushCallback;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.UiUtils;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

/**
 * RALSAVIO settings screen. It has a push switch, two level checkboxes for INFO (5) and OFFICIAL (1),
 * and two sound helpers that share one preference name.
 */
public class SettingsRalsavioFragment extends Fragment implements MainActivity.NetworkStatusChangedListener {

    private static final String TAG = SettingsRalsavioFragment.class.getSimpleName();

    /**
     * Row i holds the title and text ids belonging to checkbox i of mCheckboxesIds.
     * manageCheckBoxes depends on both arrays using the same order.
     */
    private final int[][] mTextIds = new int[][]{
            new int[]{
                    R.id.gefahreninfo_title
                    , R.id.gefahreninfo_text
            }, new int[]{
            R.id.gefahrendurchsage_title
            , R.id.gefahrendurchsage_text
    }};
    /**
     * Sized from mTextIds as 2 rows of 2 and filled in onViewCreated.
     */
    private final TextView[][] mTexts = new TextView[mTextIds.length][mTextIds[0].length];

    private final int[] mCheckboxesIds = new int[]{
            R.id.gefahreninfo_cbx,
            R.id.gefahrendurchsage_cbx
    };
    /**
     * Entries stay null until onViewCreated fills them. changeCheckboxState, networkStatusChanged
     * and manageCheckBoxes therefore need the view to exist.
     */
    private final CheckBox[] mCheckboxes = new CheckBox[mCheckboxesIds.length];

    private SwitchCompat mPushSwitch;
    private SharedPreferences mSharedPrefs;

    private SoundUiHelper mSoundHelper;
    private SoundUiHelper mSoundHelper2;

    /**
     * PUSH defaults to true and PUSH_LEVEL to INFO when absent. Both are kept in the singleton
     * preferences, while PREF_NAME only goes to the sound helpers.
     */
    public interface PrefKeys {

        String PREF_NAME = "ralsavioSettings";
        String PUSH = "push";
        String PUSH_LEVEL = "ralsavioLevel";

        int INFO = 5;
        int OFFICIAL = 1;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPrefs = SharedPreferencesSingleton.getInstance(getActivity()).getPrefs();

        mSoundHelper = new SoundUiHelper();
        mSoundHelper2 = new SoundUiHelper();

        mSoundHelper.onCreate(getActivity(), PrefKeys.PREF_NAME, 1);
        // Both helpers share the same preference name and differ only in the last argument.
        mSoundHelper2.onCreate(getActivity(), PrefKeys.PREF_NAME, 2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_ralsavio_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSoundHelper.onViewCreated(view, savedInstanceState);
        // The second helper gets the include2 subtree, so its view lookups find that copy of the
        // sound controls instead of the first one.
        mSoundHelper2.onViewCreated(view.findViewById(R.id.include2), savedInstanceState);

        for (int i = 0; i < mCheckboxesIds.length; i++) {
            final CheckBox cbx = (CheckBox) view.findViewById(mCheckboxesIds[i]);
            // A click listener rather than a checked-change listener is used, so the setChecked
            // calls in manageCheckBoxes do not start push requests.
            cbx.setOnClickListener(mChangeListener);
            mCheckboxes[i] = cbx;
        }

        for (int i = 0; i < mTextIds.length; i++) {
            // The inner bound takes its length from row 1, which is correct because both rows hold
            // two ids.
            for (int y = 0; y < mTextIds[1].length; y++) {
                mTexts[i][y] = (TextView) view.findViewById(mTextIds[i][y]);
            }
        }

        mPushSwitch = (SwitchCompat) view.findViewById(R.id.switch1);
        // The stored state is applied before the listener is attached, so restoring it does not
        // start a registration.
        mPushSwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));

        mPushSwitch.setOnCheckedChangeListener(mPushChangeListener);

        // Later calls in this method override these enable states. The end result is a switch
        // enabled when online, and level and sound boxes enabled only when the switch is checked
        // and the device is online.
        mSoundHelper.enableCheckboxes(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));
        mSoundHelper2.enableCheckboxes(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));

        mPushSwitch.setEnabled(((MainActivity) getActivity()).isOnline());
        mSoundHelper.enableCheckboxes(((MainActivity) getActivity()).isOnline());
        mSoundHelper2.enableCheckboxes(((MainActivity) getActivity()).isOnline());
        for (CheckBox cb : mCheckboxes)
            cb.setEnabled(((MainActivity) getActivity()).isOnline());

        changeCheckboxState(mPushSwitch.isChecked() && ((MainActivity) getActivity()).isOnline());

        mSoundHelper.enableCheckboxes(mPushSwitch.isChecked() && ((MainActivity) getActivity()).isOnline());
        mSoundHelper2.enableCheckboxes(mPushSwitch.isChecked() && ((MainActivity) getActivity()).isOnline());
        // Sets the checked boxes and enabled texts from the stored level, for example both boxes
        // checked when nothing is stored.
        manageCheckBoxes();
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
        mSoundHelper2.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is detached while the stored value is restored, so reloading does not
        // trigger a push registration.
        mPushSwitch.setOnCheckedChangeListener(null);
        mPushSwitch.setChecked(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));
        mPushSwitch.setOnCheckedChangeListener(mPushChangeListener);
        mSoundHelper.enableCheckboxes(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));
        mSoundHelper2.enableCheckboxes(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));
        changeCheckboxState(mSharedPrefs.getBoolean(PrefKeys.PUSH, true));
        if (!((MainActivity) getActivity()).isOnline()) {
            mPushSwitch.setEnabled(false);
            mSoundHelper.enableCheckboxes(false);
            mSoundHelper2.enableCheckboxes(false);
            // Offline overrides everything set just above, leaving the switch, sound boxes and
            // level boxes disabled.
            changeCheckboxState(false);
        }
    }
    private void setFont() {
        TextView textView8 = (TextView) getActivity().findViewById(R.id.textView8);
        TextView textView9 = (TextView) getActivity().findViewById(R.id.textView9);
        TextView headline = (TextView) getActivity().findViewById(R.id.headline);
        TextView heavyThunderstormTitle = (TextView) getActivity().findViewById(R.id.heavy_thunderstorm_title);
        TextView heavyThunderstormText = (TextView) getActivity().findViewById(R.id.gefahreninfo_text);
        TextView extremeStormsTitle = (TextView) getActivity().findViewById(R.id.extreme_storms_title);
        TextView extremeStormsText = (TextView) getActivity().findViewById(R.id.extreme_storms_text);
        TextView soundTitle1 = (TextView) getActivity().findViewById(R.id.soundTitle1);
        TextView soundTitle2 = (TextView) getActivity().findViewById(R.id.soundTitle2);

        FontUtil.setBundesSans(textView8);
        FontUtil.setBundesSans(textView9);
        FontUtil.setBundesSansBold(headline);
        FontUtil.setBundesSans(heavyThunderstormTitle);
        FontUtil.setBundesSans(heavyThunderstormText);
        FontUtil.setBundesSans(extremeStormsTitle);
        FontUtil.setBundesSans(extremeStormsText);
        FontUtil.setBundesSansBold(soundTitle1);
        FontUtil.setBundesSansBold(soundTitle2);
    }
    @Override
    public void networkStatusChanged(boolean offline) {
        // Matches the final rules of onViewCreated: the switch follows connectivity, and every
        // other control also needs the switch to be checked.
        mPushSwitch.setEnabled(!offline);
        mSoundHelper.enableCheckboxes(!offline && mPushSwitch.isChecked());
        mSoundHelper2.enableCheckboxes(!offline && mPushSwitch.isChecked());
        for (CheckBox cb : mCheckboxes)
            cb.setEnabled(!offline && mPushSwitch.isChecked());
    }

    private CompoundButton.OnCheckedChangeListener mPushChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean isCheckedFinal) {
            // Written only on success, so a failed registration leaves the stored PUSH value as it
            // was.
            final SharedPreferences.Editor edit = mSharedPrefs.edit();
            compoundButton.setEnabled(false);
            final MainActivity activity = (MainActivity) getActivity();
            ((MainActivity) getActivity()).getPushManager().setCallback(new UiPushCallback(getActivity()) {
                @Override
                public void onSuccess(boolean handledEndpoint) {
                    // The callback is cleared so that later push replies no longer reach this
                    // handler.
                    activity.getPushManager().setCallback(null);
                    edit.putBoolean(PrefKeys.PUSH, isCheckedFinal).apply();
                    compoundButton.setEnabled(true);
                    changeCheckboxState(isCheckedFinal);
                    mSoundHelper.enableCheckboxes(isCheckedFinal);
                    mSoundHelper2.enableCheckboxes(isCheckedFinal);
                    Log.d("SETTINGS","onCheckedChangedRun");
                }

                @Override
                public void onError(Exception e, boolean handledEndpoint) {
                    ((MainActivity) getActivity()).getPushManager().setCallback(null);
                    // Posted with runOnUiThread so the view changes run on the main thread
                    // whichever thread delivers the error.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is removed while the switch is put back to its previous
                            // state, so the revert does not start another registration. It is
                            // attached again afterwards.
                            compoundButton.setOnCheckedChangeListener(null);
                            compoundButton.setChecked(!isCheckedFinal);
                            compoundButton.setOnCheckedChangeListener(mPushChangeListener);
                            compoundButton.setEnabled(true);
                            UiUtils.showSnackbar(getActivity(), "Die Einstellung konnte nicht ver\u00e4ndert werden. Bitte versuchen Sie es erneut.");
                        }
                    });
                }
            });
            ((MainActivity) getActivity()).getPushManager().registerPreference("ralsavio", isCheckedFinal);
        }
    };
    /**
     * A click has already toggled the box. The level changes only through the push manager, and on
     * either reply the boxes are redrawn from the stored level, which undoes the toggle when
     * nothing was stored.
     */
    private View.OnClickListener mChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final SharedPreferences.Editor edit = mSharedPrefs.edit();
            // 0 means the click changes no level and the box stays checked
            final int toCheck;
            // Examples: stored 5, click gefahreninfo gives 1. Stored 1, click gefahreninfo gives
            // 5. Stored 5, click gefahrendurchsage gives 1. Stored 1, click gefahrendurchsage
            // gives 0. With nothing stored the lookup yields INFO, as in manageCheckBoxes.
            if (view.getId() == R.id.gefahreninfo_cbx && mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, PrefKeys.INFO) != PrefKeys.INFO)
                toCheck = PrefKeys.INFO;
            else if (view.getId() == R.id.gefahreninfo_cbx && mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, PrefKeys.INFO) == PrefKeys.INFO
                    || view.getId() == R.id.gefahrendurchsage_cbx && mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, PrefKeys.INFO) != PrefKeys.OFFICIAL)
                toCheck = PrefKeys.OFFICIAL;
            else
                toCheck = 0;
            // Stored OFFICIAL makes manageCheckBoxes check only the second box. Clicking that box
            // would leave none checked, so it is checked again and no request is sent.
            if (toCheck == 0)
                ((CompoundButton) view).setChecked(true);
            else {
                ((MainActivity) getActivity()).getPushManager().setCallback(new UiPushCallback(getActivity()) {
                    @Override
                    public void onSuccess(boolean handledEndpoint) {
                        ((MainActivity) getActivity()).getPushManager().setCallback(null);
                        // Storing the level before manageCheckBoxes lets the redraw show the new
                        // level, for example only the second box checked after switching to
                        // OFFICIAL.
                        edit.putInt(PrefKeys.PUSH_LEVEL, toCheck).apply();
                        changeCheckboxState(true);
                        manageCheckBoxes();
                    }

                    @Override
                    public void onError(final Exception e, boolean handledEndpoint) {
                        ((MainActivity) getActivity()).getPushManager().setCallback(null);
                        changeCheckboxState(true);
                        // The stored level is unchanged here, so the redraw reverts the box the
                        // click had toggled.
                        manageCheckBoxes();
                        UiUtils.showSnackbar(getActivity(), "Die Einstellung konnte nicht ver\u00e4ndert werden. Bitte versuchen Sie es erneut.");
                    }
                });
                ((MainActivity) getActivity()).getPushManager().registerPreference(PrefKeys.PUSH_LEVEL, toCheck);
                // Both level boxes are disabled while the request is pending; each reply
                // re-enables them with changeCheckboxState(true).
                changeCheckboxState(false);
            }
        }


    };

    /**
     * Changes only the enabled state; the checked state and the text views are left as they are.
     */
    private void changeCheckboxState(boolean state) {
        Log.d("SETTINGS", "changeCheckboxState");
        for (CheckBox cb : mCheckboxes)
            cb.setEnabled(state);
    }
    private void manageCheckBoxes() {
        Log.d("SETTINGS", "manageCheckBoxes");
        // maxLevel is the index of the first checked box: INFO gives 0, so both boxes are checked,
        // and any other stored value gives 1, so only the second is.
        int maxLevel = mSharedPrefs.getInt(PrefKeys.PUSH_LEVEL, PrefKeys.INFO) == PrefKeys.INFO
                ? 0 : 1;

        for (int i = 0; i < mCheckboxes.length; i++) {
            // With maxLevel 1, i=0 gives false and i=1 gives true. Each box's title and text are
            // enabled together with it.
            boolean cbState = i >= maxLevel;
            mCheckboxes[i].setChecked(cbState);
            mTexts[i][0].setEnabled(cbState);
            mTexts[i][1].setEnabled(cbState);
        }
    }

    /**
     * Plain factory with no arguments; all state is read in the lifecycle methods.
     */
    public static SettingsRalsavioFragment newInstance() {
        return new SettingsRalsavioFragment();
    }

}
