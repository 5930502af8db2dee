/*
 * Shows a settings screen with a switch that turns location tracking on or off, plus a hint text.
 * Flipping the switch disables it and subscribes to the repository's toggle call. On success the
 * shared location manager is started or stopped and the switch is enabled again. On failure a
 * report goes to Crashlytics when that is enabled, the switch flips back without firing its
 * listener again, and an error dialog appears. The repository and location manager come from the
 * application object in onCreate, before any view callback runs, and a repository LiveData
 * controls whether the switch accepts input while the view exists.
 */
package de.selvavel.bbk.mobile.app.settings.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.selvavel.bbk.mobile.app.base.exception.PermissionDenyException;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.ViewUtils;
import de.selvavel.bbk.mobile.app.base.util.ErrorDialogUtil;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsApplication;

import io.reactivex.disposables.CompositeDisposable;

import location.LocationManager;
import location.LocationManagerProvider;

import java.util.Locale;
import java.util.concurrent.TimeoutException;

import config.CrashlyticsConfig;
import config.PreferenceHelper;

import res.R;

import repository.LocationRepository;

import databinding.FragmentMyLocationBinding;

import logging.Logger;

public class MyLocationFragment extends Fragment {

    private static final String logTag = MyLocationFragment.class.getSimpleName();

    private FragmentMyLocationBinding binding;
    /**
     * Application-wide location repository, obtained in onCreate; it supplies the initial switch
     * state, the toggle requests and the LiveData that enables the switch.
     */
    private LocationRepository viewModel;
    private LocationManager locationManager;
    /**
     * Collects every subscription the switch listener makes so onDestroy can drop them all at
     * once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A single instance shared by onViewCreated and onToggleError, which detaches and reattaches
     * this same object around a programmatic revert.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        // Runs when the toggle finishes without error. Turning on starts the manager and also
        // fires enableLocation, whose failure is only logged; turning off stops the manager. When
        // the fragment has no activity any more, nothing runs, so the switch stays disabled.
        private void onToggleSuccess(boolean checked, CompoundButton buttonView) throws Exception {
            if (getActivity() != null) {
                if (checked) {
                    locationManager.start();
                    disposables.add(viewModel.enableLocation(getActivity()).subscribe(() -> { }, throwable -> Logger.log(logTag, "Enable my location failed: " + throwable)));

                    // show the battery optimisation hint again when location is enabled
                    PreferenceHelper.get(requireContext()).getPreferences().edit().putBoolean("showBatteryOptimization", true).apply();
                } else {
                    locationManager.stop();
                }

                // The completion may arrive off the main thread, so re-enabling the view is posted
                // to the UI thread.
                getActivity().runOnUiThread(() -> enableButton(buttonView));
            }
        }

        // Undoes a failed toggle by setting the switch back to its state before the tap; for
        // example, a failed attempt to turn on (checked true) leaves it unchecked.
        private void onToggleError(boolean checked, CompoundButton buttonView, Throwable throwable) {
            if (binding != null) {
                // Removing the listener first keeps setChecked from starting another toggle
                // request; it is put back right after.
                binding.myLocationSwitch.setOnCheckedChangeListener(null);
                binding.myLocationSwitch.setChecked(!checked);
                binding.myLocationSwitch.setOnCheckedChangeListener(checkedListener);
            }

            // Uses the passed view rather than the binding, so the button is enabled again even
            // after the binding has been cleared.
            buttonView.setEnabled(true);

            // Permission and timeout errors get their own messages; any other throwable falls back
            // to the generic one.
            int message = throwable instanceof PermissionDenyException ? R.string.exception_permission_denied :
                    throwable instanceof TimeoutException ? R.string.exception_location_times_out : R.string.exception;

            ErrorDialogUtil.show(getActivity(), getString(message));
        }

        // Error callback of the toggle subscription. It tells the manager the requested state
        // (checked true calls onSubscribed, false calls onUnsubscribed). When reporting is on, it
        // attaches the request, response and header values from CrashlyticsConfig as custom keys
        // to a non-fatal report. It then hands over to onToggleError.
        private void onToggleComplete(boolean subscribed, CompoundButton buttonView, Throwable throwable) throws Exception {
            if (subscribed) {
                locationManager.onSubscribed();
                if (CrashlyticsConfig.enabled) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKey("Request", String.valueOf(CrashlyticsConfig.request));
                    crashlytics.setCustomKey("Response", String.valueOf(CrashlyticsConfig.response));
                    crashlytics.setCustomKey("Header", String.valueOf(CrashlyticsConfig.header));
                    crashlytics.recordException(new Exception("Subscribe my location failed"));
                }

            } else {
                locationManager.onUnsubscribed();
                if (CrashlyticsConfig.enabled) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKey("Request", String.valueOf(CrashlyticsConfig.request));
                    crashlytics.setCustomKey("Response", String.valueOf(CrashlyticsConfig.response));
                    crashlytics.setCustomKey("Header", String.valueOf(CrashlyticsConfig.header));
                    crashlytics.recordException(new Exception("Unsubscribe my location failed"));
                }
            }

            // Without an activity the revert and the dialog are skipped, and the switch stays
            // disabled.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> onToggleError(subscribed, buttonView, throwable));
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            // Updated before the request starts, so accessibility services announce the new state
            // right away.
            buttonView.setContentDescription(getText(checked ? R.string.accessibility_toggle_on : R.string.accessibility_toggle_off));

            // Stays disabled until the request ends, so further taps cannot start overlapping
            // toggles.
            buttonView.setEnabled(false);
            disposables.add(viewModel.toggleLocation(checked, requireActivity()).subscribe(() -> onToggleSuccess(checked, buttonView), throwable -> onToggleComplete(checked, buttonView, throwable)));
        }

        private static void enableButton(CompoundButton buttonView) {
            buttonView.setEnabled(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(logTag, "Lifecycle | MyLocationFragment | onCreate");

        // Both casts require the application class to implement these accessors; any other
        // application class throws ClassCastException here.
        viewModel = ((SettingsApplication) requireActivity().getApplication()).getLocationRepository();
        locationManager = ((LocationManagerProvider) requireActivity().getApplication()).getLocationManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyLocationBinding.inflate(inflater, container, false);

        Logger.log(logTag, "Lifecycle | MyLocationFragment | onCreateView");

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are only cleared here, after the view is gone, which is why onToggleError
        // checks the binding for null.
        binding = null;

        Logger.log(logTag, "Lifecycle | MyLocationFragment | onDestroy");
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(logTag, "Lifecycle | MyLocationFragment | onDestroyView");

        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log(logTag, "Lifecycle | MyLocationFragment | onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(logTag, "Lifecycle | MyLocationFragment | onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fills the %s placeholder in the hint markup with the default text colour as a hex code
        // without alpha: 0xFF333333 masked with 0x00ffffff gives 0x333333, which becomes
        // "#333333". The colour is looked up again on every resume.
        Spanned text = Html.fromHtml(getResources().getString(R.string.label_my_location_hint).replace("%s", "#" + Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.text_default) & 0x00ffffff)));
        binding.myLocationHint.setText(text);

        Logger.log(logTag, "Lifecycle | MyLocationFragment | onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(logTag, "Lifecycle | MyLocationFragment | onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(logTag, "Lifecycle | MyLocationFragment | onStop");
    }

    @Override
    @SuppressLint("ResourceType")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.log(logTag, "Lifecycle | MyLocationFragment | onViewCreated");

        hideInitialViews();

        binding.myLocationSwitch.setContentDescription(getText(R.string.accessibility_toggle_off));

        // The stored state is applied before the listener is attached, so restoring it does not
        // send a toggle request.
        binding.myLocationSwitch.setChecked(viewModel.isLocationEnabled());
        binding.myLocationSwitch.setOnCheckedChangeListener(checkedListener);
        // Bound to the view lifecycle, so updates stop before the binding is cleared.
        viewModel.getLocationLiveData().observe(getViewLifecycleOwner(), this::setToggleEnabled);
    }

    /**
     * Only sets the fonts of the label and the hint; no visibility is changed here.
     */
    protected void hideInitialViews() {
        ViewUtils.setFont(binding.myLocationLabel, false);
        ViewUtils.setFont(binding.myLocationHint, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Applies the app's chosen language as both the default JVM locale and the context's
        // resource configuration before the view is inflated, so strings resolve in that language.
        Locale newLocale = new Locale(LocalisationUtil.getInstance().getPrefixForLocale());
        Locale.setDefault(newLocale);

        Configuration config = new Configuration();
        config.locale = newLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Changes only whether the switch accepts input, never its checked state.
     */
    private void setToggleEnabled(Boolean isEnabled) {
        binding.myLocationSwitch.setEnabled(isEnabled);
    }

}
