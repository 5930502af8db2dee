/*
 * Checks that the map's screen-view event reaches the analytics endpoint of the local server on
 * port 8088 only when statistics are enabled. Each check opens a fresh MainActivity, switches to
 * the map, asks the tracker's cache to dispatch, then polls the server's recorded requests.
 */
package app.analytics2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.MainNavigator;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MatomoTrackerTest {
   private StubServer server;
   private BbkApplication app;

   @Before
   public void start() throws Exception {
      ShadowChoreographer.setPaused(true); // frames only as the test moves the clock: the map sheet's peek animation
      server = new StubServer().start(8088);
      app = ApplicationProvider.getApplicationContext();
   }

   @After
   public void stop() {
      server.close();
      ShadowChoreographer.setPaused(false);
   }

   /**
    * Returns whether a request for the map view arrived within about five seconds: 50 polls, 100
    * ms apart.
    */
   private boolean mapViewSent(boolean statisticsOn) throws Exception {
      app.getCache().setEnabled(statisticsOn);
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ((MainNavigator) main.getMainNavigator()).showMap();
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      app.getCache().dispatch(true);
      for (int i = 0; i < 50; i++) {
         // The query is URL-decoded first, because the event name is matched as plain text,
         // "e_n=Karte".
         if (server.requests().stream().anyMatch(r -> r.path.equals("/matomo.php") && r.query != null
               && URLDecoder.decode(r.query, StandardCharsets.UTF_8).contains("e_n=Karte"))) {
            return true;
         }
         TimeUnit.MILLISECONDS.sleep(100);
      }
      return false;
   }

   @Test
   public void screenViewsGoOutOnlyWithTheUsersConsent() throws Exception {
      // The off case runs first on the same server, so a request sent in the on case cannot count
      // toward it.
      assertFalse(mapViewSent(false));
      assertTrue(mapViewSent(true));
   }
}
