/*
 * Extends the lhp settings screen with a sound choice for alerts of unknown severity. After the
 * base wiring runs, a second push-enabled observer passes each value to manageCbx along with the
 * sound chooser, so both observers receive every value. A change of radio button calls setRingtone
 * with the checked id and then lowers soundNotPlayCounter. The stored ringtone for
 * Severity.unknown is observed and applied to the radio buttons.
 */
package de.selvavel.bbk.mobile.app.settings.ui.lhp;

import androidx.lifecycle.Observer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;

import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.settings.model.Ringtone;

public class SettingsLhpFragmentApi14 extends SettingsLhpFragment {

    private static final String TAG = SettingsLhpFragmentApi14.class.getSimpleName();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base class wires the push switch first; binding is already set because onCreateView
        // ran before this method.
        super.onViewCreated(view, savedInstanceState);

        viewModel.isPushEnabled().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean pushEnabled) {
                manageCbx(binding.severityUnknownSoundChoose, pushEnabled);
            }
        });

        binding.severityUnknownSoundChoose.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRingtone(Severity.unknown, checkedId, binding.severityUnknownSoundChoose);
                // Decremented once for every checked change, after setRingtone has run.
                soundNotPlayCounter--;
            }
        });

        // Keeps the radio selection in step with the ringtone the view model holds for unknown
        // severity.
        viewModel.getRingtone(Severity.unknown).observe(getViewLifecycleOwner(), new Observer<Ringtone>() {
            @Override
            public void onChanged(@Nullable Ringtone ringtone) {
                setRadiobutton(binding.severityUnknownSoundChoose, ringtone);
            }
        });

    }

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static SettingsLhpFragmentApi14 newInstance() {
        return new SettingsLhpFragmentApi14();
    }
}
