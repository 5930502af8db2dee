/*
 * Runs the dashboard screen, which shows a warning list or an empty view, a collapsible system
 * message and a beta banner. onCreate builds the view model and the settings launcher.
 * onCreateView inflates the binding, and onViewCreated connects the recycler view to the view
 * model's adapter and subscribes to the view model's live data and the alert manager's
 * warnings-changed signal. Each onResume reloads data, sets up the toolbar and bottom navigation,
 * then runs the onboarding chain: the battery-optimization dialog, then the
 * unused-app-restrictions check, then the interactive tutorial. The binding is usable only between
 * onCreateView and onDestroyView.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.core.content.PackageManagerCompat;
import androidx.core.content.UnusedAppRestrictionsConstants;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.common.util.concurrent.ListenableFuture;

import app.logging.Logger;
import base.AnimIds;
import app.main.ColorIds;
import app.main.DrawableIds;
import app.main.PreferenceStore;
import app.main.StringIds;
import app.res.IdRes;
import app.res.StringRes;
import app.ui.AccessibilityUtils;
import app.ui.HtmlText;
import app.ui.TutorialManager;
import app.ui.binding.NewsListBinding;

import de.selvavel.bbk.app.news.repository.system_message.SystemMessage;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.model.DashboardData;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.util.ErrorViewBinder;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.base.util.SnackbarUtil;
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature;
import de.selvavel.bbk.mobile.app.ui.BackHandler;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.MainNavigator;
import de.selvavel.bbk.mobile.app.ui.ToolBarHelper;
import de.selvavel.bbk.mobile.app.ui.UiState;
import de.selvavel.bbk.mobile.app.ui.UiUtils;
import de.selvavel.bbk.mobile.app.ui.dashboard.adapter.WarningAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.bottom_sheet.DashboardBottomSheetFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.corona_kreis_info.CoronaKreisInfoFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModel;
import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModelFactory;

import ui.addchannel.AddChannelFragment;
import ui.addchannel.AddChannelPreSelectFragment;

import java.util.concurrent.ExecutionException;

/**
 * Dashboard screen showing a list of warnings, or an empty view if there are none.
 */
public class DashboardFragment extends Fragment implements BackHandler {

  /**
   * Log tag passed to every Logger call in this class.
   */
  private static final String TAG = "w";

  /**
   * Set in onCreateView and cleared in onDestroyView, so code that can run from a posted callback,
   * such as stopRefresh, checks it for null first.
   */
  @Nullable
  private NewsListBinding binding;

  /**
   * Loaded from the "announce" argument on each onCreateView, spoken once in onViewCreated when
   * touch exploration is on, and then cleared.
   */
  @Nullable
  private String announcement;

  /**
   * Registered in onCreate, because activity result launchers must be registered before the
   * fragment is started; used only by onAppSettingsConfirmed.
   */
  private ActivityResultLauncher<Intent> settingsLauncher;

  /**
   * Created in onCreate through a ViewModelProvider scoped to this fragment, so it outlives
   * configuration changes; every lifecycle method after onCreate relies on it being set.
   */
  private DashboardViewModel viewModel;

  /**
   * Emptied in onDestroy with clear(), which disposes the contained subscriptions but leaves the
   * container reusable.
   */
  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  /**
   * Handle a {@code Boolean} payload emitted by the alert manager by reloading the warnings.
   */
  private void handleRefreshRequest(Boolean refresh) {
    // The Boolean payload is not inspected; any emission of the alert manager's warningsChanged
    // reloads the warnings.
    viewModel.reloadWarnings();
  }

  private void onHelpClicked(@SuppressWarnings("unused") View v) {
    // The toolbar helper can be null, so the title is set only when it exists.
    ToolBarHelper toolBarHelper = ((MainActivity)requireActivity()).getToolBarHelper();
    if (toolBarHelper != null) {
      toolBarHelper.setTitle(requireActivity().getString(StringIds.add_channel_title));
    }
    // The shared UiState.active flag is cleared before either navigating to the channel
    // preselection or showing the offline snackbar.
    UiState.active = false;
    openMapOrShowError();
  }

