/*
 * Base screen for the dwd push settings: a push switch and three nested severity checkboxes, bound
 * to the inherited view model. User taps become setPushChecked or setSeverity calls. The views
 * change only when the view model's LiveData reports a confirmed value, and the lock LiveData
 * enable or disable the controls. Listeners are detached while the severity observer sets the
 * boxes, so programmatic changes send no requests. Subclasses change the fonts and add
 * version-specific controls after calling onViewCreated.
 */
package de.selvavel.bbk.mobile.app.settings.ui.dwd;

import androidx.lifecycle.Observer;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.settings.databinding.SettingsDwdLayoutBinding;
import de.selvavel.bbk.mobile.app.settings.model.SettingsBaseFragment;

public abstract class SettingsDwdFragment extends SettingsBaseFragment {

    private static final String TAG = "SettingsDwdFragment";
    protected SettingsDwdLayoutBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and used by all later callbacks and by subclasses, so they
        // depend on onCreateView having run.
        binding = SettingsDwdLayoutBinding.inflate(inflater, container, false);
        setFont();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // restore checkbox state after configuration change
        if (savedInstanceState != null) {
            // The boxes are set before any listener is attached, so restoring them sends no
            // request.
            Log.v(TAG, "restore instance");
            boolean checkboxUnknown = savedInstanceState.getBoolean("checkboxUnknown");
            boolean checkboxSevere = savedInstanceState.getBoolean("checkboxSevere");
            boolean checkboxExtreme = savedInstanceState.getBoolean("checkboxExtreme");
            binding.severityUnknownCbx.setChecked(checkboxUnknown);
            binding.severitySevereCbx.setChecked(checkboxSevere);
            binding.severityExtremeCbx.setChecked(checkboxExtreme);
        }

        binding.pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made by the observer below also arrive here; setPushChecked ignores them
                // when they equal the current state.
                viewModel.setPushChecked(isChecked,Provider.dwd);
            }
        });

        // observe for change of push enabled value
        viewModel.isPushEnabled().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                Log.e(TAG, String.format("change push switch to %s", value));
                // value is unboxed, so the push LiveData must hold a value whenever it is
                // observed.
                binding.pushSwitch.setChecked(value);
            }
        });



        // The boxes describe the lowest severity to receive: checking unknown means all, and
        // unchecking it raises the minimum to severe. Both listeners are detached first, and the
        // severity observer attaches them again when a new value arrives.
        CompoundButton.OnCheckedChangeListener unknownChangeListener =  new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "user changed unknown checkbox to " + isChecked);
                binding.severityUnknownCbx.setOnCheckedChangeListener(null);
                binding.severitySevereCbx.setOnCheckedChangeListener(null);
                if(isChecked) {
                    viewModel.setSeverity(Severity.unknown);
                } else {
                    viewModel.setSeverity(Severity.severe);
                }
            }
        };

        // Checking severe makes severe the minimum; unchecking it leaves extreme as the only
        // level.
        CompoundButton.OnCheckedChangeListener severeChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "user changed severe checkbox to " + isChecked);
                if(isChecked) {
                    viewModel.setSeverity(Severity.severe);
                } else {
                    viewModel.setSeverity(Severity.extreme);
                }
            }
        };

        CompoundButton.OnCheckedChangeListener extremeChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v(TAG, "user changed extreme checkbox to " + isChecked);
                // Tapping extreme selects extreme only. The box is switched back on without firing
                // this listener again, so only one request is sent.
                viewModel.setSeverity(Severity.extreme);
                buttonView.setOnCheckedChangeListener(null);
                binding.severityExtremeCbx.setChecked(true);
                buttonView.setOnCheckedChangeListener(this);
            }
        };

        viewModel.getSeverity().observe(getViewLifecycleOwner(), new Observer<Severity>() {
            @Override
            public void onChanged(@Nullable Severity severity) {
                Log.e(TAG, String.format("change severity to '%s'", severity));
                // Each value sets a cumulative pattern. Unknown checks all three boxes, severe
                // checks severe and extreme, and extreme checks only extreme; null leaves the
                // boxes as they are. Listeners are removed first and reattached at the end, so
                // these setChecked calls never reach setSeverity.
                binding.severityUnknownCbx.setOnCheckedChangeListener(null);
                binding.severitySevereCbx.setOnCheckedChangeListener(null);
                binding.severityExtremeCbx.setOnCheckedChangeListener(null);
                if(Severity.unknown.equals(severity)) {
                    binding.severityUnknownCbx.setChecked(true);
                    binding.severitySevereCbx.setChecked(true);
                    binding.severityExtremeCbx.setChecked(true);
                } else if(Severity.severe.equals(severity)) {
                    binding.severityUnknownCbx.setChecked(false);
                    binding.severitySevereCbx.setChecked(true);
                    binding.severityExtremeCbx.setChecked(true);
                } else if(Severity.extreme.equals(severity)) {
                    binding.severityUnknownCbx.setChecked(false);
                    binding.severitySevereCbx.setChecked(false);
                    binding.severityExtremeCbx.setChecked(true);
                }
                binding.severityUnknownCbx.setOnCheckedChangeListener(unknownChangeListener);
                binding.severitySevereCbx.setOnCheckedChangeListener(severeChangeListener);
                binding.severityExtremeCbx.setOnCheckedChangeListener(extremeChangeListener);
            }
        });

        viewModel.getError().observe(getViewLifecycleOwner(), integer -> {
            // integer is the string resource id from postError, resolved here to the text shown in
            // a snackbar.
            String message =  SettingsDwdFragment.this.getString(integer);
            Log.w(TAG, String.format("throw error: %s", message));
            SnackbarUtils.showSnackbar(SettingsDwdFragment.this.getActivity(), message);
        });

        viewModel.isPushUiLocked().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLocked) {
                Log.v(TAG, String.format("lock push swith %s", isLocked));
                // isLocked is unboxed. The switch is disabled exactly while the view model locks
                // it.
                binding.pushSwitch.setEnabled(!isLocked);
            }
        });

        viewModel.isSeverityUiLocked().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLocked) {
                Log.v(TAG, String.format("lock checkboxes %s", isLocked));
                // All three boxes are locked and unlocked together.
                binding.severitySevereCbx.setEnabled(!isLocked);
                binding.severityUnknownCbx.setEnabled(!isLocked);
                binding.severityExtremeCbx.setEnabled(!isLocked);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // save checked state of checkboxes
        outState.putBoolean("checkboxUnknown", binding.severityUnknownCbx.isChecked());
        outState.putBoolean("checkboxSevere", binding.severitySevereCbx.isChecked());
        outState.putBoolean("checkboxExtreme", binding.severityExtremeCbx.isChecked());
    }

    protected void setFont() {
        // Subclasses may override this; SettingsDwdFragmentApi26 replaces it without calling
        // super.
        FontUtil.setBundesSans(binding.description);
        FontUtil.setBundesSans(binding.pushSwitchDescription);

        FontUtil.setBundesSansBold(binding.severityTitle);
        FontUtil.setBundesSans(binding.severityUnknownTitle);
        FontUtil.setBundesSans(binding.severityUnknownDes);
        FontUtil.setBundesSans(binding.severitySevereTitle);
        FontUtil.setBundesSans(binding.severitySevereDes);
        FontUtil.setBundesSans(binding.severityExtremeTitle);
        FontUtil.setBundesSans(binding.severityExtremeDes);
    }

    @Override
    protected Provider getProvider() {
        // Ties this screen to the dwd provider, the same one passed to setPushChecked above.
        return Provider.dwd;
    }
}
