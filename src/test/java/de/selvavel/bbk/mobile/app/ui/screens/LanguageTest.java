/*
 * Robolectric tests of the language screen, opened from drawer position 7. A picked language must
 * be stored, applied to the locale and kept on the next start. pick follows the user's path
 * through the menu, the language row and the positive button of the confirmation dialog. Stored
 * values are read from the preferences file named test, and germanAgain sets the static language
 * back to German after each test.
 */
package de.selvavel.bbk.mobile.app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res.IdRes;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.NavigationDrawerFragment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
   private static final int LANGUAGE_ITEM = 7;

   /**
    * Builds a fresh MainActivity on each call; the tests call it a second time to check what the
    * app reads back from storage when it starts.
    */
   private MainActivity start() {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Shown.settle();
      return main;
   }

   private View openLanguage(MainActivity main) {
      NavigationDrawerFragment drawer = (NavigationDrawerFragment)
            main.getSupportFragmentManager().findFragmentById(IdRes.navigation_drawer);
      // With a null view and parent, only position and id reach the drawer.
      drawer.onItemClick(null, null, LANGUAGE_ITEM, LANGUAGE_ITEM);
      Shown.settle();
      return main.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer).requireView();
   }

   private static void pick(View screen, String language) {
      Shown.tap(screen, "Language menu label");
      Shown.tap(screen, language);
      // The change waits for confirmation, so the newest dialog is taken as the confirm dialog and
      // its positive button is pressed.
      AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
      confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Shown.settle();
   }

   @Test
   public void pickedLanguageIsStoredAndUsed() {
      MainActivity main = start();
      View screen = openLanguage(main);
      pick(screen, "Language french");

      // The defaults are the opposite of the expected values, so each assertion also proves that
      // the key was written.
      SharedPreferences stored = main.getSharedPreferences("test", 0);
      assertEquals("fr", stored.getString("Language", null));
      assertFalse(stored.getBoolean("Systemlanguage", true));
      assertFalse(stored.getBoolean("FirstStart", true));
      assertEquals(LocalisationUtil.Language.FRANZOESISCH, LocalisationUtil.getCurrentLanguage());
      // The prefix is the upper-case FR, while the stored code is fr.
      assertEquals("FR", LocalisationUtil.getCurrentPrefix());
      assertEquals("fr", Locale.getDefault().getLanguage());
      // Both the default locale and the application's resource configuration must switch, not just
      // one of them.
      assertEquals("fr", main.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
      // the menu closes on the change; opened again it marks French as the chosen one
      Shown.tap(screen, "Language menu label");
      // The reopened menu's row reads name, native name, then the selected marker.
      assertTrue(Shown.all(screen), Shown.all(screen).contains("Language french Language french native Selected description"));

      // started again, the app keeps the stored language
      MainActivity again = start();
      assertEquals(LocalisationUtil.Language.FRANZOESISCH, LocalisationUtil.getCurrentLanguage());
      assertEquals("fr", again.getSharedPreferences("test", 0).getString("Language", null));
   }

   @Test
   public void easyLanguageSwitchStoresLeichtesDeutsch() {
      MainActivity main = start();
      View screen = openLanguage(main);
      assertFalse(Shown.switchedOn(screen, "Easy language switch description"));
      pick(screen, "Language german");
      Shown.tap(screen, "Easy language switch description");
      assertTrue(Shown.switchedOn(screen, "Easy language switch description"));
      assertEquals(LocalisationUtil.Language.LEICHTESDEUTSCH, LocalisationUtil.getCurrentLanguage());
      // Easy German is stored under its own code, sde, not as de.
      assertEquals("sde", main.getSharedPreferences("test", 0).getString("Language", null));

      start();
      assertEquals(LocalisationUtil.Language.LEICHTESDEUTSCH, LocalisationUtil.getCurrentLanguage());
   }

   @After
   public void germanAgain() {
      // LocalisationUtil's language is static and outlives Robolectric's per-test reset
      LocalisationUtil.setLanguage(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
            LocalisationUtil.Language.DEUTSCH);
   }
}
