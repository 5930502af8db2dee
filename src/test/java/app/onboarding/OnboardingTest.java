/*
 * Walks the first-start steps of MainActivity and the error shown when push registration fails.
 * Each step is started for a result. confirmNext answers with RESULT_OK, and that answer moves the
 * chain on: language, statistics, introduction, the notification permission, then the what's-new
 * screen. A second MainActivity afterwards must start nothing, since every step was done once.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.widget.TextView;

import app.main.StringIds;
import app.main.ViewIds;
import app.push.PushRegistrationManager;
import app.push.ResIdsB;
import de.selvavel.bbk.app.news.ui.introduction.IntroductionActivity;
import de.selvavel.bbk.app.news.ui.language_dialog.LanguageDialogActivity;
import de.selvavel.bbk.app.news.ui.on_boarding.OnBoardingActivity;
import de.selvavel.bbk.app.news.ui.statistics_dialog.StatisticsDialogActivity;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

   /**
    * Returns the class name of the next activity started for a result, or null when none is
    * pending. A pending one is answered with RESULT_OK and an empty intent. The main looper is
    * then idled, so the following step has been started before the next call.
    */
   private static String confirmNext(MainActivity main) {
      ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
      if (asked == null) {
         return null;
      }
      Shadows.shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
      ShadowLooper.idleMainLooper();
      return asked.intent.getComponent().getClassName();
   }

   @Test
   public void theFirstStartRunsEachStepOnceAndALaterStartAsksNothing() throws Exception {
      // the installed version had set up push already, so the chain passes the Play services and registration steps
      Context context = ApplicationProvider.getApplicationContext();
      PushRegistrationManager.getCertaPreferences(context).edit()
            .putBoolean("isInitialized", true).putBoolean("deviceRegistered", true).putInt("pushServiceVersion", 1).commit();
      // The device id stored here is the one the server registers below, with token-1.
      context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("certapush_acit_new_v2", "device-1").commit();
      try (StubServer server = new StubServer().start(8088)) {
         server.registrations().register(null, "gcm", "device-1", "token-1", null);
         // Onboarding content for version 3.5.2 is put under every language prefix. Whichever
         // language was picked, the what's-new request then finds one slide with a skip button.
         for (LocalisationUtil.Language language : LocalisationUtil.Language.values()) {
            server.putOnboarding(language.getPrefix(), "3.5.2", "{\"skipButton\":true,\"slides\":[{\"title\":\"New here\",\"msg\":\"Text\"}]}");
         }
         MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
         ShadowLooper.idleMainLooper();
         assertEquals(LanguageDialogActivity.class.getName(), confirmNext(main));
         // The statistics choice is written before that dialog's result is delivered.
         app.main.PreferenceStore.getInstance(main).getPreferences().edit().putBoolean("googleAnalytics", true).commit();
         assertEquals(StatisticsDialogActivity.class.getName(), confirmNext(main));
         assertEquals(IntroductionActivity.class.getName(), confirmNext(main));

         Shadows.shadowOf(main).getNextStartedActivityForResult(); // the system's permission dialog
         ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
         assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
         // Granting the permission lets the chain go on; the test then waits for the next request
         // for a result.
         main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
               new int[] {PackageManager.PERMISSION_GRANTED});
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> Shadows.shadowOf(main).peekNextStartedActivityForResult() != null);
         ShadowActivity.IntentForResult whatsNew = Shadows.shadowOf(main).getNextStartedActivityForResult();
         assertEquals(OnBoardingActivity.class.getName(), whatsNew.intent.getComponent().getClassName());
         // the user reads it and closes it
         org.robolectric.android.controller.ActivityController<OnBoardingActivity> whatsNewScreen =
               Robolectric.buildActivity(OnBoardingActivity.class, whatsNew.intent).setup();
         // Destroying the controller as well runs the screen's full teardown before the later
         // start.
         whatsNewScreen.get().finish();
         whatsNewScreen.destroy();

         MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
         for (int i = 0; i < 20; i++) { // time for the what's-new request, were it made
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
         }
         // Null means the later start launched no step at all, not even the what's-new screen.
         assertNull(confirmNext(again));
      }
   }

   @Test
   public void aFailedPushRegistrationShowsItsTitleAboveTheErrorText() throws Exception {
      // Play services were checked on an earlier start; no server answers the registration
      PushRegistrationManager.getCertaPreferences(ApplicationProvider.getApplicationContext()).edit().putBoolean("isInitialized", true).commit();
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
      confirmNext(main); // language
      confirmNext(main); // statistics
      // The error is an AppCompat AlertDialog; the test waits for it because it appears only once
      // registration has failed.
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
      Dialog error = ShadowDialog.getLatestDialog();
      // The dialog's title view holds the push resource's title string, and its text view holds
      // the generic error message.
      assertEquals(main.getString(ResIdsB.titleRes), ((TextView) error.findViewById(ViewIds.dialogTitle)).getText().toString());
      assertEquals(main.getString(StringIds.errorMessage), ((TextView) error.findViewById(ViewIds.dialogText)).getText().toString());
   }
}
