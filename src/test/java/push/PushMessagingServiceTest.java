/*
 * Tests PushMessagingService on FCM data messages and new tokens. Before each test, DWD's minimum
 * severity is stored as Severe, and the RxJava io scheduler is swapped for trampoline so that work
 * runs on the calling thread. Tests that need the StubServer or the geo database reset this to the
 * real io scheduler. receive sends an ALERT payload with an inline area, idles the main looper and
 * reads the posted notifications from the shadow NotificationManager. The server-backed tests poll
 * with the ui package's Shown.await until asynchronous work lands.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import com.google.android.gms.maps.model.LatLng;

import app.geo.GeoRegion;
import app.push.PushRegistrationManager;
import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.Registrations;
import stubserver.StubServer;
import stubserver.Warning;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {
   private Context context;

   @Before
   public void dwdMinimumIsSevere() {
      // Trampoline runs each io-scheduled task immediately on the current thread, so receive can
      // read notifications right after one looper idle.
      RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
      context = ApplicationProvider.getApplicationContext();
      SeverityViewModel.Companion.getPrefs(Provider.dwd, context).edit()
            .putString(PushPrefKeys.Companion.getSeverityKey(), "Severe").commit();
   }

   @After
   public void reset() {
      RxJavaPlugins.reset();
   }

   private List<Notification> receive(String id, String severity) {
      // The area fragment begins with a comma because send appends it straight after the severity
      // field inside data.
      send(id, severity, ",\"area\":{\"type\":\"ZGEM\",\"data\":\"1-5\"}");
      ShadowLooper.idleMainLooper();
      return shown();
   }

   private void send(String id, String severity, String area) {
      String payload = "{\"version\":1,\"type\":\"ALERT\",\"id\":\"" + id + "\",\"hash\":\"h1\",\"data\":{\"headline\":\"Sturm\",\"provider\":\"DWD\",\"msgType\":\"Alert\","
            + "\"severity\":\"" + severity + "\"" + area + "}}";
      // A fresh service is built and created for each message.
      PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
      service.onMessageReceived(new RemoteMessage.Builder("bbk@fcm").addData("payload", payload).build());
   }

   private List<Notification> shown() {
      // The shadow keeps every notification posted in this test's process.
      return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
            .getAllNotifications();
   }

   @Test
   public void aWarningAtTheMinimumIsShownAndOpensItsDetail() {
      // Extreme is at or above the stored Severe, so one notification is posted. Its content
      // intent carries the warningId extra that NotificationTapTest launches MainActivity with.
      List<Notification> shown = receive("dwd.2.49.0.0.276.0.DWD.PVW.1", "Extreme");
      assertEquals(1, shown.size());
      Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
      assertEquals("dwd.2.49.0.0.276.0.DWD.PVW.1", tap.getStringExtra("warningId"));
   }

   @Test
   public void aWarningBelowTheMinimumIsNotShown() {
      // Moderate is below Severe, so nothing is posted.
      assertTrue(receive("dwd.2.49.0.0.276.0.DWD.PVW.2", "Moderate").isEmpty());
   }

   @Test
   public void aPushWithoutItsAreaForASubscribedPlaceLoadsTheAreaAndIsShown() throws Exception {
      RxJavaPlugins.reset(); // the area comes from the server off the main thread
      try (StubServer server = new StubServer().start(8088)) {
         BbkApplication app = (BbkApplication) context;
         // The first municipality found for "Mün" is saved as a dashboard region. The server
         // warning then names the same regionKey and zId, making it a warning for a subscribed
         // place.
         GeoRegion munich = app.getGeoDatabase().getGeoDao().searchGemeinden("Mün", "DE")
               .subscribeOn(Schedulers.io()).blockingGet().get(0);
         app.getMessageService().saveRegions(List.of(new DashboardRegion(munich, null, new LatLng(48.1372, 11.5755))));
         server.addWarning(new Warning("dwd.2.49.0.0.276.0.DWD.PVW.3").provider("DWD").severity("Extreme")
               .headline("Sturm").regions(munich.regionKey).area("ZGEM", String.valueOf(munich.zId)));
         send("dwd.2.49.0.0.276.0.DWD.PVW.3", "Extreme", "");
         // The area arrives from the server off the main thread, so the test polls until a
         // notification appears, then checks that exactly one was posted.
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> !shown().isEmpty());
         assertEquals(1, shown().size());
      }
   }

   @Test
   public void aNewTokenAndANewAreaReachTheRegistrationServer() throws Exception {
      RxJavaPlugins.reset(); // the registration and the geo database work off the main thread
      try (StubServer server = new StubServer().start(8088)) {
         // registered on an earlier start; FCM now hands the service a new token
         PushRegistrationManager.getCertaPreferences(context).edit().putBoolean("deviceRegistered", true).commit();
         Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("token-2");
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> !server.registrations().all().isEmpty());
         // Takes the first device the server knows, after polling until at least one exists.
         Registrations.Device device = server.registrations().all().values().iterator().next();
         assertEquals("token-2", device.token);

         BbkApplication app = (BbkApplication) context;
         GeoRegion munich = app.getGeoDatabase().getGeoDao().searchGemeinden("Mün", "DE")
               .subscribeOn(Schedulers.io()).blockingGet().get(0);
         // loadRegion is blocked on until it completes; the server then holds the region's zId as
         // a one-element list, so zId 123 would read "[123]".
         app.getSubscribeChannelController().loadRegion(new DashboardRegion(munich, null, new LatLng(48.1372, 11.5755)))
               .blockingGet();
         assertEquals(device.preferences().toString(), "[" + munich.zId + "]", device.preferenceValue("regionParts"));
         assertEquals(1, app.getMessageService().getDashboardRegions().size());
      }
   }
}
