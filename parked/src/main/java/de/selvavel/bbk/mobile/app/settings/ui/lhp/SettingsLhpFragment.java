/*
 * Builds the settings screen for the lhp provider and keeps its push switch in step with the view
 * model inherited from SettingsBaseFragment. onCreateView inflates the binding and sets the font,
 * then onViewCreated wires the screen both ways. A user toggle is sent to the view model tagged
 * with Provider.lhp. Observed values then set the switch's state, disable it while locked, and
 * show errors as a snackbar. The binding must exist before onViewCreated runs, and subclasses
 * reuse it to add their own views.
 */
package de.selvavel.bbk.mobile.app.settings.ui.lhp;

import androidx.lifecycle.Observer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.settings.databinding.SettingsLhpLayoutBinding;
import de.selvavel.bbk.mobile.app.settings.model.SettingsBaseFragment;

public class SettingsLhpFragment extends SettingsBaseFragment {

    /**
     * Protected so the API-specific subclasses can attach listeners to it; it stays null until
     * onCreateView has run.
     */
    protected SettingsLhpLayoutBinding binding;

    private static final String TAG = SettingsLhpFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsLhpLayoutBinding.inflate(inflater, container, false);
        // Must follow the inflate above, since setFont reads views from the binding.
        setFont();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // CompoundButton also calls this listener when setChecked below changes the state, so an
        // observed value that differs from the switch is sent back through setPushChecked.
        binding.pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.setPushChecked(isChecked, Provider.lhp);
            }
        });

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are registered again on the next onViewCreated.
        viewModel.isPushEnabled().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                // The Boolean is unboxed here, so the observed value must be non-null.
                binding.pushSwitch.setChecked(enabled);
            }
        });

        viewModel.getError().observe(getViewLifecycleOwner(), integer -> {
            // The error value is a string resource id, resolved here before it is logged and
            // shown.
            String errorMessageString = getString(integer);
            Log.w(TAG, String.format("throw error: %s", errorMessageString));
            SnackbarUtils.showSnackbar(getActivity(), errorMessageString);
        });

        viewModel.isPushUiLocked().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean pushUiLocked) {
                // A locked state of true disables the switch, and false enables it again.
                binding.pushSwitch.setEnabled(!pushUiLocked);
            }
        });
    }

    private void setFont() {
        FontUtil.setBundesSans(binding.description);
        FontUtil.setBundesSans(binding.pushSwitchDescription);
    }

    @Override
    protected Provider getProvider() {
        return Provider.lhp;
    }

}
