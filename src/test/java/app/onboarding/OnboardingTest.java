package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import de.selvavel.bbk.app.news.ui.language_dialog.LanguageDialogActivity;
import de.selvavel.bbk.app.news.ui.statistics_dialog.StatisticsDialogActivity;
import de.selvavel.bbk.mobile.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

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
   public void theFirstStartAsksLanguageThenConsentAndLaterStartsAskNeither() {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
      assertEquals(LanguageDialogActivity.class.getName(), confirmNext(main));
      app.main.PreferenceStore.getInstance(main).getPreferences().edit().putBoolean("googleAnalytics", true).commit();
      assertEquals(StatisticsDialogActivity.class.getName(), confirmNext(main));

      MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
      assertNull(confirmNext(again));
   }
}
