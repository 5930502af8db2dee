/*
 * Runs the app's single main screen: a bottom navigation bar, a side drawer and a toolbar around
 * one content area whose screens a MainNavigator swaps, while it also drives in-app updates, the
 * review prompt, language setup and deep links. onCreate sets things up in a fixed order: the
 * locale, security provider install, theme and night mode, the layout binding, the view model, the
 * toolbar helper, the navigator, the language, the intent handler, the update checks, the launch
 * intent and finally the navigation listeners. The static view model holds the current screen and
 * language, and the navigator reports back through the select*Tab, setHasDrawer and
 * onBackStackRoot methods to keep menu icons and the back button in step. Update handling is split
 * across onCreate, onResume, onStateUpdate and onActivityResult. Each of them picks immediate or
 * flexible mode by comparing VERSION_CODE with a remote value. onStop deletes leftover temp files
 * and flushes the tracker.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import app.review.ReviewInfo;
import app.review.ReviewManager;
import app.review.ReviewManagerFactory;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.ui.InteractiveTutorialView;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.deeplink.DeepLinkHandler;
import de.selvavel.bbk.mobile.app.deeplink.DeepLinkViewFactory;
import de.selvavel.bbk.mobile.app.migration.MigrationHandler;
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;

import app.main.ColorIds;
import app.main.DrawableIds;
import app.main.PreferenceStore;
import app.main.StringIds;
import app.main.ThemeIds;

import tracking.Tracker;
import app.dashboard.RemoteParameter;
import app.ui.binding.MainActivityBinding;
import app.flags2.GlobalFlag;
import app.ui.AccessibilityUtils;
import app.ui.HtmlText;
import app.ui.TutorialManager;
import intents.IntentHandler;
import app.language2.LanguageViewModel;
import app.logging.Logger;
import navigation.Navigator;
import app.util.PlayServicesChecker;
import app.push.ResIdsB;
import com.takusemba.spotlight.Spotlight;
import app.resource.ids.ViewIds;

import java.io.File;

/**
 * Main activity that hosts the navigation drawer, the bottom navigation and
 * the content.<br>
 * It holds a {@link ToolBarHelper} for the toolbar and a
 * {@link MainNavigator} that handles navigation between the screens.
 */
public class MainActivity extends AppCompatActivity implements NavigationDrawerFragment.OnMenuSelectListener, InstallStateUpdatedListener, ProviderInstaller.ProviderInstallListener {

    /**
     * Log tag for every Logger call in this class.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so it is reassigned by each onCreate and read through getViewModel by code that has
     * no activity reference. It stays null until the first onCreate has run.
     */
    private static AppViewModel viewModel;
    /**
     * Holds the config-update subscription from setupNavigation and is passed to IntentHandler.
     * All of it is disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Data binding instance of the main layout that is used to access the views
     * and interact with the view.
     */
    public MainActivityBinding binding;

    /**
     * Toolbar helper instance that is used to interact with the toolbar (e.g. to
     * set the toolbar title).
     */
    private ToolBarHelper toolBarHelper;

    /**
     * Intent handler that is responsible for handling warning notification
     * intents.
     */
    private IntentHandler intentHandler;

    /**
     * Main view presenter instance that handles the navigation.
     */
    private MainNavigator navigator;
    /**
     * Created in onCreate and used by every update path. Its listener registration pairs with the
     * unregister calls in onStateUpdate and onDestroy.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Activity-level preferences that hold the FirstStart, Language and Systemlanguage keys read
     * by initLanguage and isSystemLanguageEnabled. They are separate from PreferenceStore, which
     * holds the rating, dark mode and Firebase keys.
     */
    private SharedPreferences preferences;
    /**
     * Looked up in setSupportActionBar and stays null when no fragment sits at the
     * navigation_drawer id, so every use checks for null.
     */
    private NavigationDrawerFragment drawerFragment;
    /**
     * Set from outside through setSideMenuState. onMenuButtonClick resets it before opening the
     * drawer. It is passed to TutorialManager in onCreate while it may still be null.
     */
    private Spotlight sideMenuState;

    /**
     * Wired to the bottom bar in setupNavigation. Checking a menu item from code does not reach
     * this listener, so only user taps arrive here.
     */
    private final NavigationBarView.OnItemSelectedListener navigationListener = new NavigationBarView.OnItemSelectedListener() {
        /**
         * Opens the selected screen unless it is already shown and closes the drawer.
         */
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            if (item.getItemId() == IdRes.nav_dashboard) {
                // Skipping the screen that is already current keeps a repeated tap from pushing
                // the same screen again.
                if (!viewModel.getCurrentScreen().equals(MainNavigator.StartScreen.DASHBOARD))
                    navigator.showDashboard();
            } else if (item.getItemId() == IdRes.nav_map) {
                if (!viewModel.getCurrentScreen().equals(MainNavigator.StartScreen.MAP))
                    navigator.showMap();
            } else if (item.getItemId() == IdRes.nav_emergency) {
                if (!viewModel.getCurrentScreen().equals(MainNavigator.StartScreen.EMERGENCY))
                    navigator.showSydaTia();
            } else if (item.getItemId() == IdRes.nav_corona) {
                if (!viewModel.getCurrentScreen().equals(MainNavigator.StartScreen.CORONA))
                    navigator.showCorona();
            }

            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            }

