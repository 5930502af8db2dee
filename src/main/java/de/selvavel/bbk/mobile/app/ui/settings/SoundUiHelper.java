/*
 * Binds six sound-choice radio buttons in a settings view to one integer preference. It restores
 * the saved choice and plays a preview when the user picks another. onCreate must run first: it
 * stores the context, shared preferences, preference name and layout variant, and for variant 2
 * swaps in alternate button ids. onViewCreated then looks the buttons up, attaches one shared
 * listener and checks the button whose index equals the stored value. On a user pick, the listener
 * writes that index under a key chosen by variant and name, plays the matching raw sound or device
 * ringtone through one MediaPlayer field, and re-syncs the buttons; onPause stops any preview.
 */
package de.selvavel.bbk.mobile.app.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

public class SoundUiHelper {
    private static final String TAG = SoundUiHelper.class.getSimpleName();

    private int[] mCheckboxesIds = {R.id.system_sound_cbx,
            R.id.warning_serien_cbx, R.id.alarm_cbx, R.id.short_cbx,
            R.id.vibration_1_cbx, R.id.vibration_2_cbx};

    /**
     * Order matters: position i must hold the button for PrefKeys value i, because
     * manageCheckBoxes indexes mRadioButtons by the stored value.
     */
    private int[] mRadioButtonsIds = {R.id.first, R.id.second, R.id.third,
            R.id.fourth, R.id.fifth, R.id.sixth};

    private final CheckBox[] mCheckboxes = new CheckBox[mCheckboxesIds.length];
    /**
     * Sized once from the initial id array, so six slots; a replacement id array set in onCreate
     * must also have six entries. The slots stay null until onViewCreated fills them.
     */
    private final RadioButton[] mRadioButtons = new RadioButton[mRadioButtonsIds.length];

    private SharedPreferences mSharedPrefs;

    /**
     * The single preview player. playSound replaces it on each call, and its completion listener
     * releases it, so the field may point to a player that was already released.
     */
    private MediaPlayer mMp;
    private Context mContext;
    /**
     * Layout variant; the value 2 selects the alternate button ids and the RING_TONE2 key.
     */
    private int includeNumberInView;
    /**
     * Compared case-insensitively with dwdSettings and lhpSettings to pick RING_TONE3 or
     * RING_TONE4. It must not be null once views exist, since equalsIgnoreCase is called on it.
     */
    private String prefName;

    /**
     * The integer members are both the stored preference values and the indices into
     * mRadioButtons. The string members are the preference keys, one per screen variant.
     */
    public interface PrefKeys {
        int SYSTEM = 0;
        int WARNING_SIREN = 1;
        int ALARM = 2;
        int SHORT = 3;
        int VIBRATIONS_1 = 4;
        int VIBRATIONS_2 = 5;
        String RING_TONE = "ringToneRalsavioInfo";
        String RING_TONE2 = "ringToneRalsavio";
        String RING_TONE3 = "ringToneDwd";
        String RING_TONE4 = "ringToneLhp";
    }

    /**
     * Must precede onViewCreated, which reads mSharedPrefs, prefName and the id array set here.
     */
    public void onCreate(Context context, String prefName, int includeNumberInView) {
        this.mContext = context;
        mSharedPrefs = SharedPreferencesSingleton.getInstance(context).getPrefs();
        this.prefName = prefName;
        this.includeNumberInView = includeNumberInView;

        // The replacement array has the same length as the default set, so the button array sized
        // at construction still fits.
        if(includeNumberInView == 2){
            mRadioButtonsIds = new int[6];
            mRadioButtonsIds[0] = R.id.first_additional;
            mRadioButtonsIds[1] = R.id.second_additional;
            mRadioButtonsIds[2] = R.id.third_additional;
            mRadioButtonsIds[3] = R.id.fourth_additional;
            mRadioButtonsIds[4] = R.id.fifth_additional;
            mRadioButtonsIds[5] = R.id.sixth_additional;
        }
    }

