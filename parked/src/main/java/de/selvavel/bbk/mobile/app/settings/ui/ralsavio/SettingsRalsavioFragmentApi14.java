/*
 * Adds per-severity ringtone choosers to the ralsavio settings screen for pre-26 devices. It runs
 * after the base onViewCreated, so the base observers are registered first. Its own observers
 * enable the choosers from the push and severity state, and they mirror the stored ringtone into
 * each radio group with its listener detached. A radio change the user makes calls setRingtone for
 * that severity and lowers soundNotPlayCounter. onCreate resets that counter to zero for each new
 * instance.
 */
package de.selvavel.bbk.mobile.app.settings.ui.ralsavio;

import androidx.lifecycle.Observer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.settings.model.Ringtone;

/**
 * Fragment for RalsaVio related settings (API < 26).
 */
public class SettingsRalsavioFragmentApi14 extends SettingsRalsavioFragment {

    private static final String TAG = "SettingsMowasFragmentApi14";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation, so the decrements made by the radio listeners below always
        // count from zero for this instance.
        soundNotPlayCounter = 0;
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                savedInstanceState);
        // Push state enables or disables both sound choosers. The severity observer below also
        // calls manageCbx on the same choosers, so the value delivered last decides. Example: push
        // off, then severity unknown, leaves both choosers passed true.
        viewModel.isPushEnabled()
                .observe(getViewLifecycleOwner(),
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(@Nullable Boolean pushEnabled) {
                                manageCbx(binding.severityUnknownSoundChoose,
                                        pushEnabled);
                                manageCbx(binding.severityExtremeSoundChoose,
                                        pushEnabled);
                            }
                        });
        viewModel.getSeverity()
                .observe(getViewLifecycleOwner(),
                        new Observer<Severity>() {
                            @Override
                            public void onChanged(@Nullable Severity severity) {
                                Log.v(TAG,
                                        String.format("change severity to '%s'",
                                                severity));
                                // Unknown enables both choosers, and extreme enables only the
                                // extreme chooser. Other values, null included, change nothing.
                                if (Severity.unknown.equals(severity)) {
                                    manageCbx(binding.severityUnknownSoundChoose,
                                            true);
                                    manageCbx(binding.severityExtremeSoundChoose,
                                            true);
                                } else if (Severity.extreme.equals(severity)) {
                                    manageCbx(binding.severityUnknownSoundChoose,
                                            false);
                                    manageCbx(binding.severityExtremeSoundChoose,
                                            true);
                                }
                            }
                        });

        // Passes the id of the selected radio button and its chooser to setRingtone, then lowers
        // the counter by one. The counter is not touched for selections set by the observers,
        // because those run with this listener detached.
        final RadioGroup.OnCheckedChangeListener unknownRadioListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         int checkedId) {
                Log.e(TAG,
                        "change unknown");
                setRingtone(Severity.unknown,
                        checkedId,
                        binding.severityUnknownSoundChoose);
                soundNotPlayCounter--;
            }
        };
        final RadioGroup.OnCheckedChangeListener extremeRadioListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         int checkedId) {
                Log.e(TAG,
                        "change extreme");
                setRingtone(Severity.extreme,
                        checkedId,
                        binding.severityExtremeSoundChoose);
                soundNotPlayCounter--;
            }
        };

        // The listener is registered only from here, so the radio groups ignore user input until
        // the ringtone LiveData delivers. Detaching the listener around setRadiobutton keeps this
        // programmatic selection from calling setRingtone or changing the counter.
        viewModel.getRingtone(Severity.unknown)
                .observe(getViewLifecycleOwner(),
                        new Observer<Ringtone>() {
                            @Override
                            public void onChanged(@Nullable Ringtone ringtone) {
                                Log.e(TAG,
                                        String.format("'%s' ringtone was changed to '%s'",
                                                Severity.unknown,
                                                ringtone));

                                //disable listener
                                binding.severityUnknownSoundChoose.radioGroup.setOnCheckedChangeListener(null);

                                setRadiobutton(binding.severityUnknownSoundChoose,
                                        ringtone);

                                //register listener
                                binding.severityUnknownSoundChoose.radioGroup.setOnCheckedChangeListener(unknownRadioListener);
                            }
                        });

        // Same detach, set, reattach sequence as the unknown group, using the extreme chooser and
        // its listener.
        viewModel.getRingtone(Severity.extreme)
                .observe(getViewLifecycleOwner(),
                        new Observer<Ringtone>() {
                            @Override
                            public void onChanged(@Nullable Ringtone ringtone) {
                                Log.e(TAG,
                                        String.format("'%s' ringtone was changed to '%s'",
                                                Severity.extreme,
                                                ringtone));
                                //disable listener
                                binding.severityExtremeSoundChoose.radioGroup.setOnCheckedChangeListener(null);

                                setRadiobutton(binding.severityExtremeSoundChoose,
                                        ringtone);

                                //register listener
                                binding.severityExtremeSoundChoose.radioGroup.setOnCheckedChangeListener(extremeRadioListener);
                            }
                        });

    }

    /**
     * Replaces the base setFont, so only these two titles get fonts here; the base class calls it
     * from onCreateView.
     */
    @Override
    protected void setFont() {
        FontUtil.setBundesSansBold(binding.soundTitle1);
        FontUtil.setBundesSansBold(binding.soundTitle2);
    }

    public static SettingsRalsavioFragmentApi14 newInstance() {
        return new SettingsRalsavioFragmentApi14();
    }

}
