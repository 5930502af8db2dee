/*
 * Hosts the corona start screen, a pull-to-refresh list whose adapter belongs to CoronaViewModel.
 * Because of that, the list contents outlive the fragment's view. onCreate obtains the view model
 * through CoronaViewModelFactory. onViewCreated attaches the list and subscribes to the view
 * model's loading, error, detail and info streams. onResume marks the corona tab, toolbar title
 * and presence button in the hosting MainActivity. A pull asks the view model to reload, and a
 * false loading value stops the spinner through a posted task. Card taps end in showDetail or
 * showInfo, which push a new fragment through the activity's navigator.
 */
package corona.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.util.ErrorViewBinder;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.MainNavigator;
import de.selvavel.bbk.mobile.app.ui.ToolBarHelper;

import app.res.IdRes;
import app.main.DrawableIds;
import app.main.StringIds;
import app.logging.Logger;
import app.ui.binding.ScreenPresenceBinding;

import de.selvavel.bbk.mobile.app.ui.corona.detail.CoronaDetailFragment;
import app.ticker.LiveTickerFragment;

public class CoronaMainFragment extends Fragment {

    private static final String TAG = "k";

    private ScreenPresenceBinding binding;
    private CoronaViewModel viewModel;

    /**
     * The argument bundle stays empty; nothing in this class reads from it.
     */
    public static CoronaMainFragment newInstance() {
        Bundle b = new Bundle();
        CoronaMainFragment coronaMainFragment = new CoronaMainFragment();
        coronaMainFragment.setArguments(b);
        return coronaMainFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        LocalisationUtil.applyLocale(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onCreate");

        // With this fragment as the ViewModelProvider owner, the same view model comes back across
        // configuration changes and is cleared only when the fragment is gone for good.
        CoronaViewModelFactory factory = new CoronaViewModelFactory((BbkApplication) requireActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(CoronaViewModel.class);

        this.setHasOptionsMenu(true);

        // The host is cast to MainActivity here and again in onResume and the navigation methods,
        // so this fragment runs only inside that activity.
        Logger.verbose(TAG, "Evaluation dialogue - call increaseRatingCounter Method from CoronaMainFragment");
        ((MainActivity)requireActivity()).increaseRatingCounter(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onCreateView");

        binding = ScreenPresenceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the binding lets the old view hierarchy be collected while the fragment lives
        // on; work that runs later, such as stopRefreshing, has to check it for null.
        binding = null;
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onResume");
        Logger.info(TAG, "Navigation ---> Corona-Main");
        MainActivity activity = ((MainActivity) requireActivity());

        // Runs on every resume, including a return from the back stack, so the bottom navigation
        // and start screen match this screen again.
        activity.getBinding().bottomNavigation.getMenu().findItem(IdRes.nav_corona).setChecked(true);
        activity.highlightCoronaItem();
        activity.setScreen(MainNavigator.StartScreen.CORONA);

        ToolBarHelper toolBarHelper = activity.getToolBarHelper();
        if(toolBarHelper != null) {
            toolBarHelper.setTitleRes(StringIds.coronaTitle);
        }

        activity.updatePresenterState(true);

        binding.presenceButton.getRoot().setOnClickListener(view -> onNavigationClick(activity, view));

        ErrorViewBinder.bindErrorView(binding.presenceButton, requireContext());
    }

    private static void onNavigationClick(MainActivity activity, View view) {
        activity.showIntroduction();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | CoronaMainFragment | onViewCreated");

        // Fragment Background Drawable
        binding.footerLayout.setBackground(VectorDrawableCompat.create(getResources(),DrawableIds.screenBackground, requireContext().getTheme()));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(viewModel.getAdapter());
        // Every observer uses the view lifecycle owner, so it detaches with the view and is not
        // registered twice when the view is recreated.
        binding.refreshLayout.getRefresh().observe(getViewLifecycleOwner(), this::onRefreshRequested);

        viewModel.getLoading().observe(getViewLifecycleOwner(), this::onRefreshChanged);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showToast);
        viewModel.getDetailItem().observe(getViewLifecycleOwner(), this::showDetail);
        viewModel.getInfoItem().observe(getViewLifecycleOwner(), this::showInfo);
    }

    private void onRefreshRequested(Boolean doRefresh) {
        // Only a true value starts a reload.
        if (doRefresh) {
            viewModel.refresh();
        }
    }

    private void onRefreshChanged(Boolean loading) {
        // Only the end of loading is acted on; a true value leaves the spinner as it is.
        if(!loading)
        scheduleStopRefresh();
    }

    private void showDetail(CoronaDataModel.CoronaData detail) {
        CoronaDetailFragment coronaDetailFragment = CoronaDetailFragment.newInstance(detail);
        ((MainActivity) requireActivity()).getMainNavigator().showFragment(coronaDetailFragment, true);
    }

    private void showInfo(CoronaDataModel.CoronaData detail) {
        LiveTickerFragment fragmentLiveTicker = LiveTickerFragment.newInstance(detail);
        ((MainActivity) requireActivity()).getMainNavigator().showFragment(fragmentLiveTicker, true);
    }

    private void scheduleStopRefresh() {
        // Posting defers finishRefresh to the refresh layout's message queue rather than running
        // it inside the observer callback.
        binding.refreshLayout.post(this::stopRefreshing);
    }

    private void stopRefreshing() {
        Logger.verbose(TAG, "stop refresh");
        // The posted task can run after onDestroyView has cleared the binding.
        if(binding != null) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void showToast(String message) {
        // Null messages are ignored, and a fragment with no activity shows nothing.
        if (message != null) {
            Context context = getActivity();

            if (context != null) {
                SnackbarUtil.showSnackbar(context, message);
            }
        }
    }

}
