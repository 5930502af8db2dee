/*
 * Adds an in-app sound choice for the unknown severity on top of the base dwd screen. The choice
 * is wired both ways to the view model's ringtone LiveData, and the screen is created through
 * newInstance.
 */
package de.selvavel.bbk.mobile.app.settings.ui.dwd;

import androidx.lifecycle.Observer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.settings.model.Ringtone;

public class SettingsDwdFragmentApi14 extends SettingsDwdFragment{

    private static final String TAG = "SettingsDwdFragmentApi14";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // needed for push sound
        viewModel.isPushEnabled().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                Log.e(TAG, String.format("change push switch to %s", value));
                // A second observer on the same push LiveData, which passes the push state and the
                // sound chooser to the inherited manageCbx.
                manageCbx(binding.severityUnknownSoundChoose, value);
            }
        });

        // needed for push sound
        viewModel.getRingtone(Severity.unknown).observe(getViewLifecycleOwner(), new Observer<Ringtone>() {
            @Override
            public void onChanged(@Nullable Ringtone ringtone) {
                // Shows the stored or newly chosen ringtone. The view model's constructor has
                // already loaded the unknown entry, so a value arrives as soon as observation
                // starts.
                setRadiobutton(binding.severityUnknownSoundChoose, ringtone);
            }
        });

        // needed for push sound
        binding.severityUnknownSoundChoose.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Passes the checked radio id to the inherited setRingtone for the unknown
                // severity, then decrements the inherited soundNotPlayCounter.
                setRingtone(Severity.unknown, i, binding.severityUnknownSoundChoose);
                soundNotPlayCounter--;
            }
        });
    }

    @Override
    protected void setFont() {
        super.setFont();
    }

    public static SettingsDwdFragmentApi14 newInstance() {
        return new SettingsDwdFragmentApi14();
    }
}
