/*
 * Starts the app on data an older version left behind and checks the migration. OlderInstall
 * writes that data before BbkApplication starts. The test then waits until MigrationHandler
 * reports the migration complete, and checks the areas, the removed regions file, the registration
 * on the server and the converted severity. A second onCreate must change neither the areas nor
 * the count of push requests.
 */
package de.selvavel.bbk.mobile.app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.main.PreferenceStore;
import app.push.PushRegistrationManager;
import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.HostStartedApplication;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.Shown;
import stubserver.Registrations;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MigrationHandlerTest.OlderInstall.class)
public class MigrationHandlerTest {
   /**
    * Static so the application, which Robolectric creates, and the test share one server; null
    * means no start has happened yet.
    */
   static StubServer server;

   /** The device as an older version left it (regions file, ninav3 database, its preferences), then started. */
   public static class OlderInstall extends HostStartedApplication {
      @Override
      public void onCreate() {
         if (server == null) { // the first start only
            try {
               server = new StubServer().start(8088);
               // Each entry in this file becomes one dashboard area in the test.
               openFileOutput("regions", MODE_PRIVATE).write(("[{\"id\":\"09162\",\"name\":\"München\",\"county\":\"München\",\"population\":1512491,\"kreisfrei\":true},"
                     + "{\"id\":\"09188\",\"name\":\"Landkreis Starnberg\",\"county\":\"Landkreis Starnberg\",\"population\":136092,\"kreisfrei\":false}]")
                     .getBytes(StandardCharsets.UTF_8));
               // the FCM token the messaging library stored, and its marker without which it drops the store
               if (tokenStored()) getSharedPreferences("com.google.android.gms.appid", MODE_PRIVATE).edit().putString("|T|000000000000|*", "{\"token\":\"token-1\",\"appVersion\":\""
                     + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
               new java.io.File(getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
            } catch (IOException | android.content.pm.PackageManager.NameNotFoundException e) {
               // File and package access throw checked exceptions, which are wrapped in an
               // unchecked one so a setup failure ends the start.
               throw new IllegalStateException(e);
            }
            openOrCreateDatabase("ninav3", MODE_PRIVATE, null).close();
            PreferenceStore.getInstance(this).getPreferences().edit().putInt("androidVersionCode", 3901).putBoolean("myLocation", true).commit();
            PushRegistrationManager.getCertaPreferences(this).edit().putBoolean("isDeviceRegistered", true).commit();
            getSharedPreferences("dwdSettings", MODE_PRIVATE).edit().putString("severity", "Unknown").commit();
         }
         // Runs after the old data is written, so the start finds that data in place.
         super.onCreate();
      }

      /**
       * Hook that MigrationErrorTest overrides to leave the token out.
       */
      boolean tokenStored() {
         return true;
      }
   }

   @After
   public void stopServer() {
      server.close();
      // Reset so the next test's start creates the data and the server again.
      server = null;
   }

   @Test
   public void anOlderInstallsRegionsBecomeAreasAndReachTheRegistrationServerOnce() throws Exception {
      BbkApplication app = ApplicationProvider.getApplicationContext();
      Robolectric.buildActivity(MainActivity.class).setup();
      Shown.await(() -> MigrationHandler.isMigrationComplete(app));
      assertTrue(MigrationHandler.isMigrationComplete(app));
      List<DashboardRegion> areas = app.getMessageService().getDashboardRegions();
      assertEquals(2, areas.size());
      assertNotNull(areas.get(0).getAboPosition());
      assertFalse(List.of(app.fileList()).contains("regions"));
      Registrations.Device device = server.registrations().all().values().iterator().next();
      // Reads the one registered device, whose regionParts value must be "[1,4,5]"; on failure,
      // all its preferences are shown.
      assertEquals(device.preferences().toString(), "[1,4,5]", device.preferenceValue("regionParts"));
      // The old severity "Unknown" is stored for dwd as "Severe".
      assertEquals("Severe", SeverityViewModel.Companion.getPrefs(Provider.dwd, app).getString(PushPrefKeys.Companion.getSeverityKey(), null));

      // The server is no longer null, so OlderInstall writes nothing and the second start sees
      // only migrated state.
      app.onCreate(); // the next start
      // The condition never holds; the wait only gives the second start time to send requests
      // before they are counted.
      Shown.await(() -> false);
      // Exactly one /push/ request across both starts, so the second start did not register again.
      assertEquals(1, server.requests().stream().filter(request -> request.path.startsWith("/push/")).count());
      assertEquals(areas, app.getMessageService().getDashboardRegions());
   }
}
