/*
 * Shows that a dashboard opened without a network reuses the cached warning. The test loads a
 * warning while online and records how many dashboard requests were made. It then removes the
 * active network and broadcasts the change. Finally it opens a second MainActivity, which must
 * show the same warning with the request count unchanged.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.Shown;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardTest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {
   /**
    * Counts recorded requests whose path starts with /api31/dashboard/, whatever follows.
    */
   private long dashboardRequests(StubServer server) {
      return server.requests().stream().filter(r -> r.path.startsWith("/api31/dashboard/")).count();
   }

   @Test
   public void offlineTheDashboardComesFromTheCacheWithoutAskingTheServer() throws Exception {
      BbkApplication app = ApplicationProvider.getApplicationContext();
      try (StubServer server = new StubServer().start(8088)) {
         server.addWarning(DashboardTest.warning("dwd.1", "Sturmböen in München", "091620000000", "1"));
         DashboardTest.subscribeMunich();
         MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
         Shown.await(() -> Shown.texts(online).contains("Sturmböen in München"));
         assertTrue(app.getConnectivityMonitor().getConnectivityStatus().getValue());
         long asked = dashboardRequests(server);
         // At least one request shows that the first screen was loaded from the server.
         assertTrue(asked > 0);

         ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
         // With no active network info set, the device reports no connection.
         Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
         app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
         // The broadcast is delivered on the main looper, so the looper is idled before the status
         // is read.
         ShadowLooper.idleMainLooper();
         assertFalse(app.getConnectivityMonitor().getConnectivityStatus().getValue());

         MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
         Shown.await(() -> Shown.texts(offline).contains("Sturmböen in München"));
         assertTrue(Shown.texts(offline), Shown.texts(offline).contains("Sturmböen in München"));
         // An equal count means the offline start sent no dashboard request.
         assertEquals(asked, dashboardRequests(server));
      }
   }
}
