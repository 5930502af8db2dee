/*
 * Swaps screens inside the main activity's fragment container and keeps the toolbar title, drawer
 * and bottom tabs in step with the screen shown. Each show method optionally sets a title through
 * toolBarHelper, adjusts the activity (disabling the drawer for menu pages, selecting a tab for
 * main screens), then passes a fresh fragment to the inherited showFragment with true. navigate
 * maps a side-menu MenuItem onto those methods. refresh handles back presses. It shares backCount
 * with navigate and resetBackCount, so a back press on the root screen first shows a toast and a
 * later one finishes the activity.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import tracking.Tracker;

import navigation.BaseNavigator;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardFragment;

import accessibility.AccessibilityFragment;
import corona.ui.CoronaMainFragment;
import dataprotection.DataProtectionFragment;
import app.logview.DiagnosisFragment;
import sydatia.SydaTiaFragment;
import help.HelpFaqFragment;
import imprint.ImprintFragment;
import language.LanguageFragment;
import legend.LegendFragment;
import libraries.LibrariesFragment;
import app.logging.Logger;
import app.main.StringIds;
import app.main.ViewIds;
import app.map2.MapFragment;
import app.res.IdRes;
import app.settings.SettingsFragment;
import statistics.StatisticsFragment;
import app.ui.TutorialManager;

/**
 * Allows navigation through the app
 */
public class MainNavigator extends BaseNavigator
{

    /**
     * Passed as the tag of every verbose log line written by this class.
     */
    private static final String TAG = "v";

    // the following fields are set by the constructor
    private final MainActivity activity;
    private final ToolBarHelper toolBarHelper;
    private final FragmentManager fragmentManager;

    /**
     * Back presses counted since the last navigation. navigate, resetBackCount and the non-root
     * branch of refresh set it to 0, and refresh compares it against 1 to decide between showing
     * the toast and finishing.
     */
    private int backCount;

    /**
     * The fragment manager is taken from the same activity both for the superclass and for the
     * local field, so both sides operate on one back stack.
     */
    MainNavigator(ToolBarHelper toolBarHelper, Tracker tracker, MainActivity activity)
    {
        super(tracker, activity.getSupportFragmentManager());

        this.toolBarHelper = toolBarHelper;
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        backCount = 0;
    }

