/*
 * Robolectric tests that build MainActivity directly, drive its bottom bar, drawer and back key,
 * and check which fragment sits in the fragment container afterwards. Each test gets a fresh
 * activity whose main looper is idled in start, so the first screen is attached before any
 * navigation. The helpers shown and title read the current fragment's simple class name and the
 * toolbar title's content description. The helper bottom selects a bottom-bar item and then runs
 * the clock one second. One test pauses the Choreographer, and stop unpauses it after every test
 * so the paused state does not reach the next test.
 */
package de.selvavel.bbk.mobile.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.main.StringIds;
import app.res.IdRes;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
   private MainActivity main;

   @Before
   public void start() {
      // setup() takes the activity through create, start and resume; the idle afterwards runs
      // posted work, such as pending fragment transactions, so a screen is in the container.
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
   }

   @After
   public void stop() {
      ShadowChoreographer.setPaused(false);
   }

   private String shown() {
      Fragment fragment = main.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
      // Screens are compared by simple class name, so the asserts need no fragment imports; an
      // empty container makes getClass throw here.
      return fragment.getClass().getSimpleName();
   }

   private String title() {
      // The content description is read, not the text, and callers only check that it contains the
      // title string, so extra words around it still pass.
      return ((TextView) main.findViewById(IdRes.toolbar_title)).getContentDescription().toString();
   }

   private NavigationDrawerFragment drawer() {
      return (NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(IdRes.navigation_drawer);
   }

   private void bottom(int itemId) {
      main.getBinding().bottomNavigation.setSelectedItemId(itemId);
      // A full second of clock, not a plain idle, lets delayed posts and animations started by the
      // tab switch run while the Choreographer is paused.
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
   }

   @Test
   public void bottomItemsOpenTheirScreensWithTheirTitles() {
      ShadowChoreographer.setPaused(true); // frames only as the test moves the clock: the map sheet's peek animation
      bottom(IdRes.nav_map);
      assertEquals("MapFragment", shown());
      assertTrue(title(), title().contains(main.getString(de.selvavel.bbk.mobile.app.R.string.map_title)));
      bottom(IdRes.nav_emergency);
      assertEquals("SydaTiaFragment", shown());
      assertTrue(title(), title().contains(main.getString(StringIds.sydaTiaTitle)));
      bottom(IdRes.nav_dashboard);
      assertEquals("DashboardFragment", shown());
      assertTrue(title(), title().contains(main.getString(StringIds.dashboard_title)));
   }

   @Test
   public void drawerItemsOpenTheirScreens() {
      // Index i is the drawer position: positions 7 and 8 both open LanguageFragment, and the
      // array's 11 entries bound the loop at position 10.
      String[] expected = {"SettingsFragment", "HelpFaqFragment", "LegendFragment", "AccessibilityFragment",
            "StatisticsFragment", "DataProtectionFragment", "ImprintFragment", "LanguageFragment",
            "LanguageFragment", "LibrariesFragment", "DiagnosisFragment"};
      for (int position = 0; position < expected.length; position++) {
         // The drawer's item listener is called directly with a null adapter view and row, passing
         // the position as the id as well; the screen is not reset to the dashboard between
         // rounds.
         drawer().onItemClick(null, null, position, position);
         ShadowLooper.idleMainLooper();
         assertEquals(expected[position], shown());
      }
   }

   @Test
   public void theDiagnosisOpensItsLogWithTheLogLevels() {
      // Position 10 is the last drawer entry, which the previous test maps to DiagnosisFragment.
      drawer().onItemClick(null, null, 10, 10);
      ShadowLooper.idleMainLooper();
      main.findViewById(IdRes.action_button_11).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals("LogFragment", shown());
      // Shown.texts joins the current screen's TextView texts and Compose semantics texts with
      // newlines, so both kinds of log-level label are found.
      String levels = Shown.texts(main);
      assertTrue(levels, levels.contains("Log level info") && levels.contains("Log level error"));
   }

   @Test
   public void backAtTheRootAsksOnceThenFinishes() {
      // The first back press on the root screen shows a toast and keeps the activity; a second
      // press right after it finishes the activity.
      main.onBackPressed();
      ShadowLooper.idleMainLooper();
      assertFalse(main.isFinishing());
      assertTrue(ShadowToast.getLatestToast() != null);
      main.onBackPressed();
      ShadowLooper.idleMainLooper();
      assertTrue(main.isFinishing());
   }
}
