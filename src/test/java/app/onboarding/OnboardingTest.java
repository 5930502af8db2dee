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
import de.selvavel.bbk.mobile.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

   @Test
   public void theFirstStartAsksForTheLanguageUntilItIsConfirmed() {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
      ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
      assertEquals(LanguageDialogActivity.class.getName(), asked.intent.getComponent().getClassName());
      Shadows.shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
      ShadowLooper.idleMainLooper();

      MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
      ShadowActivity.IntentForResult next = Shadows.shadowOf(again).getNextStartedActivityForResult();
      assertNull(next == null ? null : next.intent.getComponent().getClassName().equals(LanguageDialogActivity.class.getName()) ? "asked again" : null);
   }
}
