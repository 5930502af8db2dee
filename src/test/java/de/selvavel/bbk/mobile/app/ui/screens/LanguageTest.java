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

   private MainActivity start() {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Shown.settle();
      return main;
   }

   private View openLanguage(MainActivity main) {
      NavigationDrawerFragment drawer = (NavigationDrawerFragment)
            main.getSupportFragmentManager().findFragmentById(IdRes.navigation_drawer);
      drawer.onItemClick(null, null, LANGUAGE_ITEM, LANGUAGE_ITEM);
      Shown.settle();
      return main.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer).requireView();
   }

   @Test
   public void pickedLanguageIsStoredAndUsed() {
      MainActivity main = start();
      View screen = openLanguage(main);
      Shown.tap(screen, "Language menu label");
      Shown.tap(screen, "Language english");
      AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
      confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Shown.settle();

      SharedPreferences stored = main.getSharedPreferences("test", 0);
      assertEquals("en", stored.getString("Language", null));
      assertFalse(stored.getBoolean("Systemlanguage", true));
      assertFalse(stored.getBoolean("FirstStart", true));
      assertEquals(LocalisationUtil.Language.ENGLISCH, LocalisationUtil.getCurrentLanguage());
      assertEquals("EN", LocalisationUtil.getCurrentPrefix());
      assertEquals("en", Locale.getDefault().getLanguage());
      assertEquals("en", main.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
      // the menu closes on the change; opened again it marks English as the chosen one
      Shown.tap(screen, "Language menu label");
      assertTrue(Shown.all(screen), Shown.all(screen).contains("Language english Language english native Selected description"));

      // started again, the app keeps the stored language
      MainActivity again = start();
      assertEquals(LocalisationUtil.Language.ENGLISCH, LocalisationUtil.getCurrentLanguage());
      assertEquals("en", again.getSharedPreferences("test", 0).getString("Language", null));
   }

   @After
   public void germanAgain() {
      // LocalisationUtil's language is static and outlives Robolectric's per-test reset
      LocalisationUtil.setLanguage(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
            LocalisationUtil.Language.DEUTSCH);
   }
}