  private void toggleSystemMessage(@SuppressWarnings("unused") View v) {
    // The current visibility of the message body decides the direction: a visible body collapses
    // and a hidden one expands.
    if (binding.systemMessage.content.getVisibility() == View.VISIBLE) {
      binding.systemMessage.content.setVisibility(View.GONE);
      Animation animation = AnimationUtils.loadAnimation(requireContext(), AnimIds.arrow_collapse);
      binding.systemMessage.arrow.startAnimation(animation);

      // Collapsing records the current message's hashCode as a string under "SystemMessage";
      // showSystemMessage compares the next message against it. For example, a hash of 12345 is
      // stored as "12345", and the same message later counts as already read.
      SystemMessage systemMsg = viewModel.getSystemMessage().getValue();
      if (systemMsg != null) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(requireActivity());
        preferenceStore.getPreferences().edit().putString("SystemMessage", "" + systemMsg.hashCode()).apply();
      }
    } else {
      binding.systemMessage.content.setVisibility(View.VISIBLE);
      Animation animation = AnimationUtils.loadAnimation(requireContext(), AnimIds.arrow_expand);
      binding.systemMessage.arrow.startAnimation(animation);

      PreferenceStore preferenceStore = PreferenceStore.getInstance(requireActivity());
      // Putting null removes the key from SharedPreferences, so after expanding, the next
      // showSystemMessage treats the message as new again.
      preferenceStore.getPreferences().edit().putString("SystemMessage", null).apply();
    }
  }

  private void onBatteryDialogConfirmed(@NonNull DialogInterface dialog, int which) {
    // Confirming only opens the system exemption request; the onboarding chain does not continue
    // from here.
    dialog.dismiss();
    requestBatteryOptimizationExemption();
  }

  private void onBatteryDialogDeclined(@NonNull DialogInterface dialog, int which) {
    // Declining moves the onboarding chain on, so the restrictions check or the tutorial comes
    // next.
    dialog.dismiss();
    startOnboardingFlow();
  }

  private void onAppSettingsConfirmed(String packageName, @NonNull DialogInterface dialog, int which) {
    dialog.dismiss();
    // Builds the system intent for managing unused-app restrictions of this package and launches
    // it through the registered settingsLauncher.
    Intent intent = IntentCompat.createManageUnusedAppRestrictionsIntent(requireContext(), packageName);
    settingsLauncher.launch(intent);
  }

  private void onRestrictionsDialogDeclined(@NonNull DialogInterface dialog, int which) {
    // Declining the hibernation dialog continues the onboarding chain just as declining the
    // battery dialog does.
    dialog.dismiss();
    startOnboardingFlow();
  }

  /**
   * Invoked by the future's listener on the main executor after the future has completed, so get()
   * returns without blocking and the dialog is built on the UI thread.
   */
  private void handleRestrictionsStatus(ListenableFuture<Integer> futureStatusCode, String packageName) {
    try {
      int statusCode = futureStatusCode.get();

      switch (statusCode) {
        // On ERROR the restrictions check is only logged and is not marked as checked here.
        case UnusedAppRestrictionsConstants.ERROR:
          // error while determining the status
          Logger.error(TAG, "Error on getUnusedAppRestrictionsStatus");
          break;
        case UnusedAppRestrictionsConstants.FEATURE_NOT_AVAILABLE:
        // When the feature is unavailable or disabled, the check is marked done, but
        // startOnboardingFlow is not called again from this branch.
        case UnusedAppRestrictionsConstants.DISABLED:
          // feature not available or disabled
          viewModel.markRestrictionsChecked(getContext());
          break;
        case UnusedAppRestrictionsConstants.API_30_BACKPORT:
        // Any of the three restriction variants leads to the hibernation dialog.
        case UnusedAppRestrictionsConstants.API_30:
        case UnusedAppRestrictionsConstants.API_31:
          // restrictions are active
          try {
            DialogInterface.OnClickListener confirm = (dialog, which) -> onAppSettingsConfirmed(packageName, dialog, which);

            DialogInterface.OnClickListener declined = this::onRestrictionsDialogDeclined;

            Dialog batteryOptDialog = UiUtils.createHtmlAlertDialog(
              requireContext(),
              confirm,
              declined,
              getString(StringIds.hibernation_dialog_title),
              getString(StringIds.hibernation_dialog_message),
              getString(StringIds.dialog_settings),
              getString(StringIds.dialog_later));

            // The check is marked before the dialog is shown, so it is recorded whichever button
            // is pressed. requireContext throws IllegalStateException when the fragment has been
            // detached before the asynchronous status arrived, and the catch below handles that.
            viewModel.markRestrictionsChecked(requireContext());

            batteryOptDialog.show();
          } catch (IllegalStateException exception) {
            Logger.error(TAG, "Could not show Hibernation Dialog - Missing Context");
          }
          break;
        // Any other status code is ignored.
        default:
          // Nothing to do
      }

    } catch (ExecutionException e) {
      // Failures of the future itself are logged and the onboarding chain stops here.
      Logger.error(TAG, "Error on getUnusedAppRestrictionsStatus: " + e.getMessage());
    } catch (InterruptedException e) {
      Logger.error(TAG, "Error on getUnusedAppRestrictionsStatus: " + e.getMessage());
    }
  }

  /**
   * Runs through refreshLayout.post, possibly after onDestroyView, hence the null check on the
   * binding.
   */
  private void stopRefresh() {
    Logger.verbose(TAG, "stop refresh");

    if (binding != null) {
      binding.refreshLayout.finishRefresh();
    }
  }

  private void announceLoadState(Boolean refresh) {
    // Announce for accessibility once refreshed
    if (refresh && getView() != null) {
      getView().announceForAccessibility(getString(StringRes.dashboard_refreshed));
    }
  }

  /**
   * Create a new instance.
   *
   * @return a configured {@code DashboardFragment}.
   */
  public static DashboardFragment newInstance() {
    // An empty but non-null Bundle is set, because showBottomSheet shows its sheet only when
    // getArguments() is non-null.
    Bundle args = new Bundle();
    DashboardFragment fragment = new DashboardFragment();
    fragment.setArguments(args);

    return fragment;
  }

  private void openMapOrShowError() {
    ToolBarHelper toolBarHelper = ((MainActivity)requireActivity()).getToolBarHelper();
    // Opens the preselection only when the helper exists and isOnline() is true. A null helper
    // falls through to the no-connection snackbar.
    if (toolBarHelper != null && toolBarHelper.isOnline()) {
      AddChannelPreSelectFragment addChannelPreSelectFragment = AddChannelPreSelectFragment.getInstance();

      ((MainActivity)requireActivity()).getMainNavigator().openFragment(addChannelPreSelectFragment, true);
    } else {
      // Any running tutorial spotlight is reset before the offline snackbar appears.
      TutorialManager.resetSpotlight(((MainActivity)requireActivity()).getSideMenuState());
      SnackbarUtil.showFormattedSnackbar(getActivity(), IdRes.snackbar_container, StringIds.no_connection_add_channel);
    }
  }

  private void showWarningDetail(String regionId, DashboardData warning) {
    // Builds the detail screen from the warning and the region name passed as regionId by
    // onWarningClicked.
    CapWarningFragment warningFragment = CapWarningFragment.Companion.newInstance(warning, regionId);

    ((MainActivity)requireActivity()).getMainNavigator().openFragmentWithTag(warningFragment, true,
      warningFragment.getClass().getName() + warning.getId());
  }

  private void showCoronaKreisInfo(CoronaKreisInfoModel coronaKreisInfo, String regionId, String kreisId,
                                   Boolean kreisfrei) {
    // The item's kreis name is passed in the kreisId position.
    CoronaKreisInfoFragment infoFragment =
      CoronaKreisInfoFragment.newInstance(coronaKreisInfo, regionId, kreisId, kreisfrei);

    ((MainActivity)requireActivity()).getMainNavigator().openFragment(infoFragment, true);
  }

  /**
   * True means the user pulled to refresh and triggers viewModel.refresh(). False restores the
   * ALLOW restoration policy that onPause switched to PREVENT.
   */
  private void onRefreshStateChanged(Boolean isRefreshing) {
    if (isRefreshing) {
      viewModel.refresh();
    } else if (binding.recyclerView.getAdapter() != null) {
      binding.recyclerView.getAdapter().setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW);
    }
  }

  private void configureViews() {
    // The second argument is false for the body texts and true for the two titles below.
    FontUtil.setFont(binding.presenceButton.text, false);
    FontUtil.setFont(binding.systemMessage.messageText, false);
    FontUtil.setFont(binding.emptyText, false);

    FontUtil.setFont(binding.presenceButton.title, true);
    FontUtil.setFont(binding.systemMessage.titleText, true);

    // Auto-mirroring flips the empty-text background in right-to-left layouts.
    binding.emptyText.getBackground().setAutoMirrored(true);
  }

  /**
   * Lint flags direct requests to ignore battery optimizations; the warning is suppressed because
   * this method sends exactly that request.
   */
  @SuppressLint("BatteryLife")
  private void requestBatteryOptimizationExemption() {
    if (getActivity() != null) {
      Intent intent = new Intent();
      String packageName = getActivity().getPackageName();
      intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
      // The action requires the target app as a "package:" URI built from this app's package name.
      intent.setData(Uri.parse("package:" + packageName));
      try {
        getActivity().startActivity(intent);
      } catch (ActivityNotFoundException exception) {
        // Some devices have no activity for this action, so the failure is logged and nothing else
        // happens.
        Logger.errorWithCause(TAG, "Failed to call ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", exception);
      }
    }
  }

  private void checkBatteryOptimization() {
    if (getActivity() != null) {
      String packageName = getActivity().getPackageName();
      PowerManager pm = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
      // The check is marked before the decision, so it is recorded whether the dialog appears or
      // the chain moves straight on.
      viewModel.markBatteryOptimizationChecked(getContext());
      // The dialog appears only when the PowerManager exists and the app is not yet exempt; a null
      // PowerManager or an existing exemption falls to the else branch and continues onboarding.
      if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {

        DialogInterface.OnClickListener confirm = this::onBatteryDialogConfirmed;

        DialogInterface.OnClickListener declined = this::onBatteryDialogDeclined;

        Dialog batteryOptDialog = UiUtils.createHtmlAlertDialog(
          requireContext(),
          confirm,
          declined,
          getString(StringIds.battery_dialog_title),
          getString(StringIds.battery_dialog_message),
          getString(StringIds.dialog_settings),
          getString(StringIds.dialog_later));
        batteryOptDialog.show();
      } else {
        startOnboardingFlow();
      }
    }
  }

  private void showBottomSheet(int pageIndex) {
    // The sheet gets this fragment's view model directly, so it shares the dashboard state; the
    // page index picks the page it opens on.
    DashboardBottomSheetFragment bottomSheet = DashboardBottomSheetFragment.newInstance(pageIndex);
    bottomSheet.setViewModel(viewModel);
    // Arguments are non-null for instances made by newInstance, so the sheet is shown in that
    // case.
    if (getArguments() != null) {
      bottomSheet.show(requireActivity().getSupportFragmentManager(), "dashboard_bottom_sheet");
    }
  }

  private void updateWarningVisibility() {
    // The empty view is shown when the view model's adapter is null or has zero items; otherwise
    // the list is shown.
    if (viewModel.getAdapter() != null && viewModel.getAdapter().getItemCount() != 0) {
      binding.recyclerView.setVisibility(View.VISIBLE);
      binding.emptyView.setVisibility(View.GONE);
    } else {
      binding.recyclerView.setVisibility(View.GONE);
      binding.emptyView.setVisibility(View.VISIBLE);
    }
  }

  private void requestRestrictionsCheck() {
    if (getActivity() != null) {
      String packageName = getActivity().getPackageName();
      // The restrictions status is queried asynchronously. The package name is captured before the
      // callback, and the listener runs on the main executor, so handleRestrictionsStatus can
      // touch views.
      final ListenableFuture<Integer> futureStatusCode = PackageManagerCompat.getUnusedAppRestrictionsStatus(requireContext());
      futureStatusCode.addListener(() -> handleRestrictionsStatus(futureStatusCode, packageName),
        ContextCompat.getMainExecutor(requireContext()));
    }
  }

  private void showToast(String message) {
    // Every error message from the view model is posted as a snackbar into the activity's snackbar
    // container.
    SnackbarUtil.postSnackbarInView(getActivity(), IdRes.snackbar_container, message);
  }

  /**
   * The order is fixed: the battery check, then the restrictions check, then the tutorial. Only
   * the first pending step runs per call, and the dots preference stays false until the tutorial
   * branch is reached. For example, with both checks already marked, the preference becomes true
   * and showInteractiveTutorial runs.
   */
  private void startOnboardingFlow() {
    TutorialManager.setDotsPreference(false);
    if (viewModel.shouldCheckBatteryOptimization(requireContext())) {
      checkBatteryOptimization();
    } else if (viewModel.shouldCheckAppRestrictions(requireContext())) {
      requestRestrictionsCheck();
    } else {
      TutorialManager.setDotsPreference(true);
      showInteractiveTutorial();
      Logger.verbose(TAG, "interactive Tutorial - AddChannelMapFragment -->: "
        + !TutorialManager.isTalkBackEnabled() + "   "
        + TutorialManager.isDotsPreferenceSet() + "   "
        + !TutorialManager.isTutorialSeen("dashboarddotsinteractivetutorial"));
    }
  }

  private void showSystemMessage(SystemMessage msg) {
    Logger.info(TAG, msg.toString());
    // the observer can be called before fragment is added to activity
    if (isAdded()) {
      // The new-message flag is reset first, then set again below once the stored hash has been
      // compared.
      binding.systemMessage.setNewMessage(false);
      // A message with neither title nor text clears both fields, hides the block and records that
      // no dialog is shown.
      if (msg.getTitle() == null && msg.getMessage() == null) {
        binding.systemMessage.messageText.setText("");
        binding.systemMessage.titleText.setText("");
        viewModel.setDialogShown(false);
        binding.systemMessage.content.setVisibility(View.GONE);
        binding.systemMessage.setShowMessage(false);
      } else {
        viewModel.setDialogShown(true);
        binding.systemMessage.content.setVisibility(View.VISIBLE);
        binding.systemMessage.setShowMessage(true);
        binding.systemMessage.titleText.setText(msg.getTitle());
        // LinkMovementMethod makes links inside the HTML text clickable.
        binding.systemMessage.messageText.setMovementMethod(LinkMovementMethod.getInstance());

        // HTML content takes precedence; the plain message is used only when getMessageHtml() is
        // null, and both go through the same formatting and legacy HTML parsing.
        if (msg.getMessageHtml() != null) {
          // some messages have special html content
          String html = HtmlText.formatForView(requireContext(), msg.getMessageHtml(), binding.systemMessage.messageText);

          binding.systemMessage.messageText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
          String html = HtmlText.formatForView(requireContext(), msg.getMessage(), binding.systemMessage.messageText);

          binding.systemMessage.messageText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }

        binding.betaMessage.background.setBackgroundColor(requireContext().getColor(ColorIds.beta_message_highlight));
        PreferenceStore preferenceStore = PreferenceStore.getInstance(requireActivity());
        String lastSystemMsgHash = preferenceStore.getPreferences().getString("SystemMessage", null);
        String systemMsgHash = "" + msg.hashCode();
        // The message counts as new when nothing is stored or the stored hash differs. A stored
        // "12345" against a message hashing to 67890 marks it new and plays the expanded arrow
        // animation; equal hashes play the collapsed one.
        boolean visibleInfo = (lastSystemMsgHash == null) || !lastSystemMsgHash.equals(systemMsgHash);
        binding.systemMessage.setNewMessage(visibleInfo);
        if (!visibleInfo) {
          binding.systemMessage.arrow.startAnimation(
            AnimationUtils.loadAnimation(requireContext(), AnimIds.arrow_collapsed));
        } else {
          binding.systemMessage.arrow.startAnimation(
            AnimationUtils.loadAnimation(requireContext(), AnimIds.arrow_expanded));
        }
      }
    } else {
      Logger.error(TAG, "Fragment was not added at showSysMsg");
    }
  }

  @SuppressLint("SourceLockedOrientationActivity")
  private void startRelocation(DashboardRegion region) {
    // The connection check comes before the region check, so offline users see the snackbar even
    // when no region is given.
    ToolBarHelper toolBarHelper = ((MainActivity)requireActivity()).getToolBarHelper();

    if (toolBarHelper != null && toolBarHelper.isOnline()) {
      // A null region while online does nothing.
      if (region != null) {
        Logger.verbose(TAG, "Start Relocation");
        AddChannelFragment addChannelFragment = AddChannelFragment.Companion.newInstance(region);
        ((MainActivity)requireActivity()).getMainNavigator().openFragment(addChannelFragment, true);
      }
    } else {
      Logger.verbose(TAG, "Cancel Relocation - no connection");
      SnackbarUtil.showFormattedSnackbar(getActivity(), IdRes.snackbar_container, StringIds.no_connection_relocation);
    }
  }

  private void showInteractiveTutorial() {
    // The list state chooses the tutorial: a non-empty list runs the "dots" tutorial, which also
    // needs the dots preference from startOnboardingFlow, and an empty list or missing view runs
    // the plain dashboard tutorial.
    if (binding != null &&
      binding.recyclerView.getAdapter() != null &&
      binding.recyclerView.getAdapter().getItemCount() > 0) {

      Logger.verbose(TAG, "interactive Tutorial - DashboardFragment -->: "
        + !TutorialManager.isTalkBackEnabled() + "   "
        + TutorialManager.isDotsPreferenceSet() + "   "
        + !TutorialManager.isTutorialSeen("dashboarddotsinteractivetutorial   " + TutorialManager.isEnabled()));

      // A tutorial starts only when TutorialManager is not ready, TalkBack is off, the tutorial
      // has not been seen and tutorials are enabled.
      if (!TutorialManager.isReady() && !TutorialManager.isTalkBackEnabled()
        && TutorialManager.isDotsPreferenceSet()
        && !TutorialManager.isTutorialSeen("dashboarddotsinteractivetutorial")
        && TutorialManager.isEnabled()) {
        ((MainActivity)requireActivity()).setSideMenuState(
          TutorialManager.startTutorialDefault(requireActivity(), "dashboarddotsinteractivetutorial", true));

        if (((MainActivity)requireActivity()).getSideMenuState() != null) {
          // Scrolling to the top ensures the first warning row is on screen before the spotlight
          // starts.
          binding.recyclerView.scrollToPosition(0);
          ((MainActivity)requireActivity()).getSideMenuState().start();
        }
      }
    } else {
      Logger.verbose(TAG, "interactive Tutorial - DashboardFragment -->: "
        + !TutorialManager.isTalkBackEnabled() + "   "
        + !TutorialManager.isTutorialSeen("dashboardinteractivetutorial   " + TutorialManager.isEnabled()));

      // The plain variant skips the dots preference and passes whether the corona feature is
      // enabled to the tutorial builder.
      if (!TutorialManager.isReady() && !TutorialManager.isTalkBackEnabled()
        && !TutorialManager.isTutorialSeen("dashboardinteractivetutorial")
        && TutorialManager.isEnabled()) {
        ((MainActivity)requireActivity()).setSideMenuState(
          TutorialManager.startTutorial(
            requireActivity(),
            "dashboardinteractivetutorial",
            true,
            ((BbkApplication)requireActivity().getApplication()).getConfig().isFeatureEnabled(AndroidFeature.corona)
          )
        );

        if (((MainActivity)requireActivity()).getSideMenuState() != null) {
          ((MainActivity)requireActivity()).getSideMenuState().start();
        }
      }
    }
  }

  private void scheduleStopRefresh() {
    // Posting defers finishing the refresh animation to a later pass of the UI thread's queue;
    // stopRefresh guards against the view being gone by then.
    binding.refreshLayout.post(this::stopRefresh);
  }

  private void onLoadingChanged(Boolean isLoading) {
    // Only the end of loading matters: it updates list versus empty view and then stops the
    // pull-to-refresh indicator.
    if (!isLoading) {
      updateWarningVisibility();
      scheduleStopRefresh();
    }
  }

  private static void onSettingsResult(androidx.activity.result.ActivityResult result) {
    result.getResultCode();
  }

  private void onReloadClicked(@SuppressWarnings("unused") View v) {
    // onResume binds the toolbar's back button to this handler, so that button opens the view
    // model's sort dialog.
    viewModel.showSortDialog(requireContext());
  }

  private static void openMainMenu(MainActivity activity, @SuppressWarnings("unused") View v) {
    // Static and given the activity captured in onResume, so the banner button calls
    // showIntroduction on that activity.
    activity.showIntroduction();
  }

  private boolean onListTouch(@SuppressWarnings("unused") View v,
                              @SuppressWarnings("unused") MotionEvent event) {
    // Touching the list resets any active spotlight; returning false leaves the touch to the
    // RecyclerView, so scrolling still works.
    if (((MainActivity)requireActivity()).getSideMenuState() != null) {
      TutorialManager.resetSpotlight(((MainActivity)requireActivity()).getSideMenuState());
    }
    return false;
  }

  private void onWarningClicked(WarningAdapter.WarningWithRegionName item) {
    // The item's region name is passed on as the regionId of the detail screen.
    showWarningDetail(item.getRegionName(), item.getWarning());
  }

  private void onCoronaInfoClicked(WarningAdapter.CoronaKreisInfoWithRegionName item) {
    showCoronaKreisInfo(item.getCoronaKreisInfoModel(), item.getRegionName(), item.getKreisName(),
                        item.getKreisfrei());
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onCreateView");
    // attachToRoot is false because the fragment manager attaches the returned root itself.
    binding = NewsListBinding.inflate(inflater, container, false);

    // Check if there is an announcement
    if (getArguments() != null && getArguments().containsKey("announce")) {
      announcement = getArguments().getString("announce");
    }

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onDestroy");

    // Subscriptions are cleared only when the fragment itself is destroyed, not when its view is.
    disposables.clear();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onDestroyView");

    // The adapter is owned by the view model and outlives this view, so it is detached before the
    // binding is dropped and stops referring to the destroyed RecyclerView.
    binding.recyclerView.setAdapter(null);
    binding = null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onDetach");
  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onPause");

    if (binding.recyclerView.getAdapter() != null) {
      // PREVENT holds back scroll-state restoration while the fragment is paused;
      // onRefreshStateChanged sets it back to ALLOW when a refresh ends.
      binding.recyclerView.getAdapter().setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
    }

    ToolBarHelper helper = ((MainActivity)requireActivity()).getToolBarHelper();
    if (helper != null) {
      helper.setBackVisible(false);
    }

    // Any tutorial spotlight is reset when the screen is paused.
    TutorialManager.resetSpotlight(((MainActivity)requireActivity()).getSideMenuState());
  }

  @Override
  public void onResume() {
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onResume");
    Logger.info(TAG, "Navigation ---> Dashboard");
    super.onResume();

    // Dashboard data and system messages are reloaded on every resume, not only on first creation.
    viewModel.reloadDashboard();
    viewModel.loadSystemMessages();

    // The banner highlight set by showSystemMessage is reapplied, since onStop resets it to the
    // default color.
    if (viewModel.isDialogShown()) {
      binding.betaMessage.background.setBackgroundColor(requireContext().getColor(ColorIds.beta_message_highlight));
    }

    MainActivity activity = (MainActivity)requireActivity();
    ToolBarHelper helper = activity.getToolBarHelper();
    if (helper != null) {
      helper.setTitleRes(StringIds.dashboard_title);
      // The toolbar's back button is made visible and repurposed to open the sort dialog; onPause
      // hides it again.
      helper.setBackClickListener(this::onReloadClicked);
      helper.setBackVisible(true);
    }

    // The bottom navigation is updated only when the activity's binding exists;
    // updatePresenterState runs in either case.
    if (activity.getBinding() != null) {
      activity.getBinding().bottomNavigation.getMenu().findItem(IdRes.nav_dashboard).setChecked(true);
      activity.highlightDashboardItem();
      activity.setScreen(MainNavigator.StartScreen.DASHBOARD);
    }

    activity.updatePresenterState(true);

    // The listener is rebound on each resume with the current activity.
    binding.betaMessage.button.setOnClickListener((v) -> openMainMenu(activity, v));
    ErrorViewBinder.bindErrorView(binding.betaMessage, requireContext());

    // The onboarding chain runs first, and the tutorial is also attempted directly on each resume;
    // both paths use the same TutorialManager guards.
    startOnboardingFlow();
    showInteractiveTutorial();
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onStart");
  }

  @Override
  public void onStop() {
    super.onStop();
    // Resets the banner background to the default color; onResume restores the highlight when a
    // dialog is marked as shown.
    binding.betaMessage.background.setBackgroundColor(requireContext().getColor(ColorIds.beta_message_default));
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onStop");
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onViewCreated");

    configureViews();
    // The stored announcement is spoken only with touch exploration on, and is then dropped.
    if (AccessibilityUtils.isTouchExplorationOn(requireContext()) && announcement != null) {
      // Announce message only in accessibility mode
      requireView().announceForAccessibility(announcement);
      announcement = null;
    }
    binding.headerContainer.setBackground(
      VectorDrawableCompat.create(getResources(), DrawableIds.header_background, requireContext().getTheme()));

    // recyclerView setup
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    binding.recyclerView.setOnTouchListener(this::onListTouch);
    // The recycler view gets the view model's warning adapter, so the list survives view
    // recreation with the view model.
    binding.recyclerView.setAdapter(viewModel.getWarningAdapter());

    // observe refresh
    binding.refreshLayout.getRefresh().observe(
      getViewLifecycleOwner(),
      this::onRefreshStateChanged
    );

    // observe loading progress
    viewModel.getLoading().observe(
      getViewLifecycleOwner(),
      this::onLoadingChanged
    );

    // shows error messages
    viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showToast);

    // add warning onClickListener
    viewModel.getWarnings().observe(getViewLifecycleOwner(), this::onWarningClicked);

    // add coronaKreisInfo onClickListener
    viewModel.getCoronaKreisInfos().observe(getViewLifecycleOwner(), this::onCoronaInfoClicked);

    // The page index is unboxed with intValue() before a bottom sheet opens at that page.
    viewModel.getPageIndex().observe(getViewLifecycleOwner(), (pageNr) -> showBottomSheet(pageNr.intValue()));
    viewModel.getSelectedRegion().observe(getViewLifecycleOwner(), this::startRelocation);

    // announce when refreshed
    viewModel.getRefreshed().observe(
      getViewLifecycleOwner(),
      this::announceLoadState
    );

    // show system messages
    viewModel.getSystemMessage().observe(getViewLifecycleOwner(), this::showSystemMessage);

    BbkApplication app = (BbkApplication)requireActivity().getApplication();
    // Observed with the view lifecycle owner, so warnings-changed emissions reach
    // handleRefreshRequest only while the view exists.
    app.getAlertManager().getWarningsChanged().observe(
      getViewLifecycleOwner(),
      this::handleRefreshRequest
    );

    // update visibility of recyclerView and empty view
    updateWarningVisibility();

    binding.contentContainer.setOnClickListener(this::onHelpClicked);
    binding.systemMessage.header.setOnClickListener(this::toggleSystemMessage);
  }

  @Override
  public boolean handleBack() {
    // Back is consumed only when this fragment's child fragment manager has entries to pop;
    // otherwise the caller handles it.
    if (getChildFragmentManager().getBackStackEntryCount() > 0) {
      getChildFragmentManager().popBackStack();
      return true;
    }
    return false;
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The tutorial variant is rebuilt to match the list state, in the same split as
    // showInteractiveTutorial, and the previous side-menu state is passed in for the restart.
    if (binding.recyclerView.getAdapter() != null &&
      binding.recyclerView.getAdapter().getItemCount() > 0) {
      ((MainActivity)requireActivity()).setSideMenuState(
        TutorialManager.restartSpotlight(requireActivity(),
          true,
          ((MainActivity)requireActivity()).getSideMenuState(),
          "dashboarddotsinteractivetutorial"
        ));
    } else {
      ((MainActivity)requireActivity()).setSideMenuState(
        TutorialManager.restartTutorial(
          requireActivity(),
          true,
          ((MainActivity)requireActivity()).getSideMenuState(),
          "dashboardinteractivetutorial",
          ((BbkApplication)requireActivity().getApplication()).getConfig().isFeatureEnabled(AndroidFeature.corona)
        ));
    }

    // The reached tutorial step is restored only when a restart produced a side-menu state.
    if (((MainActivity)requireActivity()).getSideMenuState() != null) {
      TutorialManager.restoreStep(((MainActivity)requireActivity()).getSideMenuState());
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The locale is applied as soon as the context is available, before any views are inflated.
    LocalisationUtil.applyLocale(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.verbose(TAG, "Lifecycle | DashboardFragment | onCreate");

    // prepare view model
    viewModel = new ViewModelProvider(this,
      new DashboardViewModelFactory(
        (BbkApplication)requireActivity().getApplication(),
        getResources())).get(DashboardViewModel.class);
    setHasOptionsMenu(true);

    // Registered in onCreate so the launcher exists before the fragment starts; the static
    // callback only reads the result code.
    settingsLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), DashboardFragment::onSettingsResult);
  }
}