    /**
     * showDashboard and showDashboardWithAnnouncement call this before adding the dashboard
     * fragment.
     */
    private void clearBackstack2()
    {
        Logger.verbose(TAG, "clearBackstack()");

        // The options menu is rebuilt because the screen is about to change. Passing null with
        // POP_BACK_STACK_INCLUSIVE then pops every back-stack entry, including the first one, so
        // nothing older stays reachable by back.
        activity.supportInvalidateOptionsMenu();
        // clear all fragments from back stack
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void crash()
    {
        // Throws unconditionally, so the crash case in navigate ends in this exception and never
        // reaches its break.
        throw new RuntimeException("Test Crash");
    }

    private void showDiagnosis()
    {
        // Unlike the other side-menu screens, this method sets no title and leaves the drawer
        // state unchanged.
        showFragment(DiagnosisFragment.newInstance(), true);
    }

    public void showStatistics()
    {
        // Side-menu pages turn the drawer off before the fragment is shown. The main screens
        // (dashboard, map, corona, emergency tips) select a tab instead.
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showStatistics");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_statistics);

        showFragment(StatisticsFragment.Companion.newInstance(), true);
    }

    /**
     * Handles a back press: the current fragment may handle it first, otherwise the back stack is popped or,
     * on the root screen, the user is asked to press back again before the activity finishes.
     */
    public void refresh()
    {
        // The spotlight and the locale are refreshed on every back press, before any decision is
        // made, so the screen reached afterwards uses the current language.
        TutorialManager.resetSpotlight(activity.getSideMenuState());
        LocalisationUtil.applyLocale(activity);

        // Only the fragment in the main container is offered the press. Fragments elsewhere in the
        // activity are not asked.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(IdRes.fragment_container);

        // When getBackStackEntryCount() reports 2, the dashboard title is set before the fragment is asked, so the
        // title changes even if handleBack then consumes the press.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 2)
        {
            ToolBarHelper helper = activity.getToolBarHelper();
            if (helper != null)
            {
                helper.setTitleRes(StringIds.title_dashboard);
            }
        }

        // A BackHandler that returns true consumes the press completely, and backCount is not
        // touched. One that declines still raises backCount before the root check below.
        if (fragment instanceof BackHandler)
        {
            boolean backHandled = ((BackHandler) fragment).handleBack();
            if (backHandled)
                return;

            // remember, how often we handled the back-button
            backCount++;
        }

        // With exactly one entry left, the user is on the root screen, so nothing is popped.
        // Either a toast is shown or the activity finishes.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 1)
        {
            activity.getSupportFragmentManager();
            activity.onBackStackRoot();

            // The configuration comes from the application context, and the landscape layout is
            // re-applied only in landscape orientation.
            if (activity.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                activity.applyLandscapeLayout();
            }

            // Trace with a declining BackHandler: on the first press the count goes from 0 to 1,
            // then the toast branch raises it to 2; on the second press it reaches 3, which is
            // above 1, so the activity finishes. Without a BackHandler only the toast branch
            // increments the count, so it goes 0, then 1, then finishes on the third press.
            if (backCount > 1)
            {
                activity.finish();
            }
            else
            {
                // Position 0 of the drawer is marked as selected to match the root screen. A
                // missing drawer fragment is skipped.
                NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentById(IdRes.navigation_drawer);
                if (navigationDrawerFragment != null)
                    navigationDrawerFragment.setSelectedPosition(0);

                Toast toast = Toast.makeText(activity, StringIds.toast_press_back_again, Toast.LENGTH_SHORT);

                toast.show();
                backCount++;
            }
        }
        else
        {
            // Below the root, the press closes the drawer and goes back, and the count restarts so
            // the root screen needs fresh presses to exit.
            activity.closeDrawerAndBack();
            backCount = 0;
        }

    }

    /**
     * Shows the screen that belongs to the selected menu item
     *
     * @param menuItem the type of window to show
     */
    void navigate(MenuItem menuItem)
    {
        // Any menu navigation cancels a pending press-again-to-exit sequence.
        backCount = 0;

        // There is no default branch, so a MenuItem without a case only resets backCount.
        switch (menuItem)
        {
            case help:
                showHelpFaq2();
                break;
            case data_protection:
                showDataProtection2();
                break;
            case imprint:
                showImprint2();
                break;
            case libraries:
                showLibraries2();
                break;
            case settings:
                showSettings2();
                break;
            case diagnosis:
                showDiagnosis();
                break;
            case legend:
                showLegend2();
                break;
            case language:
                showLanguage2();
                break;
            case accessibility:
                showAccessibility2();
                break;
            case sign_language:
                showSignLanguage2();
                break;
            case community:
                showStatistics();
                break;
            case crash:
                crash();
                break;
        }
    }


    /**
     * Opens the side menu (navigation drawer), as the toolbar's menu button of screens with their
     * own header does.
     */
    public void showMenu()
    {
        // Opens the drawer from the START edge, the left side in left-to-right layouts.
        activity.getBinding().drawerLayout.openDrawer(androidx.core.view.GravityCompat.START);
    }

    public void resetBackCount()
    {
        backCount = 0;
    }

    public void setOverlayVisible(Boolean visible)
    {
        // Does nothing when the overlay view is absent. visible must not be null, because it is
        // unboxed here. The two marker views always take opposite visibilities.
        if (!visible && activity.findViewById(IdRes.overlay) != null)
        {
            activity.findViewById(IdRes.overlay).setVisibility(View.GONE);
            activity.findViewById(ViewIds.overlay_visible_view).setVisibility(View.INVISIBLE);
            activity.findViewById(ViewIds.overlay_hidden_view).setVisibility(View.VISIBLE);
        }
        else if (visible && activity.findViewById(IdRes.overlay) != null)
        {
            activity.findViewById(IdRes.overlay).setVisibility(View.VISIBLE);
            activity.findViewById(ViewIds.overlay_visible_view).setVisibility(View.VISIBLE);
            activity.findViewById(ViewIds.overlay_hidden_view).setVisibility(View.INVISIBLE);
        }
    }

    public void showAccessibility2()
    {
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showAccessibility()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.menu_accessibility);
        showFragment(AccessibilityFragment.Companion.newInstance(), true);
    }

