/*
 * End-to-end Robolectric tests that start at SplashScreenActivity, follow the intent it starts
 * into MainActivity, and then drive the bottom bar, drawer screens, back key and warning detail
 * against a StubServer. Before each test, start pauses the Choreographer and starts the server.
 * After each test, stop closes the server and unpauses the Choreographer. Every step waits through
 * Shown.await, which runs up to 40 rounds that each move the looper clock a second, instead of
 * asserting right after an action. Warnings are put into the server and an area is subscribed
 * before launch, so the first dashboard load already has them.
 */
package de.selvavel.bbk.mobile.app.ui;

import static de.selvavel.bbk.mobile.app.ui.Shown.await;
import static de.selvavel.bbk.mobile.app.ui.Shown.screen;
import static de.selvavel.bbk.mobile.app.ui.Shown.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import app.main.StringIds;
import app.map2.MapFragment;
import app.res.IdRes;
import corona.ui.CoronaMainFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardTest;
import stubserver.StubServer;
import stubserver.Warning;
import sydatia.SydaTiaFragment;
import ui.screens.map.MapViewModel;

/** The shell as a user meets it from the launcher: the bottom bar, the drawer screens' toolbar, back. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
   /**
    * JUnit creates a new test instance per test, so each test gets its own server with no warnings
    * or recorded requests from earlier tests.
    */
   private final StubServer server = new StubServer();
   private MainActivity main;

   @Before
   public void start() throws Exception {
      ShadowChoreographer.setPaused(true); // frames only as the test moves the clock: loading animations run forever
      server.start(8088);
   }

   @After
   public void stop() {
      server.close();
      ShadowChoreographer.setPaused(false);
   }

   /** The launcher activity, then the MainActivity it starts. */
   private void launch() throws Exception {
      SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
      // Ten seconds of clock let any delayed work of the splash screen run before its started
      // intent is read; getNextStartedActivity returns null if nothing was started.
      ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
      Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
      // MainActivity is built from the splash screen's own intent, so any extras the splash put in
      // it reach the activity.
      main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      // await returns without failing when its rounds run out, so a launch that never reaches the
      // dashboard shows up in the test's later asserts.
      await(() -> screen(main) instanceof DashboardFragment);
   }

   private void tapView(int id) throws Exception {
      main.findViewById(id).performClick();
      ShadowLooper.idleMainLooper();
   }

   private String title() {
      // String.valueOf turns a missing content description into the text null instead of throwing,
      // so the assert message still prints.
      return String.valueOf(main.findViewById(IdRes.toolbar_title).getContentDescription());
   }

   private void openWarningOnDashboard(String headline) throws Exception {
      // The warnings reach the dashboard only after the server answers, so the headline is awaited
      // before views are searched for it.
      await(() -> texts(main).contains(headline));
      ArrayList<View> found = new ArrayList<>();
      screen(main).requireView().findViewsWithText(found, headline, View.FIND_VIEWS_WITH_TEXT);
      // If the headline never appeared, found is empty and get(0) throws, which is how a timed-out
      // wait fails here.
      View item = found.get(0);
      while (!item.hasOnClickListeners()) item = (View) item.getParent();
      item.performClick();
      await(() -> screen(main) instanceof CapWarningFragment);
   }

   @Test
   public void theBottomBarShowsAndOpensEachTab() throws Exception {
      launch();
      assertTrue(main.getBinding().bottomNavigation.isShown());
      // items and screens are parallel arrays: the i-th bottom item must open the i-th fragment
      // class. The dashboard is last, so every other tab is left once and the loop ends on the
      // start screen.
      int[] items = {IdRes.nav_map, IdRes.nav_emergency, IdRes.nav_corona, IdRes.nav_dashboard};
      Class<?>[] screens = {MapFragment.class, SydaTiaFragment.class, CoronaMainFragment.class, DashboardFragment.class};
      for (int i = 0; i < items.length; i++) {
         assertTrue(main.findViewById(items[i]).isShown());
         tapView(items[i]);
         Class<?> expected = screens[i];
         // expected holds screens[i] in an effectively final local, because the lambda cannot
         // capture the changing loop index.
         await(() -> expected.isInstance(screen(main)));
         // The exact class check also rejects subclasses that isInstance would let through.
         assertEquals(screens[i], screen(main).getClass());
      }
   }

   @Test
   public void drawerScreensShowTheirTitleAndABackButtonThatGoesBack() throws Exception {
      launch();
      NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(IdRes.navigation_drawer);
      // drawer positions and the titles of the screens they open
      int[][] screens = {{1, StringIds.title_help_faq}, {2, StringIds.title_legend}, {3, StringIds.menu_accessibility},
            {4, StringIds.title_statistics}, {5, StringIds.menu_data_protection}, {6, StringIds.menu_imprint},
            {7, StringIds.title_language}, {8, StringIds.title_sign_language}, {9, StringIds.title_libraries}};
      // Each entry is a drawer position and the string id of the title its screen shows; positions
      // 0 and 10 are not listed. Every round must end back on the dashboard for the next round's
      // wait to mean anything.
      for (int[] entry : screens) {
         drawer.onItemClick(null, null, entry[0], entry[0]);
         // Waiting for any screen that is not the dashboard only proves the new screen opened
         // because the previous round returned to the dashboard.
         await(() -> !(screen(main) instanceof DashboardFragment));
         assertTrue(entry[0] + ": " + title(), title().contains(main.getString(entry[1])));
         assertTrue(String.valueOf(entry[0]), main.findViewById(IdRes.backButton).isShown());
         // The drawer screen was opened from the dashboard, so the toolbar back button must land
         // on the dashboard again.
         tapView(IdRes.backButton);
         await(() -> screen(main) instanceof DashboardFragment);
         assertEquals(DashboardFragment.class, screen(main).getClass());
      }
   }

   @Test
   public void backFromTheTipsLinkReturnsToTheDetailAndTheDashboardsWarningsOpenAgain() throws Exception {
      // The warning is added and München subscribed before launch, so the first dashboard load
      // lists it.
      server.addWarning(DashboardTest.warning("dwd.7", "Sturmböen in München", "091620000000", "1"));
      DashboardTest.subscribeMunich();
      launch();
      openWarningOnDashboard("Sturmböen in München");
      // The presenter is called directly, without the detail's views, to open the emergency tips
      // on top of the detail.
      main.getPresenter().showSydaTia(); // what the detail's emergency-tips link calls
      await(() -> screen(main) instanceof SydaTiaFragment);

      // Two back presses must unwind in order: tips to detail, then detail to dashboard.
      main.onBackPressed();
      await(() -> screen(main) instanceof CapWarningFragment);
      assertEquals(CapWarningFragment.class, screen(main).getClass());
      main.onBackPressed();
      await(() -> screen(main) instanceof DashboardFragment);
      // Recorded requests are cleared first, so the final assert can only pass on a request made
      // when the detail is opened the second time.
      server.clearRequests();
      openWarningOnDashboard("Sturmböen in München");
      // Reopening the warning after the back navigation must request its JSON by id again.
      assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.path.equals("/api31/warnings/dwd.7.json")));
   }

   @Test
   public void backFromADetailOpenedOnTheMapReturnsToTheMap() throws Exception {
      // The polygon is a closed GeoJSON ring of longitude, latitude pairs spanning 11.4 to 11.7
      // east and 48.0 to 48.3 north; the tap below at 48.1 north, 11.5 east lies inside it.
      server.addWarning(new Warning("mow.1").provider("RALSAVIO").headline("Gasaustritt").sent("2026-12-16T08:00:00+01:00")
            .geometry(JsonParser.parseString("{\"type\":\"Polygon\",\"coordinates\":[[[11.4,48.0],[11.7,48.0],[11.7,48.3],[11.4,48.3],[11.4,48.0]]]}")));
      launch();
      tapView(IdRes.nav_map);
      await(() -> screen(main) instanceof MapFragment);
      // ViewModelProvider on the activity returns the activity-scoped MapViewModel, creating it if
      // none exists yet.
      MapViewModel map = new ViewModelProvider(main).get(MapViewModel.class);
      // onActivityStart is called by hand before waiting until getWarnings holds at least one
      // warning.
      map.onActivityStart(main);
      await(() -> !map.getWarnings().getValue().isEmpty());
      // The tap is handed to the view model as a coordinate, so no rendered map is needed.
      map.doOnMapClicked(main, new LatLng(48.1, 11.5)); // what the map reports for a tap on the area
      await(() -> screen(main) instanceof CapWarningFragment);

      // Back from a detail opened on the map must return to the map, not to the dashboard.
      main.onBackPressed();
      await(() -> screen(main) instanceof MapFragment);
      assertEquals(MapFragment.class, screen(main).getClass());
   }
}