    // Play sound
    private void playSound(int soundId) {
        // Stops a still-playing preview so two previews do not overlap.
        stopMediaPlayer();
        // R.raw.deep marks the system choice: the device ringtone is played instead of that raw
        // resource.
        if (soundId == R.raw.deep) {
            Uri uri = getValidRingtoneUri();
            Log.d(TAG,"Uri: "+ uri);
            try {
                // MediaPlayer.create returns null when the URI cannot be played. The next call
                // then throws, and the catch block falls back to the first valid ringtone.
                mMp = MediaPlayer.create(mContext, uri);
                mMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mMp.start();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                //die erste Klingelstimme soll abgespielt werden, falls es einen Fehler gibt
                Uri uri2 = RingtoneManager.getValidRingtoneUri(mContext);
                mMp = MediaPlayer.create(mContext, uri2);
                // If even the fallback ringtone cannot be played, no preview is played.
                if (mMp == null) {
                    return;
                }
                mMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mMp.start();
            }

        } else {

            // The other choices play the given raw resource directly, with the same
            // release-on-completion handling.
            mMp = MediaPlayer.create(mContext, soundId);
            mMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mMp.start();

        }
        mMp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mMp.start();
            }
        });
    }

    /**
     * Tries the user's default ringtone first, then the system default ringtone URI, then the
     * first valid ringtone found by RingtoneManager. It can still return null if none of these
     * yields a URI.
     */
    private Uri getValidRingtoneUri() {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);

        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            if (uri == null) {
                uri = RingtoneManager.getValidRingtoneUri(mContext);
            }
        }

        return uri;
    }

    private void stopMediaPlayer() {
        try {
            // isPlaying throws IllegalStateException on a player that the completion listener
            // already released, and the catch absorbs it. A player that has finished is not
            // released a second time here.
            if (mMp != null && mMp.isPlaying()) {
                mMp.stop();
                mMp.release();
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }


    /**
     * Despite its name, this toggles the radio buttons. Call it only after onViewCreated, because
     * the entries are null before that.
     */
    public void enableCheckboxes(boolean enabled) {
        for (final RadioButton rb : mRadioButtons) {
            rb.setEnabled(enabled);
        }
    }

    /**
     * Stops the preview when the screen leaves the foreground.
     */
    public void onPause() {
        stopMediaPlayer();
    }

    public void onViewCreated(View v, Bundle savedInstanceState) {

        // Position i gets the button for PrefKeys value i. If an id is absent from the view,
        // findViewById returns null and the next line throws.
        for (int i = 0; i < mRadioButtonsIds.length; i++) {
            final RadioButton rb = v.findViewById(mRadioButtonsIds[i]);
            rb.setOnCheckedChangeListener(mChangeListener);
            mRadioButtons[i] = rb;
        }

        // Restores the saved choice. The check this triggers is consumed by viewJustCreated, so
        // nothing is saved or played here.
        manageCheckBoxes();

        TextView tvSoundChoose = v.findViewById(R.id.sound_choose_textView1);
        TextView tvSoundChoose2 = v.findViewById(R.id.sound_choose_textView2);
        TextView tvSoundChoose3 = v.findViewById(R.id.sound_choose_textView3);
        TextView tvSoundChoose4 = v.findViewById(R.id.sound_choose_textView4);
        TextView tvSoundChoose5 = v.findViewById(R.id.sound_choose_textView5);
        TextView tvSoundChoose6 = v.findViewById(R.id.sound_choose_textView6);
        TextView tvSoundChoose7 = v.findViewById(R.id.sound_choose_textView7);

        // The first label gets the bold face, and the other six get the regular one.
        FontUtil.setBundesSansBold(tvSoundChoose);
        FontUtil.setBundesSans(tvSoundChoose2);
        FontUtil.setBundesSans(tvSoundChoose3);
        FontUtil.setBundesSans(tvSoundChoose4);
        FontUtil.setBundesSans(tvSoundChoose5);
        FontUtil.setBundesSans(tvSoundChoose6);
        FontUtil.setBundesSans(tvSoundChoose7);
    }

    private void manageCheckBoxes() {
        // Later checks override earlier ones, so a dwdSettings or lhpSettings name wins over
        // variant 2. A missing key yields 0, the system sound.
        int selectedCheckBox = mSharedPrefs.getInt(PrefKeys.RING_TONE, 0);
        if(includeNumberInView == 2){
            selectedCheckBox = mSharedPrefs.getInt(PrefKeys.RING_TONE2, 0);
        }
        if(prefName.equalsIgnoreCase("dwdSettings")){
            selectedCheckBox = mSharedPrefs.getInt(PrefKeys.RING_TONE3, 0);
        }
        if(prefName.equalsIgnoreCase("lhpSettings")){
            selectedCheckBox = mSharedPrefs.getInt(PrefKeys.RING_TONE4, 0);
        }
        // Clears every button first so that exactly one ends up checked.
        uncheckAll();

        if (selectedCheckBox == PrefKeys.WARNING_SIREN) {// warning siren
            mRadioButtons[PrefKeys.WARNING_SIREN].setChecked(true);
        } else if (selectedCheckBox == PrefKeys.ALARM) {// alarmSound
            mRadioButtons[PrefKeys.ALARM].setChecked(true);
        } else if (selectedCheckBox == PrefKeys.SHORT) {// shortSound
            mRadioButtons[PrefKeys.SHORT].setChecked(true);
        } else if (selectedCheckBox == PrefKeys.VIBRATIONS_1) {// vibration
            mRadioButtons[PrefKeys.VIBRATIONS_1].setChecked(true);
        } else if (selectedCheckBox == PrefKeys.VIBRATIONS_2) {// vibration2
            mRadioButtons[PrefKeys.VIBRATIONS_2].setChecked(true);
        } else {
            mRadioButtons[PrefKeys.SYSTEM].setChecked(true);// systemsound
        }
    }




    private void uncheckAll() {
        for (final RadioButton rb : mRadioButtons) {
            rb.setChecked(false);
        }
    }

    /**
     * One listener is shared by all six buttons. It branches on variant 2 first, then on prefName
     * dwdSettings, then lhpSettings, else the default key.
     */
    private final CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(final CompoundButton buttonView,
                                     final boolean isChecked) {

            // The first callback after construction only clears the flag. Normally that is the
            // check set by manageCheckBoxes during onViewCreated, which must not save a value or
            // play a sound.
            if(!viewJustCreated) {

                final SharedPreferences.Editor editor = mSharedPrefs.edit();

                if(includeNumberInView == 2)
                {

                    // Do not allow the checked box to be unchecked
                    boolean isOneChecked = false;
                    // Ends true if any button is checked.
                    for (RadioButton rb : mRadioButtons) {
                        if (isOneChecked || rb.isChecked()) {
                            isOneChecked = true;
                        }
                    }

                    // No checked button means the selected one was cleared. Re-checking it fires
                    // this listener again, and that nested call handles the button as checked.
                    if (!isOneChecked) {
                        buttonView.setChecked(true);
                        return;
                    }
                    // Switching buttons also fires a callback for the button being unchecked. Only
                    // the newly checked button is saved and previewed.
                    if (!buttonView.isChecked()) {
                        return;
                    }
                    // Variant 2 compares against the _additional ids, and the first button falls
                    // to the else branch as the system sound. For example, third_additional saves
                    // 2 (ALARM) and plays alarm_kurz.
                    if (buttonView.getId() == R.id.second_additional) {
                        editor.putInt(PrefKeys.RING_TONE2, PrefKeys.WARNING_SIREN)
                                .apply();
                        playSound(R.raw.sirene);

                    } else if (buttonView.getId() == R.id.third_additional) {
                        editor.putInt(PrefKeys.RING_TONE2, PrefKeys.ALARM)
                                .apply();

                        playSound(R.raw.alarm_kurz);

                    } else if (buttonView.getId() == R.id.fourth_additional) {
                        editor.putInt(PrefKeys.RING_TONE2, PrefKeys.SHORT)
                                .apply();

                        playSound(R.raw.kurz);

                    } else if (buttonView.getId() == R.id.fifth_additional) {
                        editor.putInt(PrefKeys.RING_TONE2, PrefKeys.VIBRATIONS_1)
                                .apply();
                        playSound(R.raw.schwingung);
                    } else if (buttonView.getId() == R.id.sixth_additional) {
                        editor.putInt(PrefKeys.RING_TONE2, PrefKeys.VIBRATIONS_2)
                                .apply();
                        playSound(R.raw.schwingung2);
                    } else {
                        editor.putInt(PrefKeys.RING_TONE2, PrefKeys.SYSTEM)
                                .apply();

                        playSound(R.raw.deep);
                    }
                }
                else {
                    // Same guard and mapping as variant 2, but against the default ids and stored
                    // under RING_TONE3.
                    if (prefName.equalsIgnoreCase("dwdSettings")) {
                        // Do not allow the checked box to be unchecked
                        boolean isOneChecked = false;
                        for (RadioButton rb : mRadioButtons) {
                            if (isOneChecked || rb.isChecked()) {
                                isOneChecked = true;
                            }
                        }

                        if (!isOneChecked) {
                            buttonView.setChecked(true);
                            return;
                        }
                        if (!buttonView.isChecked()) {
                            return;
                        }
                        if (buttonView.getId() == R.id.second) {
                            editor.putInt(PrefKeys.RING_TONE3, PrefKeys.WARNING_SIREN)
                                    .apply();

                            playSound(R.raw.sirene);
                        } else if (buttonView.getId() == R.id.third) {
                            editor.putInt(PrefKeys.RING_TONE3, PrefKeys.ALARM)
                                    .apply();

                            playSound(R.raw.alarm_kurz);
                        } else if (buttonView.getId() == R.id.fourth) {
                            editor.putInt(PrefKeys.RING_TONE3, PrefKeys.SHORT)
                                    .apply();

                            playSound(R.raw.kurz);
                        } else if (buttonView.getId() == R.id.fifth) {
                            editor.putInt(PrefKeys.RING_TONE3, PrefKeys.VIBRATIONS_1)
                                    .apply();

                            playSound(R.raw.schwingung);

                        } else if (buttonView.getId() == R.id.sixth) {
                            editor.putInt(PrefKeys.RING_TONE3, PrefKeys.VIBRATIONS_2)
                                    .apply();

                            playSound(R.raw.schwingung2);
                        } else {
                            editor.putInt(PrefKeys.RING_TONE3, PrefKeys.SYSTEM)
                                    .apply();

                            playSound(R.raw.deep);
                        }
                    } else if (prefName.equalsIgnoreCase("lhpSettings")) {
                        // Do not allow the checked box to be unchecked
                        boolean isOneChecked = false;
                        for (RadioButton rb : mRadioButtons) {
                            if (isOneChecked || rb.isChecked()) {
                                isOneChecked = true;
                            }
                        }

                        if (!isOneChecked) {
                            buttonView.setChecked(true);
                            return;
                        }
                        if (!buttonView.isChecked()) {
                            return;
                        }
                        // Same mapping again, stored under RING_TONE4.
                        if (buttonView.getId() == R.id.second) {
                            editor.putInt(PrefKeys.RING_TONE4, PrefKeys.WARNING_SIREN).apply();
                            playSound(R.raw.sirene);
                        } else if (buttonView.getId() == R.id.third) {
                            editor.putInt(PrefKeys.RING_TONE4, PrefKeys.ALARM).apply();
                            playSound(R.raw.alarm_kurz);
                        } else if (buttonView.getId() == R.id.fourth) {
                            editor.putInt(PrefKeys.RING_TONE4, PrefKeys.SHORT).apply();
                            playSound(R.raw.kurz);
                        } else if (buttonView.getId() == R.id.fifth) {
                            editor.putInt(PrefKeys.RING_TONE4, PrefKeys.VIBRATIONS_1).apply();
                            playSound(R.raw.schwingung);
                        } else if (buttonView.getId() == R.id.sixth) {
                            editor.putInt(PrefKeys.RING_TONE4, PrefKeys.VIBRATIONS_2).apply();
                            playSound(R.raw.schwingung2);
                        } else {
                            editor.putInt(PrefKeys.RING_TONE4, PrefKeys.SYSTEM).apply();
                            playSound(R.raw.deep);
                        }

                    }
                    else {
                        // Do not allow the checked box to be unchecked
                        boolean isOneChecked = false;
                        for (RadioButton rb : mRadioButtons) {
                            if (isOneChecked || rb.isChecked()) {
                                isOneChecked = true;
                            }
                        }

                        if (!isOneChecked) {
                            buttonView.setChecked(true);
                            return;
                        }
                        if (!buttonView.isChecked()) {
                            return;
                        }
                        // Any other prefName stores the choice under RING_TONE.
                        if (buttonView.getId() == R.id.second) {
                            editor.putInt(PrefKeys.RING_TONE, PrefKeys.WARNING_SIREN)
                                    .apply();

                            playSound(R.raw.sirene);
                        } else if (buttonView.getId() == R.id.third) {
                            editor.putInt(PrefKeys.RING_TONE, PrefKeys.ALARM)
                                    .apply();

                            playSound(R.raw.alarm_kurz);
                        } else if (buttonView.getId() == R.id.fourth) {
                            editor.putInt(PrefKeys.RING_TONE, PrefKeys.SHORT)
                                    .apply();

                            playSound(R.raw.kurz);
                        } else if (buttonView.getId() == R.id.fifth) {
                            editor.putInt(PrefKeys.RING_TONE, PrefKeys.VIBRATIONS_1)
                                    .apply();

                            playSound(R.raw.schwingung);
                        } else if (buttonView.getId() == R.id.sixth) {
                            editor.putInt(PrefKeys.RING_TONE, PrefKeys.VIBRATIONS_2)
                                    .apply();

                            playSound(R.raw.schwingung2);
                        } else {
                            editor.putInt(PrefKeys.RING_TONE, PrefKeys.SYSTEM)
                                    .apply();
                            playSound(R.raw.deep);
                        }
                    }
                }
                editor.apply();
                // Re-reads the stored key and re-checks the matching button, so the view reflects
                // what was saved.
                manageCheckBoxes();
            }else {viewJustCreated = false;}
        }
    };
    /**
     * Read when a callback runs, not when the listener object is built. Declaring it after the
     * listener therefore still gives true for the first callback.
     */
    private boolean viewJustCreated = true;
}
