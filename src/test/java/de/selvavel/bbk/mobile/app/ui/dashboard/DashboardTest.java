package de.selvavel.bbk.mobile.app.ui.dashboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.geo.GeoRegion;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.Shown;
import stubserver.StubServer;
import stubserver.Warning;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
   private StubServer server;

   @Before
   public void startServer() throws Exception {
      server = new StubServer().start(8088);
   }

   @After
   public void stopServer() {
      server.close();
   }

   /** Subscribes München (Z_ID 1) the way the add-channel path builds the region, and stores it. */
   public static void subscribeMunich() {
      BbkApplication app = ApplicationProvider.getApplicationContext();
      GeoRegion munich = app.getGeoDatabase().getGeoDao().searchGemeinden("Mün", "DE")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().get(0);
      app.getMessageService().saveRegions(new ArrayList<>(Collections.singletonList(
            new DashboardRegion(munich, null, new LatLng(48.1372, 11.5755)))));
   }

   public static Warning warning(String id, String headline, String regionKey, String zIds) {
      return new Warning(id).provider("DWD").severity("Severe").headline(headline).event("STURMBÖEN")
            .regions(regionKey).area("ZGEM", zIds).sent(Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
            .expires(Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
   }

   @Test
   public void subscribedAreaShowsItsCurrentWarningsOnly() throws Exception {
      server.addWarning(warning("dwd.1", "Sturmböen in München", "091620000000", "1"));
      // listed for the same Kreis, but its area (Z_ID 2) misses the subscribed municipality
      server.addWarning(warning("dwd.2", "Glätte in Berlin", "091620000000", "2"));
      subscribeMunich();

      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Shown.await(() -> Shown.texts(main).contains("Sturmböen in München"));

      String shown = Shown.texts(main);
      assertTrue(shown, shown.contains("München"));
      assertTrue(shown, shown.contains("Sturmböen in München"));
      assertFalse(shown, shown.contains("Glätte in Berlin"));
      assertTrue(server.requests().toString(), server.requests().stream()
            .anyMatch(r -> r.path.equals("/api31/dashboard/091620000000.json")));
   }
}
