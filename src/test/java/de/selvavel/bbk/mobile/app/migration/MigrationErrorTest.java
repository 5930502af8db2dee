/*
 * Starts the app as an older install whose stored FCM token is missing, and expects the migration
 * error dialog with the migration left incomplete. The install's data and the server come from
 * MigrationHandlerTest.OlderInstall.
 */
package de.selvavel.bbk.mobile.app.migration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.main.StringIds;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.Shown;

/** A class of its own: Firebase keeps its app between the tests of one process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MigrationErrorTest.OlderInstallWithoutToken.class)
public class MigrationErrorTest {

   /** An older install whose FCM token is gone: its registration cannot be renewed. */
   public static class OlderInstallWithoutToken extends MigrationHandlerTest.OlderInstall {
      @Override
      boolean tokenStored() {
         return false;
      }
   }

   @After
   public void stopServer() {
      MigrationHandlerTest.server.close();
      // The shared server field is reset so that the next OlderInstall start writes its data and
      // opens a new server on port 8088.
      MigrationHandlerTest.server = null;
   }

   @Test
   public void aFailedMigrationShowsItsDialog() throws Exception {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Shown.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
      // Collects every text in the dialog's window; the same text serves as the failure message.
      String shown = Shown.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
      assertTrue(shown, shown.contains(main.getString(StringIds.migration_error_title)));
      assertFalse(MigrationHandler.isMigrationComplete(main));
   }
}
