/*
 * Checks that tapping a warning on the dashboard opens CapWarningFragment with the warning's
 * headline, severity, description and instruction, and that the detail requested the warning from
 * the server. Each test starts a fresh StubServer with the Choreographer paused, and closes it and
 * unpauses afterwards. The warning and the München subscription are set up before MainActivity is
 * built, so its first load includes them.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard;

import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import app.main.StringIds;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.Shown;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CapWarningTest {
   private StubServer server;

   @Before
   public void startServer() throws Exception {
      // frames only as the test moves the clock: the detail's loading shimmer animates forever
      ShadowChoreographer.setPaused(true);
      server = new StubServer().start(8088);
   }

   @After
   public void stopServer() {
      server.close();
      ShadowChoreographer.setPaused(false);
   }

   @Test
   public void tappingADashboardWarningShowsItsDetail() throws Exception {
      server.addWarning(DashboardTest.warning("dwd.7", "Sturmböen in München", "091620000000", "1")
            .description("Böen bis 100 km/h").instruction("Fenster schließen"));
      DashboardTest.subscribeMunich();
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      // The dashboard must show the headline before its views can be searched for it.
      Shown.await(() -> Shown.texts(main).contains("Sturmböen in München"));

      ArrayList<View> found = new ArrayList<>();
      Shown.screen(main).requireView().findViewsWithText(found, "Sturmböen in München", View.FIND_VIEWS_WITH_TEXT);
      View item = found.get(0);
      // The climb from the matched text view to the nearest ancestor with a click listener reaches
      // the row that opens the detail.
      while (!item.hasOnClickListeners()) {
         item = (View) item.getParent();
      }
      item.performClick();
      // Idling right after the click lets whatever the click posted run before the longer wait
      // starts.
      ShadowLooper.idleMainLooper();
      // The wait is tied to the instruction text, which only the detail's asserts below expect,
      // not the dashboard's.
      Shown.await(() -> Shown.texts(main).contains("Fenster schließen"));

      assertTrue(Shown.screen(main).getClass().getName(), Shown.screen(main) instanceof CapWarningFragment);
      String shown = Shown.texts(main);
      assertTrue(shown, shown.contains("Sturmböen in München"));
      assertTrue(shown, shown.contains(main.getString(StringIds.map_legend_dwd_2))); // the severity of a severe DWD warning
      assertTrue(shown, shown.contains("Böen bis 100 km/h"));
      assertTrue(shown, shown.contains("Fenster schließen"));
      // The detail must have requested the warning's own JSON under its id.
      assertTrue(server.requests().toString(), server.requests().stream()
            .anyMatch(r -> r.path.equals("/api31/warnings/dwd.7.json")));
   }
}