            // Returning true for every item, including unknown ids, lets the bar mark the tapped
            // item as selected.
            return true;
        }
    };

    /**
     * Two colours shared by both transitions. Layer 0 is the background colour and layer 1 the
     * scrim colour, so starting a transition fades toward the scrim and reversing it fades back.
     */
    ColorDrawable[] backgroundColors;
    /**
     * Set as the content frame's foreground in landscape and faded over 750 ms together with
     * backTransition.
     */
    TransitionDrawable frontTransition;
    /**
     * Side frame background, faded in step with frontTransition.
     */
    TransitionDrawable backTransition;

    public static AppViewModel getViewModel() {
        // Returns null if no MainActivity has completed onCreate yet.
        return viewModel;
    }

    public Spotlight getSideMenuState() {
        return sideMenuState;
    }

    public boolean isSystemLanguageEnabled() {
        // Defaults to true when the key is missing. initLanguage reads the same key with a default
        // of false.
        return preferences.getBoolean("Systemlanguage", true);
    }

    public ToolBarHelper getToolBarHelper() {

        // Only logs a warning; a null helper is still returned, so callers that run before
        // onCreate must handle null themselves.
        if(toolBarHelper == null)
            Logger.warn(TAG, "??? onResume() toolbarHelper is null");

        return toolBarHelper;
    }

    /**
     * One request code is used for immediate and flexible update flows alike. onActivityResult
     * matches on it to re-offer an immediate update.
     */
    private static final int REQUEST_IMMEDIATE_UPDATE = 13513;

    // version code of this build, compared against the remote config values
    private static final int VERSION_CODE = 4549;

    private static void logReviewFlowFinished(Task task2) {
        // Completion callback for the review flow; it only logs, because the review API gives no
        // result either way.
        Logger.verbose(TAG, "Evaluation dialogue - askRatings Method called - The flow has finished and the Dialog is shown we continue our app flow.");
    }

    /**
     * Second stage of requestReview: once the ReviewInfo request completes, the flow is launched
     * only on success. A failure is logged and ignored so the app carries on.
     */
    private void handleReviewTask(ReviewManager manager, Task task1) {
        if (task1.isSuccessful()) {
            Logger.verbose(TAG, "Evaluation dialogue - askRatings Method called - Task is successful - We can get the ReviewInfo Object");
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = (ReviewInfo) task1.getResult();
            Task flow = manager.launchReviewFlow(this, reviewInfo);
            // The returned task finishes whether or not a dialog was actually shown to the user.
            flow.addOnCompleteListener(task2 -> logReviewFlowFinished(task2));

        }
        // There was some problem, continue regardless of the result.
        else {
            Logger.verbose(TAG, "Evaluation dialogue - askRatings Method called - There was some problem, continue regardless of the result.");
        }
    }

    /**
     * Counts one use and asks for a review once the count passes the remote minimum score times
     * how often a review was already requested. Example: min score 5 with RatingDialogShownCounter
     * unset (default 1) prompts at count 6. After that the shown counter is 2, so the next prompt
     * needs count 11. Nothing happens when the remote feature flag is off.
     */
    public void increaseRatingCounter(boolean allowDialogBox) {
        Logger.verbose(TAG, "Evaluation dialogue - increaseRatingCounter Method called - Show dialog allowed: " + allowDialogBox);
        if (BbkApplication.getInstance2().getConfig().isFeatureEnabled(AndroidFeature.android_rating_dialogue_enabled)) {
            Logger.verbose(TAG, "Evaluation dialogue - increaseRatingCounter Method - Rating dialog enabled " + BbkApplication.getInstance2().getConfig().isFeatureEnabled(AndroidFeature.android_rating_dialogue_enabled));
            // Read-increment-write on the shared PreferenceStore; apply() writes to disk
            // asynchronously.
            PreferenceStore.getInstance(this).getPreferences().edit().putInt("RatingCounter", PreferenceStore.getInstance(this).getPreferences().getInt("RatingCounter", 0) + 1).apply();
            Logger.verbose(TAG, "Evaluation dialogue - increaseRatingCounter Method called - Rating counter increased: " + PreferenceStore.getInstance(this).getPreferences().getInt("RatingCounter", 0));
            // Repeats the condition below for logging only, so it must change whenever that
            // condition changes.
            Logger.verbose(TAG, "Evaluation dialogue - increaseRatingCounter Method called - " +
                    "call askRatings Method? --> Counter big enough?: " + (PreferenceStore.getInstance(this).getPreferences().getInt("RatingCounter", 0) >
                    BbkApplication.getInstance2().getValueReader().getRemoteValue(RemoteParameter.rating_dialogue_min_score) * PreferenceStore.getInstance(this).getPreferences().getInt("RatingDialogShownCounter", 1)) +
                    " Dialog not yet shown in session?: " + !GlobalFlag.isEnabled() + "   Dialog allowed by Remote Config?: "
                    + allowDialogBox);
            // GlobalFlag is set by requestReview, so at most one request per process is made.
            // allowDialogBox false still counts the use but never prompts; onCreate calls it that
            // way.
            if (PreferenceStore.getInstance(this).getPreferences().getInt("RatingCounter", 0) >
                    BbkApplication.getInstance2().getValueReader().getRemoteValue(RemoteParameter.rating_dialogue_min_score) *
                            PreferenceStore.getInstance(this).getPreferences().getInt("RatingDialogShownCounter", 1) &&
                    !GlobalFlag.isEnabled() && allowDialogBox) {
                Logger.verbose(TAG, "Evaluation dialogue - increaseRatingCounter Method called - Call askRatings Method");
                requestReview();
            } else {
                Logger.verbose(TAG, "Evaluation dialogue - increaseRatingCounter Method called - askRatings was not called");
            }
        }
    }

    /**
     * Bumps the shown counter and sets GlobalFlag right away, before the asynchronous request
     * completes, so the threshold rises even if no dialog ends up showing.
     */
    void requestReview() {
        Logger.verbose(TAG, "Evaluation dialogue - askRatings Method called");
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(task1 -> handleReviewTask(manager, task1));
        // Reads with default 1, so the first request stores 2; that matches the multiplier of 1
        // used before any request.
        PreferenceStore.getInstance(this).getPreferences().edit()
                .putInt("RatingDialogShownCounter", PreferenceStore.getInstance(this).getPreferences().getInt("RatingDialogShownCounter", 1) + 1).apply();
        GlobalFlag.setEnabled(true);
    }

    /**
     * Restart path used from onActivityResult when an immediate update was left unfinished.
     */
    private void startImmediateUpdate(@NonNull final AppUpdateInfo aui) {
        try {
            appUpdateManager.startUpdateFlowForResult(aui, AppUpdateType.IMMEDIATE, this, REQUEST_IMMEDIATE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Listener for flexible-update progress, registered in onCreate. A finished download is
     * installed at once, and once installation is done the listener removes itself.
     */
    @Override
    public void onStateUpdate(InstallState installState) {
        // The null check covers callbacks arriving before onCreate assigns the manager.
        if (appUpdateManager != null) {
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate();
            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                appUpdateManager.unregisterListener(this);
            }
        }
    }

    /**
     * Re-initialises the alert manager held by the application; the activity and its screens are
     * left as they are.
     */
    public void resetApp() {
        BbkApplication app = (BbkApplication) getApplication();
        app.initAlertManager();
    }

    /**
     * Button callback for the migration error dialog. It ends the whole process, with exit status
     * 0.
     */
    private static void exitApp(DialogInterface dialog, int id) {
        System.exit(0);
    }

    /**
     * Observer of the application's error relay. The blocking dialog appears only while migration
     * is still incomplete; errors after a finished migration are only logged.
     */
    private void showMigrationError(Throwable error) {
        Logger.error(TAG, "Migration Error: " + error.getMessage());

        if(!MigrationHandler.isMigrationComplete(getApplicationContext())) {
            // The hardware-keyboard check picks a dialog theme, in the same way onCreate picks the
            // activity theme.
            AlertDialog.Builder dialogBuilder = AccessibilityUtils.hasHardwareKeyboard(this) ?
                    new AlertDialog.Builder(this, ThemeIds.dialog_keyboard) :
                    new AlertDialog.Builder(this, ThemeIds.dialog_default);
            // Not cancelable, and its single button exits, so the user cannot go on with a
            // half-migrated app.
            dialogBuilder.setTitle(StringIds.migration_error_title)
                    .setMessage(StringRes.migration_error_message).setCancelable(false)
                    .setPositiveButton(ResIdsB.appNameRes, MainActivity::exitApp)
                    .create().show();
        }
    }

    /**
     * First update check, run from onCreate. Immediate mode needs both the remote flag and Play
     * allowing IMMEDIATE; flexible mode needs the flag off and FLEXIBLE allowed. Any other mix
     * starts no flow.
     */
    private void handleUpdateState(AppUpdateInfo aui) {
        if (aui.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

            Logger.info(TAG, "Update Available: " + aui.availableVersionCode());

            // Example: with VERSION_CODE 4549, a remote app_update of 4550 gives immediate mode
            // and a value of 4549 or lower gives flexible mode.
            boolean immediateUpdateEnabled = VERSION_CODE < ((BbkApplication) getApplication()).getValueReader().getRemoteValue(RemoteParameter.app_update);
            Logger.info(TAG, "ImmediateUpdateEnabled: " + immediateUpdateEnabled);

            if (immediateUpdateEnabled && aui.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) { // immediate
                try {
                    appUpdateManager.startUpdateFlowForResult(aui, AppUpdateType.IMMEDIATE, this, REQUEST_IMMEDIATE_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    Logger.exception(TAG, e);
                }
            } else if (!immediateUpdateEnabled && aui.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) { // flexible
                try {
                    appUpdateManager.startUpdateFlowForResult(aui, AppUpdateType.FLEXIBLE, this, REQUEST_IMMEDIATE_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    Logger.exception(TAG, e);
                }
            }
        }
    }

    /**
     * Puts all four bottom icons back to their unselected drawables; each highlight method calls
     * this first, so only one icon appears selected.
     */
    public void resetMenuIcons() {
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_dashboard).setIcon(DrawableIds.ic_dashboard);
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_map).setIcon(DrawableIds.ic_map);
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_corona).setIcon(DrawableIds.ic_corona);
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_emergency).setIcon(DrawableIds.ic_emergency);
    }

    /**
     * Fades both overlay transitions back toward the background colour over 750 ms, the same
     * duration updateLayoutForOrientation uses.
     */
    public void hideOverlay() {
        frontTransition.reverseTransition(750);
        backTransition.reverseTransition(750);
    }

    /**
     * Forwards overlay visibility to the navigator. Before onCreate creates the navigator the call
     * is ignored.
     */
    public void updatePresenterState(boolean status) {
        if (navigator != null) {
            navigator.setOverlayVisible(status);
        }
    }

    public void highlightCoronaItem() {
        resetMenuIcons();
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_corona).setIcon(DrawableIds.ic_corona_selected);
    }

    @Override
    public void onProviderInstalled() {
        Logger.info(TAG, "Provider update successfully installed");
    }

    /**
     * Handler for the toolbar back button. It goes through navigator.refresh, the same path as
     * onBackPressed.
     */
    private void onPrimaryButtonClick(View v) {
        // handle on back clicked
        navigator.refresh();
    }

    /**
     * Lays out the frames with manualChange true before toggling, so in landscape the scrim fade
     * runs in step with the drawer opening or closing.
     */
    private void onMenuButtonClick(View v) {
        updateLayoutForOrientation(true);
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // The spotlight is reset each time the drawer opens, before the drawer becomes
            // visible.
            TutorialManager.resetSpotlight(sideMenuState);
            if (drawerFragment != null) {
                // Refreshes the drawer's layout direction before it opens, so a language change
                // made since the last opening is applied.
                drawerFragment.updateLayoutDirection();
            }
            // The drawer is locked closed in setSupportActionBar. The lock stops user swipes, so
            // this button is how the drawer is opened.
            binding.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Dismiss callback of the Play services error dialog from onProviderInstallFailed; it only
     * logs.
     */
    private void onUpdateDialogDismissed(DialogInterface dialogInterface) {
        logSecurityProviderMissing();
    }

    /**
     * Called from onResume with the mode already chosen. In flexible mode a download that finished
     * in the background gets installed. In immediate mode an update that was already running is
     * reopened, so the user cannot leave it unfinished.
     */
    private void handleUpdateResume(boolean immediateUpdateAllowed, AppUpdateInfo aui) {
        if (!immediateUpdateAllowed && aui.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate();
        } else if (immediateUpdateAllowed && aui.updateAvailability() ==
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // If an in-app update is already running, resume the update.
            try {
                appUpdateManager.startUpdateFlowForResult(aui, AppUpdateType.IMMEDIATE, this, REQUEST_IMMEDIATE_UPDATE);
            } catch (IntentSender.SendIntentException e) {
                Logger.exception(TAG, e);
            }
        }
    }

    /**
     * Runs for each config update from setupNavigation. Position 2 has to stay the corona item, as
     * refreshNavigationTitles also assumes.
     */
    private void updateCoronaMenuVisibility() throws Exception {
        binding.bottomNavigation.getMenu().getItem(2).setVisible(((BbkApplication) getApplication()).getConfig().isFeatureEnabled(AndroidFeature.corona));
    }

    public void highlightDashboardItem() {
        resetMenuIcons();
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_dashboard).setIcon(DrawableIds.ic_dashboard_selected);
    }

    /**
     * Unlike the tab methods below, it does not call setHasDrawer, so the back button state stays
     * as it was.
     */
    public void selectEmergencyMenu() {
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_emergency).setChecked(true);
        highlightEmergencyItem();
        setScreen(MainNavigator.StartScreen.EMERGENCY);
        updatePresenterState(true);
    }

    /**
     * The tab counterparts of selectEmergencyMenu, called by the navigator when it opens a tab
     * screen: the item is checked (which does not fire the navigation listener), its icon
     * highlighted and the screen recorded.
     */
    public void selectDashboardTab() {
        // These select methods give the visual state only; opening the screen is left to the
        // navigator.
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_dashboard).setChecked(true);
        highlightDashboardItem();
        setScreen(MainNavigator.StartScreen.DASHBOARD);
        // Tab screens always show the drawer button rather than back.
        setHasDrawer(true);
        updatePresenterState(true);
    }

    public void selectMapTab() {
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_map).setChecked(true);
        highlightMapItem();
        setScreen(MainNavigator.StartScreen.MAP);
        setHasDrawer(true);
        updatePresenterState(true);
    }

    public void selectCoronaTab() {
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_corona).setChecked(true);
        highlightCoronaItem();
        setScreen(MainNavigator.StartScreen.CORONA);
        setHasDrawer(true);
        updatePresenterState(true);
    }

    /**
     * Screens opened from the side menu pass false: the toolbar then shows its back button
     * instead of leaving the way back to the drawer.
     */
    public void setHasDrawer(boolean hasDrawer) {
        // Before onCreate creates the helper, only the posted step below runs.
        if (toolBarHelper != null) {
            toolBarHelper.setBackVisible(!hasDrawer);
        }
        // The navigator calls this before its transaction runs, and the dashboard it replaces hides
        // the button on pause and leaves its sort click on it: both are set once that has run.
        if (!hasDrawer) {
            // The post delays showBackButton until the current main-thread work, including the
            // navigator's commit, has finished.
            new Handler(Looper.getMainLooper()).post(this::showBackButton);
        }
    }

    /**
     * Runs after a post, so toolBarHelper is assumed set by then; it is not checked for null here.
     */
    private void showBackButton() {
        getSupportFragmentManager().executePendingTransactions();
        toolBarHelper.setBackVisible(true);
        toolBarHelper.setBackClickListener(this::onPrimaryButtonClick);
    }

    /**
     * Back reached the root of the back stack: the root screen has the drawer again.
     */
    public void onBackStackRoot() {
        // Called by the navigator once back navigation empties the back stack.
        setHasDrawer(true);
    }

    /**
     * Lays the panels out again for landscape, as after a configuration change.
     */
    public void applyLandscapeLayout() {
        // Passes manualChange false, so the fade follows the drawer's real state rather than an
        // upcoming toggle.
        updateLayoutForOrientation(false);
    }

    private void logSecurityProviderMissing() {
        Logger.info(TAG, "Security Provider is not updated");
    }

    public void highlightEmergencyItem() {
        resetMenuIcons();
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_emergency).setIcon(DrawableIds.ic_emergency_selected);
    }

    public void saveDeviceLanguage() {
        // Stores the device's language code in the view model, not the chosen app language.
        viewModel.setLanguage(LocalisationUtil.getDeviceLanguageCode());
    }

    public void setScreen(@NonNull final MainNavigator.StartScreen screen) {
        // The only setter of the current screen. The navigation listener and
        // updateLayoutForOrientation read it back, the latter to tell MAP apart.
        viewModel.setCurrentScreen(screen);
    }

    public void highlightMapItem() {
        resetMenuIcons();
        binding.bottomNavigation.getMenu().findItem(IdRes.nav_map).setIcon(DrawableIds.ic_map_selected);
    }

    public void updateFooterText() {
        TextView footer = findViewById(IdRes.footer_text);
        // Legacy HTML mode lets the footer string carry markup such as links.
        footer.setText(Html.fromHtml(getString(StringIds.footer_text), Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Needs toolBarHelper created beforehand, because attachToolbar is called with no null check;
     * onCreate therefore builds the helper first.
     */
    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        toolBarHelper.attachToolbar(toolbar);

        if (toolbar != null) {
            if (AccessibilityUtils.hasHardwareKeyboard(this)) {
                // The keyboard or default toolbar theme is applied to the toolbar's own context.
                toolbar.getContext().setTheme(ThemeIds.toolbar_keyboard);
            } else {
                toolbar.getContext().setTheme(ThemeIds.toolbar_default);
            }
        }

        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(IdRes.navigation_drawer);
        if (drawerFragment != null) {
            // The drawer is connected to the toolbar only if the fragment exists; the lock below
            // applies either way.
            drawerFragment.setupDrawer(binding.drawerLayout, toolbar, this);
        }

        // Stops edge swipes from opening the drawer; onMenuButtonClick opens it in code.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setSideMenuState(@NonNull Spotlight sideMenuState) {
        this.sideMenuState = sideMenuState;
    }

    /**
     * Reapplies the language saved by the language screen, resolved to a Language value. It runs
     * on each resume and configuration change, so the UI follows language changes made elsewhere.
     */
    private void applyLocale() {
        LanguageViewModel.Companion companion = LanguageViewModel.Companion;
        String language = companion.getSavedLanguage(companion.getPreferences(this));
        LocalisationUtil.setLanguage(this, LocalisationUtil.resolveLanguage(language));
        LocalisationUtil.applyCurrentLanguage(this);
    }

    /**
     * Re-reads each visible string after a language switch; already-inflated views keep their old
     * text otherwise.
     */
    public void refreshNavigationTitles() {
        updateFooterText();

        FontUtil.applyFontToViews(binding.bottomNavigation);

        // Menu items are addressed by position: 0 dashboard, 1 map, 2 corona, 3 emergency.
        // Reordering the menu resource would mislabel them.
        binding.bottomNavigation.getMenu().getItem(0).setTitle(StringIds.menu_dashboard);
        binding.bottomNavigation.getMenu().getItem(1).setTitle(StringIds.menu_map);
        binding.bottomNavigation.getMenu().getItem(2).setTitle(StringIds.menu_corona);
        binding.bottomNavigation.getMenu().getItem(3).setTitle(StringIds.menu_emergency);

        // Flips the content area to right-to-left or left-to-right to match the new language.
        applyLayoutDirection(LocalisationUtil.getCurrentLanguage());
        // The title view may be absent from the current layout, hence the lookup before setting
        // the text.
        if (findViewById(IdRes.app_bar_title) != null) {
            ((TextView) findViewById(IdRes.app_bar_title)).setText(StringRes.app_title);
        }
    }

    public void showIntroduction() {
        viewModel.showIntroduction(this);
    }

    public MainNavigator.StartScreen getCurrentScreen() {
        return viewModel.getCurrentScreen();
    }

    /**
     * Delivers results to the view model first, then handles three request codes of its own: the
     * update request code, 42422 and 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        viewModel.dispatchActivityResult(requestCode, resultCode, data);

        // Same comparison as in handleUpdateState, computed again from the current remote value.
        boolean immediateUpdateEnabled = VERSION_CODE < ((BbkApplication) getApplication()).getValueReader().getRemoteValue(RemoteParameter.app_update);

        // In immediate mode, a cancelled or failed update flow is reopened by fetching fresh
        // update info, so the user keeps landing in the update flow until it succeeds.
        if (immediateUpdateEnabled && requestCode == REQUEST_IMMEDIATE_UPDATE &&
                resultCode != RESULT_OK) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(aui -> startImmediateUpdate(aui));
        }

        // reapply the current language and refresh the titles
        if (requestCode == 42422 && resultCode == RESULT_OK) {
            LocalisationUtil.applyCurrentLanguage(this);
            refreshNavigationTitles();
        }
        // Request code 1 is the one passed to showErrorDialogFragment in onProviderInstallFailed.
        if (requestCode == 1) {
            // retry the provider installation in onPostResume
            pendingResumeCheck = true;
        }
    }

    /**
     * Every back press goes to the navigator rather than finishing the activity;
     * closeDrawerAndBack is the path that reaches the default behaviour.
     */
    @Override
    public void onBackPressed() {
        navigator.refresh();
    }

    /**
     * Handles rotation in place. It resets the tutorial counter and the navigator's back counter,
     * lays the panels out again for the new orientation and reapplies the saved locale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        InteractiveTutorialView.setNumber(1);

        navigator.resetBackCount();

        updateLayoutForOrientation(false);
        applyLocale();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before any layout is inflated, so the first inflation already uses
        // the chosen language.
        LocalisationUtil.applyLocale(this);

        // Asynchronous; the result arrives at onProviderInstalled or onProviderInstallFailed.
        ProviderInstaller.installIfNeededAsync(this, this);

        // Backs the language keys read by initLanguage, which needs this field set first.
        preferences = getSharedPreferences("test", Context.MODE_PRIVATE);

        // Keeps the previous flag so that a change of the remote minimum version across launches
        // can be detected.
        boolean lastDownloadState = PreferenceStore.getInstance(this).getPreferences().getBoolean("Firebase_Activated", false);
        // True when the remote firebase_min_version_code is at most this build's VERSION_CODE.
        PreferenceStore.getInstance(this).getPreferences().edit().putBoolean("Firebase_Activated", BbkApplication.getInstance2().getValueReader().getRemoteValue(RemoteParameter.firebase_min_version_code) <= VERSION_CODE).apply();
        // The repository is refreshed only when the flag flipped since last launch, in either
        // direction.
        if (lastDownloadState != PreferenceStore.getInstance(this).getPreferences().getBoolean("Firebase_Activated", false)) {
            ((BbkApplication)getApplication()).getRepository().refresh();
        }

        // Set the theme based on the accessibility mode
        if (AccessibilityUtils.hasHardwareKeyboard(this)) {
            // The theme must be set before setContentView below to affect inflated views.
            setTheme(ThemeIds.app_keyboard);
        } else {
            setTheme(ThemeIds.app_default);
        }

        //get window width
        final Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Shares the display width in pixels with HtmlText, measured once per onCreate and again
        // after each recreation.
        HtmlText.setWindowWidth(size.x);
        final int mode;
        final SharedPreferences sharedPreferences = PreferenceStore.getInstance(this).getPreferences();
        // A missing dark mode setting means follow the system on Android 10 and up, and light mode
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = sharedPreferences.getInt("darkmode", 0);
        } else {
            mode = sharedPreferences.getInt("darkmode", 1);
        }
        // 0 follows the system, 1 is light and 2 is dark. Any other stored value leaves the night
        // mode as it was.
        switch (mode) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        // Must exist before any call to updateLayoutForOrientation or hideOverlay, which use the
        // transitions without a null check.
        backgroundColors = new ColorDrawable[]{
                new ColorDrawable(getColor(ColorIds.background)),
                new ColorDrawable(getColor(ColorIds.scrim))
        };
        frontTransition = new TransitionDrawable(backgroundColors);
        backTransition = new TransitionDrawable(backgroundColors);

        // ---bindings---
        binding = DataBindingUtil.setContentView(this, LayoutRes.activity_main);

        // ---bind and initialize cache-data
        final Tracker tracker = ((BbkApplication) getApplication()).getCache();
        // set font
        FontUtil.applyFontToViews(binding.bottomNavigation);

        // Scoped to this activity, so it survives rotation. The static field then points to the
        // view model of the newest activity.
        viewModel = new ViewModelProvider(this).get(AppViewModel.class);

        toolBarHelper = new ToolBarHelper(this);
        // The toolbar is set here, and setSupportActionBar also hooks up the drawer.
        setSupportActionBar(findViewById(ViewIds.toolbar));
        // Restores toolbar state written by onSaveInstanceState; it runs after the toolbar is
        // attached.
        toolBarHelper.restoreState(savedInstanceState);

        // Needs the toolbar helper and tracker; the intent handler below is given this navigator.
        navigator = new MainNavigator(toolBarHelper, tracker, this);

        // After recreation the fragment manager restores the last screen, so the dashboard is
        // opened only on a fresh start.
        if (savedInstanceState == null) { // fresh start
            navigator.showDashboard();
        }

        initLanguage();

        // Onboarding is skipped when launched with a data URI; onResume starts it later if the
        // deep link handler still has one pending.
        if (getIntent().getData() == null) {
            viewModel.startOnboarding(this);
        }

        ActivityManager.TaskDescription taskDescription =
                new ActivityManager.TaskDescription(null, null, Color.rgb(11, 58, 106));
        // Sets the colour of this task's entry in the recent apps list.
        setTaskDescription(taskDescription);

        // inject dependencies
        initDependencies();
        ((BbkApplication)getApplication()).getErrorRelay().observe(this, this::showMigrationError);

        // Initialize properties
        intentHandler = new IntentHandler(tracker, navigator, this, disposables);
        ((BbkApplication)getApplication()).registerVersionCodeIfNeeded();

        // A listener is registered here, and an update check starts whose result arrives later in
        // handleUpdateState.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(aui -> handleUpdateState(aui));
        appUpdateManager.registerListener(this);

        // Get warning data from intent extras, when app was started by notification tap.
        Intent intent = getIntent();
        // onNewIntent is called by hand for the launch intent, so notification extras and deep
        // links are handled on a cold start as well. The intent handler must already exist at this
        // point.
        if (intent != null) {
            onNewIntent(intent);
        }

        // Runs after the intent is handled, and hides the bottom bar until a screen shows it.
        setupNavigation();

        updateFooterText();

        // The back button and onBackPressed share one handler, so both go through
        // navigator.refresh.
        binding.toolbar.backButton.setOnClickListener((View v) -> onPrimaryButtonClick(v));
        binding.toolbar.menuButton.setOnClickListener((View v) -> onMenuButtonClick(v));

        TutorialManager.initPreferences(this);
        // sideMenuState may still be null here unless set earlier from outside.
        TutorialManager.registerAccessibilityListener(this, sideMenuState);

        // Startup diagnostics only: these lines log tutorial and rating state without changing it.
        Logger.verbose(TAG, "interactive Tutorial - App start --> firstStartDialogsShown: "
                + TutorialManager.isEnabled());
        Logger.verbose(TAG, "interactive Tutorial - App start --> key_Tutorial_AddChannel: "
                + TutorialManager.isTutorialSeen("addchannelinteractivetutorial"));
        Logger.verbose(TAG, "interactive Tutorial - App start --> key_Tutorial_AddChannelPreSelect: "
                + TutorialManager.isTutorialSeen("addchannelpreselectinteractivetutorial"));
        Logger.verbose(TAG, "interactive Tutorial - App start --> key_Tutorial_Dashboard: "
                + TutorialManager.isTutorialSeen("dashboardinteractivetutorial"));
        Logger.verbose(TAG, "interactive Tutorial - App start --> key_Tutorial_Dots: "
                + TutorialManager.isTutorialSeen("dashboarddotsinteractivetutorial"));
        Logger.verbose(TAG, "interactive Tutorial - App start --> key_Tutorial_Map: "
                + TutorialManager.isTutorialSeen("mapinteractivetutorial"));
        Logger.verbose(TAG, "interactive Tutorial - App start --> key_Tutorial_Settings_Ralsavio: "
                + TutorialManager.isTutorialSeen("mowassettingsinteractivetutorial"));
        Logger.verbose(TAG, "interactive Tutorial - App start --> key_Tutorial_Settings_Dwd: "
                + TutorialManager.isTutorialSeen("dwdsettingsinteractivetutorial"));
        Logger.verbose(TAG, "interactive Tutorial - App start --> key_Tutorial_Settings_Police: "
                + TutorialManager.isTutorialSeen("policesettingsinteractivetutorial"));

        Logger.verbose(TAG, "Evaluation dialogue - App start --> RATING_COUNTER: "
                + PreferenceStore.getInstance(this).getPreferences().getInt("RatingCounter", 0));
        // Logged with default 0, while the rating logic reads the same key with default 1.
        Logger.verbose(TAG, "Evaluation dialogue - App start --> RATING_DIALOG_SHOWN_COUNTER: "
                + PreferenceStore.getInstance(this).getPreferences().getInt("RatingDialogShownCounter", 0));
        Logger.verbose(TAG, "Evaluation dialogue - App start --> Remote Config rating_dialogue_min_score: "
                + BbkApplication.getInstance2().getValueReader().getRemoteValue(RemoteParameter.rating_dialogue_min_score));
        Logger.verbose(TAG, "Evaluation dialogue - App start --> Remote Config rating_dialogue_enabled: "
                + BbkApplication.getInstance2().getConfig().isFeatureEnabled(AndroidFeature.android_rating_dialogue_enabled));

        Logger.verbose(TAG, "Evaluation dialogue - call increaseRatingCounter Method from MainActivity");
        // Counts this launch without allowing the review dialog.
        increaseRatingCounter(false);
    }

    private void setupNavigation() {
        // Registered after the initial dashboard is shown, so that programmatic start does not
        // come through the listener.
        binding.bottomNavigation.setOnItemSelectedListener(navigationListener);

        // update the corona item whenever the feature configuration changes
        disposables.add(((BbkApplication) getApplication()).getConfig().observeUpdates()
                .subscribeOn(Schedulers.io())
                .subscribe(this::updateCoronaMenuVisibility));

        // Initial visibility from the current config; the subscription above keeps it updated
        // afterwards.
        binding.bottomNavigation.getMenu().getItem(2).setVisible(((BbkApplication) getApplication()).getConfig().isFeatureEnabled(AndroidFeature.corona));
        // Starts hidden; the screens themselves are expected to show it again.
        binding.bottomNavigation.setVisibility(View.GONE); // hide bottom navbar on launch
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, whether or not an install was ever reported.
        appUpdateManager.unregisterListener(this);
        // Ends the config subscription so it no longer touches this activity's views.
        disposables.dispose();
    }

    // ignore the hardware menu key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean retVal;
        // Returning false for the menu key leaves the key unhandled here, so no options menu
        // opens.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            retVal = false;
        } else {
            retVal = super.onKeyDown(keyCode, event);
        }
        return retVal;
    }

    /**
     * Handles notification extras and deep links, both for intents delivered later and for the
     * launch intent passed in from onCreate.
     */
    @Override
    protected void onNewIntent(@NonNull final Intent intent) {
        super.onNewIntent(intent);
        // Get warning data from intent extras, when app was started by notification
        // tap.
        if (intent.getExtras() != null) {
            // A warningId takes precedence; covidId is checked only when warningId is absent.
            if (intent.getExtras().containsKey("warningId")) {
                intentHandler.handleWarning(intent.getExtras(), (BbkApplication) getApplication());
            } else if (intent.getExtras().containsKey("covidId")) {
                intentHandler.handleCovid(intent.getExtras().getString("covidId"));
            }
        }

        final String action = intent.getAction();
        // Only ACTION_VIEW intents with a data URI are treated as deep links.
        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            if (intent.getData() != null) {
                // Adding an observer to a lifecycle that is already started delivers onStart right
                // away. A link arriving while the activity is visible therefore opens at once,
                // while on launch it waits until the activity starts. The observer removes itself
                // once the link is shown, or at destroy if it never was.
                getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onStart(@NonNull LifecycleOwner owner) {
                        getLifecycle().removeObserver(this);
                        DeepLinkViewFactory.Companion.showDeepLink(
                                intent.getData(),
                                MainActivity.this
                        );
                    }

                    @Override
                    public void onDestroy(@NonNull LifecycleOwner owner) {
                        getLifecycle().removeObserver(this);
                    }
                });
            }
        }
    }

    /**
     * Set in onActivityResult after the Play services error dialog returns; read once per
     * onPostResume.
     */
    private boolean pendingResumeCheck = false;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The provider install is retried after a resume that followed that dialog.
        if (pendingResumeCheck) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        // Cleared on every post-resume, so each retry happens only once.
        pendingResumeCheck = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result is forwarded to the repository first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((BbkApplication) getApplication()).getRepository().onPermissionsResult(requestCode, permissions, grantResults);
        // The view model's pending state is cleared only when exactly the notification permission
        // was asked for under the view model's request code.
        if(requestCode == AppViewModel.notificationRequestCode && permissions.length == 1 && permissions[0].equals(Manifest.permission.POST_NOTIFICATIONS)) {
            getViewModel().clearPending();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts onboarding while a deep link is still waiting.
        if(DeepLinkHandler.Companion.isPending()) {
            viewModel.startOnboarding(this);
        }

        // Picks up language changes made while the activity was paused.
        applyLocale();
        PlayServicesChecker.checkAvailability(this);

        // Read once here and captured by the lambda, so the mode is fixed when the check starts
        // rather than when it completes.
        boolean immediateUpdateAllowed = VERSION_CODE < ((BbkApplication) getApplication()).getValueReader().getRemoteValue(RemoteParameter.app_update);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(aui -> handleUpdateResume(immediateUpdateAllowed, aui));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The toolbar state is written before super saves the rest; onCreate reads it back through
        // restoreState.
        toolBarHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so leftover temp files never stay past one visible session.
        cleanCache();

        Tracker tracker = ((BbkApplication) getApplication()).getCache();
        // Sends tracked data and reports disk usage each time the activity leaves the screen.
        tracker.dispatch(false);
        tracker.reportDiskUsage(false);
    }

    /**
     * Exceptions from the walk are caught and logged, so onStop always goes on to the tracker
     * calls.
     */
    private void cleanCache() {
        try {
            deleteTempFiles(getCacheDir());
        } catch (Exception ex) {
            Logger.error(TAG, "Exception on cleanCache: " + ex.getMessage());
        }
    }

    /**
     * Walks the cache directory recursively and deletes only files named room-copy-helper*.tmp.
     * Directories and other files stay, and the result of delete is ignored.
     */
    private void deleteTempFiles(File file){
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read; such
            // entries are skipped.
            if (files != null) {
                for (File tempFile : files) {
                    if (tempFile.isFile()) {
                        if (tempFile.getName().startsWith("room-copy-helper") && tempFile.getName().endsWith(".tmp")) {
                            tempFile.delete();
                        }
                    } else if (tempFile.isDirectory()) {
                        deleteTempFiles(tempFile);
                    }
                }
            }
        }
    }

    @Override
    public void onMenuItemSelected(@NonNull final de.selvavel.bbk.mobile.app.ui.MenuItem item) {
        // Items chosen in the drawer fragment go straight to the navigator.
        navigator.navigate(item);
    }

    /**
     * Called when the close button is clicked in the navigation drawer fragment.
     * The method closes the drawer layout and calls the onBackPressed() callback
     * of the base class.
     */
    public void closeDrawerAndBack() {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        // Calls the base class back handling, bypassing this class's onBackPressed, which only
        // refreshes the navigator.
        super.onBackPressed();
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // A resolvable error shows Play's dialog with request code 1, and its result brings
        // onActivityResult to a retry. A non-resolvable error is only logged.
        if (availability.isUserResolvableError(errorCode)) {
            // Recoverable error.
            availability.showErrorDialogFragment(this, errorCode, 1, this::onUpdateDialogDismissed);
        } else {
            // Google Play services is not available.
            logSecurityProviderMissing();
        }
    }

    public void applyLayoutDirection(final LocalisationUtil.Language language) {
        // Only the content host changes direction; the drawer gets its direction through
        // updateLayoutDirection.
        if (language.equals(LocalisationUtil.Language.ARABISCH)) {
            // Only Arabic switches to right-to-left.
            binding.navHostContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            binding.navHostContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    public void closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public Navigator getMainNavigator() {
        return navigator;
    }

    /**
     * Same instance as the public binding field.
     */
    public MainActivityBinding getBinding() { return binding; }

    /**
     * Returns the same object as getMainNavigator, typed as MainNavigator.
     */
    public MainNavigator getPresenter() {
        return navigator;
    }

    /**
     * Up to three blocks can run in order, each setting the app language and refreshing titles.
     * The first runs when FirstStart is missing or true. The second runs when FirstStart is
     * missing or false and the saved language differs from the current one. The third runs only
     * when Systemlanguage is stored as true.
     */
    private void initLanguage() {
        if (preferences.getBoolean("FirstStart", true)) {
            saveDeviceLanguage();
            // On first start, the system language is both applied and stored, so the second block
            // then normally finds the two languages equal.
            LocalisationUtil.setLanguage(getBaseContext(), LocalisationUtil.resolveLanguage(LocalisationUtil.getSystemLanguage().getLanguageShort()));
            preferences.edit().putString("Language", LocalisationUtil.getSystemLanguage().getLanguageShort()).apply();
            refreshNavigationTitles();
        }

        // Defaults here differ from the first block: a missing FirstStart passes both checks.
        if (!preferences.getBoolean("FirstStart", false) &&
                !LocalisationUtil.resolveLanguage(preferences.getString("Language", "/")).equals(LocalisationUtil.getCurrentLanguage())) {
            saveDeviceLanguage();
            LocalisationUtil.setLanguage(getBaseContext(), LocalisationUtil.resolveLanguage(preferences.getString("Language", "de")));
            LanguageViewModel.Companion companion = LanguageViewModel.Companion;
            // Copies the language into the language screen's own preferences, where applyLocale
            // reads it on later resumes.
            companion.setSavedLanguage(preferences.getString("Language", "de"), companion.getPreferences(getBaseContext()));
            preferences.edit().putString("Language", preferences.getString("Language", "de")).apply();
            refreshNavigationTitles();
        }

        // Defaults to false here, so a missing key does not switch to the system language.
        if (preferences.getBoolean("Systemlanguage", false)) {
            saveDeviceLanguage();
            LocalisationUtil.setLanguage(getBaseContext(), LocalisationUtil.resolveLanguage(LocalisationUtil.getSystemLanguage().getLanguageShort()));
            preferences.edit().putString("Language", LocalisationUtil.getSystemLanguage().getLanguageShort()).apply();
            refreshNavigationTitles();
        }

        // The view model gets the stored FirstStart value, defaulting to true, and the stored
        // language, defaulting to "/".
        viewModel.setLoaded(preferences.getBoolean("FirstStart", true));
        viewModel.setLanguage(preferences.getString("Language", "/"));

        Logger.verbose(TAG,"!!! SharedPreferences - SystemLanguage " + preferences.getBoolean("Systemlanguage", true));
        Logger.verbose(TAG,"!!! SharedPreferences - LastLanguage " + preferences.getString("Language", "/"));
        Logger.verbose(TAG,"!!! ViewModel - LastLanguage " + viewModel.getLanguage());
        Logger.verbose(TAG,"!!! LocalLanguage " + LocalisationUtil.getCurrentLanguage());
        Logger.verbose(TAG,"!!! FirstStart - ViewModel " + viewModel.isLoaded());
        Logger.verbose(TAG,"!!! FirstStart - SharedPreferences " + preferences.getBoolean("FirstStart", true));
    }

    private void initDependencies() {
        ((BbkApplication)getApplication()).getRepository().initialize(this);
    }

    /**
     * Chooses between the portrait panels and the left landscape panel. In landscape outside the
     * map it also fades the content and side frames instead of using the drawer scrim.
     * manualChange is true when called just before the menu button toggles the drawer.
     */
    private void updateLayoutForOrientation(boolean manualChange) {

        final int visID;
        // The map keeps the portrait panels even in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getCurrentScreen().name().equals("MAP")) {
            visID = View.GONE;
        } else {
            visID = View.VISIBLE;
        }

        findViewById(IdRes.portrait_top).setVisibility(visID);
        // Uses View.GONE (8) and View.VISIBLE (0): when visID is 8 this gives 0 and when it is 0
        // it gives 8, so the landscape panel is always the opposite of the portrait ones.
        findViewById(IdRes.landscape_left).setVisibility(View.GONE - visID);
        findViewById(IdRes.portrait_bottom).setVisibility(visID);

        if (visID == View.GONE && !getCurrentScreen().name().equals("MAP")) {
            // The drawer's own dimming is turned off, because the transitions below dim the frames
            // instead.
            binding.drawerLayout.setScrimColor(Color.TRANSPARENT);
            // The fade toward the scrim colour starts when drawerLayout.isDrawerOpen(START) differs from
            // manualChange; when they match, both transitions run back.
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START) && !manualChange || !binding.drawerLayout.isDrawerOpen(GravityCompat.START) && manualChange) {
                // The frames may be missing from the layout; in that case no transition is
                // attached or started.
                if (findViewById(IdRes.content_frame) != null && findViewById(IdRes.side_frame) != null) {
                    findViewById(IdRes.content_frame).setForeground(frontTransition);
                    findViewById(IdRes.side_frame).setBackground(backTransition);
                    frontTransition.startTransition(750);
                    backTransition.startTransition(750);
                }
            } else {
                // Reversing also runs when the transitions were never attached to a frame, so both
                // directions work on the same shared drawables.
                frontTransition.reverseTransition(750);
                backTransition.reverseTransition(750);
            }
        } else {
            // Portrait or map: the normal scrim comes back, and plain background colours replace
            // any transition left on the frames.
            binding.drawerLayout.setScrimColor(getColor(ColorIds.scrim));
            findViewById(IdRes.root_view).setBackgroundColor(getColor(ColorIds.background));
            if (findViewById(IdRes.content_frame) != null) {
                findViewById(IdRes.content_frame).setForeground(new ColorDrawable(getColor(ColorIds.background)));
            }
            if (findViewById(IdRes.side_frame) != null) {
                findViewById(IdRes.side_frame).setBackground(new ColorDrawable(getColor(ColorIds.background)));
            }
        }
    }
}
