/*
 * Fragment for the live ticker list of one CoronaData, which newInstance puts into its arguments.
 * onCreate turns those into a LiveTickerViewModel scoped to the fragment. The view's RecyclerView
 * shows the view model's adapter: reaching the bottom appends the next page, and pull-to-refresh
 * or the retry button reloads from the start. LiveData from the view model drives the refresh
 * indicator, error snackbars, navigation to an article, retry-button visibility and the
 * subscription switch. The switch stays disabled from a user toggle until the view model posts
 * switchState back.
 */
package app.ticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.logging.Logger;
import app.main.DrawableIds;
import app.ui.binding.ScreenPresenceBinding;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.ToolBarHelper;
import de.selvavel.bbk.mobile.app.ui.corona.detail.CoronaDetailFragment;

public class LiveTickerFragment
        extends Fragment {
    private static final String TAG = "n";

    /**
     * Non-null only between onCreateView and onDestroyView; posted runnables and the scroll
     * listener check it because they can run after the view is gone.
     */
    private ScreenPresenceBinding binding;
    private LiveTickerViewModel viewModel;

    /**
     * One listener instance is kept so updateSwitch can detach and reattach the very same object.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener;

    public LiveTickerFragment() {
        super();
        checkedListener = this::onNotifyToggled;
    }

    private void openArticle(CoronaDataModel.Article article) {
        CoronaDetailFragment articleFragment = CoronaDetailFragment.newInstance(article);
        ((MainActivity) requireActivity()).getMainNavigator().show(articleFragment, true);
    }

    private void showMessage(String msg) {
        if (msg != null) {
            SnackbarUtil.showSnackbar(getActivity(), msg);
        }
    }

    private void updateSwitch(Boolean checked) {
        // Detached around setChecked so a programmatic change does not reach onNotifyToggled and
        // start another toggleSubscription; re-enabling undoes the disable from onNotifyToggled.
        binding.presenceToggle.setOnCheckedChangeListener(null);
        binding.presenceToggle.setChecked(checked);
        binding.presenceToggle.setOnCheckedChangeListener(checkedListener);
        binding.presenceToggle.setEnabled(true);
    }

    private void handleRefreshState(Boolean isLoading) {
        // Only false reaches a stop; true needs nothing here because the indicator is started by
        // the scroll listener or by the user.
        if (!isLoading) {
            scheduleStopRefresh();
        }
    }

    /**
     * The retry button is hidden in every case; a reload from the start runs only while no other
     * load holds canLoad.
     */
    private void showListLoading() {
        binding.actionButton.setVisibility(View.GONE);
        if (viewModel.hasMore()) {
            binding.loadingAnimation.setVisibility(View.VISIBLE);
            viewModel.refresh(true);
        }
    }

    private void onNotifyToggled(CompoundButton button, boolean checked) {
        // Disabled until switchState is posted, which the view model does on both success and
        // failure of the toggle.
        binding.presenceToggle.setEnabled(false);
        viewModel.toggleSubscription(checked);
    }

    private void onRetryClicked(View v) {
        showListLoading();
    }

    /**
     * The value is ignored: any alert-manager update posts refreshing true, which
     * updateErrorVisibility turns into a visible action button.
     */
    private void onPermissionChanged(Boolean changed) {
        viewModel.requestRefresh();
    }

    private void stopRefreshing() {
        Logger.verbose(TAG, "stop refresh");
        // Null check because this runs from a post on refreshLayout and can arrive after
        // onDestroyView.
        if (binding != null) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * The key "coronaData" must match the one read in onCreate, and the data must be Serializable
     * for putSerializable.
     */
    public static LiveTickerFragment newInstance(CoronaDataModel.CoronaData coronaData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("coronaData", coronaData);
        LiveTickerFragment fragment = new LiveTickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pull-to-refresh reloads from the start only if no load is running; the button and loading
     * animation are hidden because the refresh indicator already shows progress. If a load is
     * running the indicator is left on until loading posts false.
     */
    private void onRefreshIndicator(Boolean isRefreshing) {
        if (isRefreshing && viewModel.hasMore()) {
            viewModel.refresh(true);
            binding.actionButton.setVisibility(View.GONE);
            binding.loadingAnimation.setVisibility(View.GONE);
        }
    }

    private void showContentState() {
        FontUtil.setFont(binding.titleText, false);
        FontUtil.setFont(binding.actionButton, true);
    }

    /**
     * Observed on refreshing: true shows the action button, false hides it; the loading animation
     * is hidden either way.
     */
    private void updateErrorVisibility(Boolean hasError) {
        if (hasError) {
            binding.actionButton.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
        binding.loadingAnimation.setVisibility(View.GONE);
    }

    private void scheduleStopRefresh() {
        // Posted so the stop runs on a later pass of the main thread's queue rather than inside
        // the LiveData callback.
        binding.refreshLayout.post(this::stopRefreshing);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        binding = ScreenPresenceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not hold the destroyed view; the null checks in
        // stopRefreshing and the scroll listener rely on this.
        binding = null;
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onResume");
        // The toolbar helper can be null, in which case the title is left as it is.
        ToolBarHelper toolBarHelper = ((MainActivity) requireActivity()).getToolBarHelper();
        if (toolBarHelper != null) {
            toolBarHelper.setTitle(viewModel.getTitle());
        }
        ((MainActivity) requireActivity()).updatePresenterState(false);
        binding.headerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onViewCreated");

        showContentState();

        Drawable background = VectorDrawableCompat.create(getResources(), DrawableIds.footerBackground, requireContext().getTheme());
        binding.footerLayout.setBackground(background);

        binding.rootLayout.setVisibility(View.VISIBLE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The adapter belongs to the view model, so loaded articles survive recreation of the
        // view.
        binding.recyclerView.setAdapter(viewModel.getAdapter());
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int dy) {
                super.onScrollStateChanged(recyclerView, dy);
                // canScrollVertically(1) is false at the bottom of the list; refresh(false) then
                // appends the next page. Because refresh clears canLoad, further scroll-state
                // changes at the bottom do not start a parallel load.
                if (!recyclerView.canScrollVertically(1)) {
                    if (viewModel.hasMore()) {
                        viewModel.refresh(false);
                        if (binding != null) {
                            binding.refreshLayout.startRefreshing();
                        }
                    }
                }
            }
        });

        binding.actionButton.setOnClickListener(v -> onRetryClicked(v));

        binding.presenceToggle.setOnCheckedChangeListener(checkedListener);

        // Every observer is bound to the view lifecycle, so each detaches in onDestroyView and is
        // added anew when the view is recreated.
        binding.refreshLayout.getRefresh().observe(getViewLifecycleOwner(), this::onRefreshIndicator);

        viewModel.getLoading().observe(getViewLifecycleOwner(), this::handleRefreshState);

        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showMessage);

        viewModel.getOpenArticle().observe(getViewLifecycleOwner(), this::openArticle);

        viewModel.getRefreshing().observe(getViewLifecycleOwner(), this::updateErrorVisibility);

        viewModel.getSwitchState().observe(getViewLifecycleOwner(), this::updateSwitch);

        ((BbkApplication) requireActivity().getApplication())
                .getAlertManager()
                .getUpdates()
                .observe(getViewLifecycleOwner(), this::onPermissionChanged);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The app's locale is applied to the context before the fragment inflates anything.
        LocalisationUtil.applyLocale(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | CoronaLiveTickerFragment | onCreate");
        // ViewModelProvider(this, ...) scopes the view model to this fragment, so the factory with
        // its CoronaData is used only when no instance exists yet.
        if (getArguments() != null) {
            CoronaDataModel.CoronaData coronaData = (CoronaDataModel.CoronaData) getArguments().getSerializable("coronaData");
            BbkApplication application = (BbkApplication) requireActivity().getApplication();
            viewModel = new ViewModelProvider(this,
                    new LiveTickerViewModelFactory(application,
                            coronaData)).get(LiveTickerViewModel.class);
        }
        setHasOptionsMenu(true);
    }
}
