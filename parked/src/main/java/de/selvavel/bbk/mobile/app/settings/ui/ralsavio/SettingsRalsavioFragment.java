/*
 * Builds the settings screen for the ralsavio provider: a push switch and two severity checkboxes
 * (unknown and extreme), all tied to the viewModel inherited from the base class. User input runs
 * from the view listeners into viewModel setters. LiveData observers push viewModel state back
 * into the views, detaching the checkbox listeners while they set values so those changes are not
 * sent back as user input. onCreateView inflates the binding and then calls the overridable
 * setFont. Subclasses extend onViewCreated after calling super, and checkbox state survives
 * configuration changes through the saved-instance bundle.
 */
package de.selvavel.bbk.mobile.app.settings.ui.ralsavio;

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
import de.selvavel.bbk.mobile.app.settings.databinding.SettingsRalsavioLayoutBinding;
import de.selvavel.bbk.mobile.app.settings.model.SettingsBaseFragment;

/**
 * Fragment for RalsaVio related settings.
 * this base class is extended by: {@link SettingsRalsavioFragmentApi14} and {@link SettingsRalsavioFragmentApi26}.
 */
public abstract class SettingsRalsavioFragment extends SettingsBaseFragment {

    private static final String TAG = "SettingsRalsavioFragment";

    /**
     * Set in onCreateView and shared with the subclasses; it is only usable once onCreateView has
     * run, so setFont and every observer depend on that order.
     */
    protected SettingsRalsavioLayoutBinding binding;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater,
                      ViewGroup container,
                      Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = SettingsRalsavioLayoutBinding.inflate(inflater,
                container,
                false);
        // Called after inflation because every setFont override reads views from binding; a
        // subclass override runs here in place of the version below.
        setFont();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                savedInstanceState);
        // Restored values are applied before any checkbox listener is registered, so they reach no
        // viewModel setter. Once the view lifecycle starts, the severity observer overwrites them
        // if the LiveData holds a value.
        if (savedInstanceState != null) {
            Log.v(TAG,
                    "restore instance");
            // getBoolean returns false when a key is absent.
            boolean unknownValue = savedInstanceState.getBoolean("checkboxUnknown");
            boolean extremeValue = savedInstanceState.getBoolean("checkboxExtreme");
            binding.severityUnknownCbx.setChecked(unknownValue);
            binding.severityExtremeCbx.setChecked(extremeValue);
        }
        // Every switch change is forwarded to the view model for the ralsavio provider.
        binding.pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                viewModel.setPushChecked(isChecked,
                        Provider.ralsavio);
            }
        });
        // The switch listener stays attached here, so setChecked with a new state calls
        // setPushChecked again with that same value; an unchanged state fires no callback.
        viewModel.isPushEnabled()
                .observe(getViewLifecycleOwner(),
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(@Nullable Boolean enabled) {
                                binding.pushSwitch.setChecked(enabled);
                            }
                        });

        // A checked unknown box selects Severity.unknown, and an unchecked one falls back to
        // Severity.extreme, so the two boxes always map to exactly one severity value.
        final CompoundButton.OnCheckedChangeListener unknownChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton group,
                                         boolean isChecked) {

                Log.v(TAG,
                        "change unknown checkbox to " + isChecked);
                if (isChecked) {
                    viewModel.setSeverity(Severity.unknown);
                } else {
                    viewModel.setSeverity(Severity.extreme);
                }
            }
        };
        // Extreme is the minimum level and cannot be turned off. An uncheck is reverted, and the
        // severity is set to extreme either way. Example: if the severity is unknown and the user
        // unchecks extreme, the box is re-checked, setSeverity(extreme) runs, and the observer
        // below then clears the unknown box.
        final CompoundButton.OnCheckedChangeListener extremeChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Log.v(TAG,
                        "change extreme checkbox to " + isChecked);


                if (!isChecked) {
                    // the extreme level can not be deselected
                    if (binding.severityExtremeSoundChoose != null) {
                        manageCbx(binding.severityExtremeSoundChoose,
                                true);
                    }
                    // Here this refers to this anonymous listener. Detaching it first stops the
                    // re-check from calling back into this method, and the next line but one puts
                    // it back.
                    buttonView.setOnCheckedChangeListener(null);
                    binding.severityExtremeCbx.setChecked(true);
                    buttonView.setOnCheckedChangeListener(this);


                }
                viewModel.setSeverity(Severity.extreme);

            }
        };
        // Both checkbox listeners are registered only inside this observer, so the checkboxes
        // react to nothing until the severity LiveData delivers a value. Each delivery detaches
        // the listeners, mirrors the value, then reattaches them. Unknown checks both boxes, since
        // it includes extreme. Extreme checks only the extreme box. Any other value, null
        // included, leaves the boxes as they are.
        viewModel.getSeverity()
                .observe(getViewLifecycleOwner(),
                        new Observer<Severity>() {
                            @Override
                            public void onChanged(@Nullable Severity severity) {
                                Log.v(TAG,
                                        String.format("change severity to '%s'",
                                                severity));
                                binding.severityUnknownCbx.setOnCheckedChangeListener(null);
                                binding.severityExtremeCbx.setOnCheckedChangeListener(null);
                                Log.v(TAG,
                                        "unregister checkbox listeners");
                                if (Severity.unknown.equals(severity)) {
                                    binding.severityExtremeCbx.setChecked(true);
                                    binding.severityUnknownCbx.setChecked(true);
                                } else if (Severity.extreme.equals(severity)) {
                                    binding.severityExtremeCbx.setChecked(true);
                                    binding.severityUnknownCbx.setChecked(false);
                                }
                                Log.v(TAG,
                                        "registering checkbox listeners");
                                binding.severityUnknownCbx.setOnCheckedChangeListener(unknownChangeListener);
                                binding.severityExtremeCbx.setOnCheckedChangeListener(extremeChangeListener);
                            }
                        });

        // The LiveData carries a string resource id, which is resolved here and shown as a
        // snackbar on the host activity.
        viewModel.getError()
                .observe(getViewLifecycleOwner(),
                        errorResId -> {
                            String errorText = getString(errorResId);
                            Log.w(TAG,
                                    String.format("throw error: %s",
                                            errorText));
                            SnackbarUtils.showSnackbar(getActivity(),
                                    errorText);
                        });

        // The switch is enabled exactly when the push UI is not locked.
        viewModel.isPushUiLocked()
                .observe(getViewLifecycleOwner(),
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(@Nullable Boolean isLocked) {
                                Log.v(TAG,
                                        String.format("lock push swith %s",
                                                isLocked));
                                binding.pushSwitch.setEnabled(!isLocked);
                            }
                        });
        // One lock flag enables or disables both severity checkboxes together.
        viewModel.isSeverityUiLocked()
                .observe(getViewLifecycleOwner(),
                        new Observer<Boolean>() {
                            @Override
                            public void onChanged(@Nullable Boolean isLocked) {
                                Log.v(TAG,
                                        String.format("lock checkboxes %s",
                                                isLocked));
                                binding.severityUnknownCbx.setEnabled(!isLocked);
                                binding.severityExtremeCbx.setEnabled(!isLocked);
                            }
                        });

    }

    /**
     * These keys must match the ones read in onViewCreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        //Store values between configuration changes
        outState.putBoolean("checkboxUnknown",
                binding.severityUnknownCbx.isChecked());
        outState.putBoolean("checkboxExtreme",
                binding.severityExtremeCbx.isChecked());
    }

    protected void setFont() {
        FontUtil.setBundesSans(binding.description);
        FontUtil.setBundesSans(binding.pushSwitchDescription);
        FontUtil.setBundesSansBold(binding.warningLevelHeadline);
        FontUtil.setBundesSans(binding.gefahreninfoText);
    }

    /**
     * This fragment always configures the ralsavio provider.
     */
    @Override
    protected Provider getProvider() {
        return Provider.ralsavio;
    }
}