    /**
     * Shows the corona screen
     */
    public void showCorona()
    {
        Logger.verbose(TAG, "showCorona()");

        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_corona);

        // Main screens select their tab but leave setHasDrawer untouched, unlike the side-menu
        // pages.
        activity.selectCoronaTab();
        showFragment(CoronaMainFragment.newInstance(), true);
    }

    /**
     * Shows the dashboard screen
     */
    public void showDashboard()
    {
        Logger.verbose(TAG, "showDashboard()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_dashboard);

        activity.selectDashboardTab();
        // The back stack is cleared before the dashboard is shown, so the dashboard becomes the
        // base that refresh treats as root.
        clearBackstack2();
        showFragment(DashboardFragment.newInstance(), true);
    }

    public void showDashboardWithAnnouncement(String announcement)
    {
        Logger.verbose(TAG, "showDashboard()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_dashboard);

        activity.selectDashboardTab();
        clearBackstack2();

        // The arguments are set on the new instance before showFragment receives it, with the text
        // stored under the key "announce".
        Fragment dashboard = DashboardFragment.newInstance();
        // With a null announcement no Bundle is built, and the call matches showDashboard.
        if (announcement != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("announce", announcement);
            dashboard.setArguments(bundle);
        }

        showFragment(dashboard, true);
    }

    public void showDataProtection2()
    {
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showDataProtection()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.menu_data_protection);
        showFragment(DataProtectionFragment.Companion.newInstance(), true);
    }

    /**
     * Shows a list of emergency tips
     */
    public void showSydaTia()
    {
        Logger.verbose(TAG, "showSydaTia()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_emergency_tips);

        // The emergency tips screen is selected through the activity's emergency menu rather than
        // through a tab.
        activity.selectEmergencyMenu();
        showFragment(SydaTiaFragment.Companion.newInstance(), true);
    }

    public void showHelpFaq2()
    {
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showHelpFaq()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_help_faq);

        showFragment(HelpFaqFragment.Companion.newInstance(), true);
    }

    public void showImprint2()
    {
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showImprint()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.menu_imprint);
        showFragment(ImprintFragment.Companion.newInstance(), true);
    }

    public void showLanguage2()
    {
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showLanguage()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_language);
        showFragment(LanguageFragment.Companion.newInstance(), true);
    }

    public void showLegend2()
    {
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showLegend()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_legend);
        showFragment(LegendFragment.Companion.newInstance(), true);
    }

    public void showLibraries2()
    {
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showLibraries()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_libraries);
        showFragment(LibrariesFragment.Companion.newInstance(), true);
    }

    /**
     * Shows the map screen
     */
    public void showMap()
    {
        Logger.verbose(TAG, "showMap()");
        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_map);

        activity.selectMapTab();
        showFragment(MapFragment.newInstance(), true);
    }

    public void showSettings2()
    {
        // No title is set here and the drawer is left as it was.
        Logger.verbose(TAG, "showSettings()");
        showFragment(SettingsFragment.Factory.newInstance(), true);
    }

    public void showSignLanguage2()
    {
        activity.setHasDrawer(false);
        Logger.verbose(TAG, "showSignLanguage()");

        if (toolBarHelper != null)
            toolBarHelper.setTitleRes(StringIds.title_sign_language);

        showFragment(LanguageFragment.Companion.newInstance(), true);
    }

    public enum StartScreen
    {
        DASHBOARD,
        MAP,
        EMERGENCY,
        CORONA
    }
}
