/*
 * Robolectric tests that drive the settings screen of MainActivity through its navigation drawer
 * and the Compose semantics helpers in Shown. They check which fragment each row opens, what each
 * provider screen reads from its own SharedPreferences, what a change stores, and what a
 * StubServer on port 8088 records for the registered device. Every test starts from a fresh
 * MainActivity built in start(). Each controller is kept in started so lightAgain can tear all of
 * them down; lightAgain also clears the process-wide darkmode and myLocation keys and the night
 * mode. openSettings is called again before each tap, because a tap navigates away from the
 * settings list.
 */
package de.selvavel.bbk.mobile.app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.resource.ids.DimenIds;
import app.main.PreferenceStore;
import app.res.IdRes;
import app.settings2.PushPrefKeys;
import app.settings2.SeverityViewModel;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.NavigationDrawerFragment;
import de.selvavel.bbk.mobile.app.ui.SplashScreenActivity;
import stubserver.Registrations;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
   /**
    * Controllers of every MainActivity built by startMain. Tests read started.get(0) to reach the
    * activity after a recreation, and lightAgain pauses, stops and destroys each one.
    */
   private final List<ActivityController<MainActivity>> started = new ArrayList<>();
   /**
    * The activity whose fragment manager the helpers read. It is reassigned after a recreation,
    * because the old instance no longer hosts the screens.
    */
   private MainActivity main;

   private MainActivity startMain() {
      // setup() takes the activity through create, start and resume. The controller is recorded
      // before the live instance is returned, so teardown reaches it even if the test fails later.
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      started.add(controller);
      return controller.get();
   }

   @Before
   public void start() {
      main = startMain();
      // Runs the main-looper work queued during startup, so the first screen is composed before
      // any test queries it.
      Shown.settle();
   }

   private Fragment shown() {
      // Whatever fragment sits in the main container at the moment of the call, so after a tap
      // this reveals which screen navigation reached.
      return main.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
   }

   private static int count(String all, String part) {
      // Counts occurrences of part, read as a regular expression. The limit -1 keeps trailing
      // empty pieces, so a match at the very end still counts: "a x a" split on "a" gives "", " x
      // ", "", so the result is 3 - 1 = 2.
      return all.split(part, -1).length - 1;
   }

   private View openSettings() {
      NavigationDrawerFragment drawer = (NavigationDrawerFragment)
            main.getSupportFragmentManager().findFragmentById(IdRes.navigation_drawer);
      // Position 0 of the drawer is the settings entry in these tests. settle() lets the fragment
      // transaction and the composition finish before requireView is read.
      drawer.onItemClick(null, null, 0, 0);
      Shown.settle();
      return shown().requireView();
   }

   @Test
   public void providerRowsOpenTheirNotificationSettings() {
      // Each row pairs the visible row label with the simple class name of the fragment that tap
      // must show.
      String[][] rows = {{"Ralsavio label", "SettingsRalsavioFragment"}, {"Dwd label", "SettingsDWDFragment"},
            {"Lhp label", "SettingsLhpFragment"}, {"Police label", "PoliceSettingsFragment"}};
      for (String[] row : rows) {
         Shown.tap(openSettings(), row[0]);
         assertEquals(row[1], shown().getClass().getSimpleName());
      }
   }

   @Test
   public void providerScreensShowWhatIsStoredInTheirOwnPrefs() {
      Context app = ApplicationProvider.getApplicationContext();
      // DWD's minimum (Extreme) and the police file (Severe, push off) are written straight to
      // storage, bypassing the UI, so the screens must read them back. The number of header lines
      // then tracks the stored minimum: one for DWD, two for police, and three for RalsaVio's
      // default.
      SeverityViewModel.Companion.saveSeverity(Severity.Extreme, SeverityViewModel.Companion.getPrefs(Provider.dwd, app));
      app.getSharedPreferences("policeSettings", Context.MODE_PRIVATE).edit()
            .putString(PushPrefKeys.Companion.getSeverityKey(), "Severe")
            .putBoolean(PushPrefKeys.Companion.getPushKey(), false).commit();

      Shown.tap(openSettings(), "Dwd label");
      String dwd = Shown.all(shown().requireView());
      assertEquals(dwd, 1, count(dwd, "alert type weather header"));
      assertTrue(Shown.switchedOn(shown().requireView(), "Notifications label"));

      Shown.tap(openSettings(), "Police label");
      String police = Shown.all(shown().requireView());
      assertEquals(police, 2, count(police, "alert type hazard header"));

      // nothing stored: RalsaVio shows its default (every level), LHP starts switched off
      Shown.tap(openSettings(), "Ralsavio label");
      String ralsavio = Shown.all(shown().requireView());
      assertEquals(ralsavio, 3, count(ralsavio, "alert type hazard header"));
      Shown.tap(openSettings(), "Lhp label");
      assertFalse(Shown.switchedOn(shown().requireView(), "Notifications label"));
   }

   @Test
   public void policeRowOnlyWhileItsFeatureIsOn() throws InterruptedException {
      // With the app's own remote-config defaults, the police row is listed.
      assertTrue(Shown.all(openSettings()).contains("Police label"));
      Map<String, Object> config = new HashMap<>();
      config.put("android_police_enabled", false);
      config.put("android_bsh_enabled", true);
      // Remote-config defaults that turn the police feature off and the BSH feature on. The
      // settings screen is opened only after the task completes, so it is built from the new
      // values.
      await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(config));
      try {
         String settings = Shown.all(openSettings());
         assertFalse(settings, settings.contains("Police label"));
         assertTrue(settings, settings.contains("Bsh label"));
         Shown.tap(openSettings(), "Bsh label");
         assertEquals("SettingsBshFragment", shown().getClass().getSimpleName());
      } finally {
         // the remote config's cache is process-wide: give back the app's own defaults
         await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(DimenIds.dimenId1));
      }
   }

   private static void await(Task<Void> task) throws InterruptedException {
      // Polls until the Task completes, idling the main looper between checks because its
      // completion may depend on work posted there. The 20 ms sleep gives background threads time
      // to run. There is no time limit, so a task that never completes blocks the test.
      while (!task.isComplete()) {
         Shown.settle();
         Thread.sleep(20);
      }
   }

   @Test
   public void designChoiceIsStoredAndApplied() {
      Shown.tap(openSettings(), "Design row title");
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      ListView choices = dialog.getListView();
      int dark = -1;
      // The index of the dark option is found by its text rather than assumed. dark stays -1 if no
      // item has that text.
      for (int i = 0; i < choices.getCount(); i++) {
         if ("Darkmode dark".equals(String.valueOf(choices.getItemAtPosition(i)))) dark = i;
      }
      Shadows.shadowOf(choices).performItemClick(dark);
      Shown.settle();
      // The choice is expected to be stored as 2 under "darkmode" and to switch AppCompat to
      // MODE_NIGHT_YES.
      assertEquals(2, PreferenceStore.getInstance(main).getPreferences().getInt("darkmode", -1));
      assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
      // the activity, recreated by the change, comes up dark and names the stored design
      main = started.get(0).get();
      assertEquals(Configuration.UI_MODE_NIGHT_YES,
            main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
      // the view-based screens take the design's colours: the launcher's splash paints a dark background
      View splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get().findViewById(IdRes.splash_screen);
      int background = ((ColorDrawable) splash.getBackground()).getColor();
      // A relative luminance below 0.1 counts as dark. The hex colour is the failure message, so a
      // wrong background is visible in the report.
      assertTrue(Integer.toHexString(background), ColorUtils.calculateLuminance(background) < 0.1);
      // Shown.text joins a row's texts with one space, so the row reads as its title followed by
      // the stored design.
      assertTrue(Shown.all(openSettings()).contains("Design row title Darkmode dark"));
   }

   @Test
   public void theDwdSliderAndPushSwitchReachTheStoreAndTheRegistrationServer() throws Exception {
      Context app = ApplicationProvider.getApplicationContext();
      SharedPreferences dwd = SeverityViewModel.Companion.getPrefs(Provider.dwd, app);
      // Starts DWD from Unknown, so the stored Extreme asserted below can only come from the
      // slider.
      SeverityViewModel.Companion.saveSeverity(Severity.Unknown, dwd);
      try (StubServer server = new StubServer().start(8088)) {
         // this device registered on an earlier start
         app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
               .putString("certapush_acit_new_v2", "device-1").commit();
         // The server must already know device-1 under the stored id, so preference updates from
         // the app have a device to land on.
         Registrations.Device device = server.registrations().register(null, "gcm", "device-1", "token-1", null);

         Shown.tap(openSettings(), "Dwd label");
         // 1f moves the slider to the end of its range. The update reaches the server
         // asynchronously, so await polls until the value appears before it is compared.
         Shown.slide(shown().requireView(), "settings_slider", 1f);
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> device.preferenceValue(Provider.dwd.getPushSeverityKey()) != null);
         assertEquals("1", device.preferenceValue(Provider.dwd.getPushSeverityKey())); // Extreme's level
         assertEquals("Extreme", dwd.getString(PushPrefKeys.Companion.getSeverityKey(), null));

         // push off: the minimum is withdrawn from the server and DWD is stored as off
         Shown.tap(shown().requireView(), "Notifications label");
         // Withdrawal is asynchronous too: await polls until the server's value for the DWD key is
         // gone.
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> device.preferenceValue(Provider.dwd.getPushSeverityKey()) == null);
         assertEquals(null, device.preferenceValue(Provider.dwd.getPushSeverityKey()));
         assertFalse(dwd.getBoolean(PushPrefKeys.Companion.getPushKey(), true));
      }
   }

   @Test
   public void aProviderScreenStillFollowsTheConnectionAfterARotation() {
      Shown.tap(openSettings(), "Dwd label");
      // Recreating through the same controller stands in for a rotation. main is then reset to the
      // new instance, and the view model is taken from the newly shown fragment, not from the
      // pre-rotation one.
      started.get(0).recreate();
      main = started.get(0).get();
      Shown.settle();
      SeverityViewModel model = new ViewModelProvider(shown()).get(SeverityViewModel.class);
      assertTrue(model.getSettingsEnabled().getValue());

      // offline: the provider's settings are locked
      ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
      // Clearing the active network and broadcasting CONNECTIVITY_ACTION simulates going offline.
      // The settled model must then report the settings as disabled.
      Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
      main.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      Shown.settle();
      assertFalse(model.getSettingsEnabled().getValue());
   }

   @Test
   public void myLocationSwitchAsksForThePermissionAndSubscribesThisDevice() throws Exception {
      Context app = ApplicationProvider.getApplicationContext();
      try (StubServer server = new StubServer().start(8088)) {
         app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
               .putString("certapush_acit_new_v2", "device-1").commit();
         Registrations.Device device = server.registrations().register(null, "gcm", "device-1", "token-1", null);

         // The tap makes the activity request a permission, and await polls until Robolectric has
         // recorded that request.
         Shown.tap(openSettings(), "Current location");
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> Shadows.shadowOf(main).getLastRequestedPermission() != null);
         ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
         Shadows.shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
         // The result array is freshly allocated, so every entry is 0, which equals
         // PackageManager.PERMISSION_GRANTED. The shadow application is also told the permissions
         // are granted, so later permission checks agree.
         main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
         SharedPreferences store = PreferenceStore.getInstance(main).getPreferences();
         // Polls until the switch is stored as on; the server then records the preference as the
         // string "true".
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> store.getBoolean("myLocation", false));
         assertEquals("true", device.preferenceValue("myLocation"));
      }
   }

   @After
   public void lightAgain() {
      // PreferenceStore is a process-wide singleton: it outlives Robolectric's per-test prefs reset
      PreferenceStore.getInstance(main).getPreferences().edit().remove("darkmode").remove("myLocation").commit();
      // The default night mode is static in AppCompatDelegate, so it is reset here before the
      // activities are torn down.
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
      Shown.settle();
      // Destroys every activity a test started, including the one recreated through the first
      // controller.
      for (ActivityController<MainActivity> controller : started) controller.pause().stop().destroy();
   }
}
