/*
 * Launches MainActivity with a warningId extra, as a tapped warning notification does. It checks
 * that this warning is requested from the StubServer and shown in CapWarningFragment with its
 * headline and description. Choreographer frames are paused for the duration and the server runs
 * on port 8088.
 */
package intents;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.Shown;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardTest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {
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
   public void tappedWarningNotificationOpensItsDetail() throws Exception {
      // The warning is on the server before the activity starts, so the detail request finds it.
      server.addWarning(DashboardTest.warning("dwd.5", "Gefahr in Berlin", "110000000000", "2")
            .description("Fenster und Türen geschlossen halten"));
      Intent tap = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
            .putExtra("warningId", "dwd.5");
      MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
      // The first wait proves the detail was fetched from the warning's own path; the second waits
      // until the description has been rendered.
      Shown.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api31/warnings/dwd.5.json")));
      Shown.await(() -> Shown.texts(main).contains("Fenster und Türen geschlossen halten"));

      assertTrue(Shown.screen(main).getClass().getName(), Shown.screen(main) instanceof CapWarningFragment);
      assertTrue(Shown.texts(main), Shown.texts(main).contains("Gefahr in Berlin"));
      assertTrue(Shown.texts(main), Shown.texts(main).contains("Fenster und Türen geschlossen halten"));
   }
}
