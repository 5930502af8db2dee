/*
 * Hosts the appearance setting: a header, a label showing the chosen design mode and a
 * description. The ViewModel is created through a factory in onCreate, and its LiveData fills the
 * value text while the view exists. A tap on the item asks the ViewModel to show the selection
 * dialog, and the choice made there comes back through that same LiveData.
 */
package de.selvavel.bbk.mobile.app.settings.ui.darkmode;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.ViewAnimator;
import de.selvavel.bbk.mobile.app.base.util.ViewUtils;

import java.util.Locale;

import databinding.FragmentDarkModeBinding;

import logging.Logger;

public class DarkModeFragment extends Fragment {

    private static final String logTag = DarkModeFragment.class.getSimpleName();

    protected FragmentDarkModeBinding binding;
    protected DarkModeViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(logTag, "Lifecycle | DarkModeFragment | onCreate");

        // Built through DarkModeViewModelFactory because the ViewModel has no no-argument
        // constructor; scoping it to this fragment keeps one instance across configuration
        // changes.
        viewModel = new ViewModelProvider(this, new DarkModeViewModelFactory(requireActivity().getApplication())).get(DarkModeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(logTag, "Lifecycle | DarkModeFragment | onCreateView");
        binding = FragmentDarkModeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.log(logTag, "Lifecycle | DarkModeFragment | onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared once the view is gone; the LiveData observer is tied to the view lifecycle and
        // stops before this point.
        binding = null;
        Logger.log(logTag, "Lifecycle | DarkModeFragment | onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Logger.log(logTag, "Lifecycle | DarkModeFragment | onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.log(logTag, "Lifecycle | DarkModeFragment | onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.log(logTag, "Lifecycle | DarkModeFragment | onResume");
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.log(logTag, "Lifecycle | DarkModeFragment | onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.log(logTag, "Lifecycle | DarkModeFragment | onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.log(logTag, "Lifecycle | DarkModeFragment | onViewCreated");

        applyFonts();
        ViewAnimator.fadeIn(binding.darkModeHeader);

        // Emits the value read from preferences at construction and each mode saved later; if the
        // stored number matched no mode, the value text stays unset until a choice is made.
        viewModel.getDesignmodeLiveData().observe(getViewLifecycleOwner(), this::showDesignmodeName);
        binding.designmodeItem.setOnClickListener(this::onDesignmodeClicked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs before the view is inflated, so resource strings resolve in the app's chosen
        // language rather than the device language.
        Locale newLocale = new Locale(LocalisationUtil.getCurrentLanguage().getPrefixForLocale());
        Locale.setDefault(newLocale);

        Configuration config = new Configuration();
        config.locale = newLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * getName returns a string resource id, so setText resolves it against the current
     * configuration.
     */
    private void showDesignmodeName(DarkModeViewModel.Designmode designmode) {
        binding.designmodeValue.setText(designmode.getName());
    }

    /**
     * Passes the fragment's context because a Dialog needs an activity window context, which the
     * ViewModel's application context is not.
     */
    private void onDesignmodeClicked(View view) {
        viewModel.showDesignmodeDialog(requireContext());
    }

    /**
     * The header gets setFont with true, while the label, value and description get false.
     */
    private void applyFonts() {
        ViewUtils.setFont(binding.darkModeHeader, true);
        ViewUtils.setFont(binding.designmodeLabel, false);
        ViewUtils.setFont(binding.designmodeValue, false);
        ViewUtils.setFont(binding.designmodeDescription, false);
    }

}
