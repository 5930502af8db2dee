/*
 * Opens MainActivity with view intents for warning and cell-broadcast links, then checks what the
 * app loads and shows. The server holds one warning, dwd.42, and any other id is unknown to it.
 * The tests wait on the server's request log and on either the shown fragment or the loading
 * ProgressDialog.
 */
package de.selvavel.bbk.mobile.app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.Shown;
import de.selvavel.bbk.mobile.app.ui.dashboard.CapWarningFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.DashboardTest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
   private StubServer server;

   @Before
   public void startServer() throws Exception {
      // frames only as the test moves the clock: the detail's loading shimmer animates forever
      ShadowChoreographer.setPaused(true);
      server = new StubServer().start(8088);
      server.addWarning(DashboardTest.warning("dwd.42", "Unwetter in Bonn", "053140000000", "3")
            .description("Starkregen bis 40 l/m²"));
   }

   @After
   public void stopServer() {
      server.close();
      // Unpausing after the test keeps the paused choreographer from carrying over into other test
      // classes.
      ShadowChoreographer.setPaused(false);
   }

   private static MainActivity open(String url) {
      return opening(url).setup().get();
   }

   /**
    * Returns the controller before setup, so a test can drive lifecycle steps or send a new intent
    * itself.
    */
   private static org.robolectric.android.controller.ActivityController<MainActivity> opening(String url) {
      // The explicit class sends the link to MainActivity directly, without intent resolution.
      Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
      return Robolectric.buildActivity(MainActivity.class, link);
   }

   @Test
   public void warningLinkOpensThatWarningsDetail() throws Exception {
      MainActivity main = open("https://example.org/meldungen/dwd.42");
      // The warning is fetched by its id, as dwd.42.json under /api31/warnings/.
      Shown.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api31/warnings/dwd.42.json")));
      Shown.await(() -> Shown.screen(main) instanceof CapWarningFragment);

      // If the check fails, the message names the fragment actually shown.
      assertTrue(Shown.screen(main).getClass().getName(), Shown.screen(main) instanceof CapWarningFragment);
   }

   @Test
   public void aLinkOpensOnceThoughTheAppComesBackToTheFront() throws Exception {
      org.robolectric.android.controller.ActivityController<MainActivity> main = opening("https://example.org/meldungen/dwd.42").setup();
      Shown.await(() -> Shown.screen(main.get()) instanceof CapWarningFragment);
      // Counts the loading dialogs shown so far; handling the same link again after the return to
      // the front would add one.
      long loadings = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();

      // Pause, stop, restart, start and resume bring the same activity back to the front with the
      // same intent.
      main.pause().stop().restart().start().resume();
      ShadowLooper.idleMainLooper();

      assertEquals(loadings, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
   }

   @Test
   public void unknownWarningStaysOnTheDashboardAndStartsTheOnboarding() throws Exception {
      MainActivity main = open("https://example.org/meldungen/dwd.404");
      Shown.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api31/warnings/dwd.404.json")));
      // An unknown warning leaves the dashboard in place, and the test waits for an activity to be
      // started.
      Shown.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);

      assertTrue(Shown.screen(main) instanceof DashboardFragment);
      assertNotNull(Shadows.shadowOf(main).getNextStartedActivity());
   }

   @Test
   public void unknownCellBroadcastEndsItsLoadingAfterItsRetries() throws Exception {
      open("https://example.org/m/4711");
      // The loading dialog is already shown once setup returns, so it can be fetched at once.
      Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
      Shown.await(() -> !loading.isShowing());

      assertFalse(loading.isShowing());
      // Exactly four requests for id 4711 are expected before the loading ends.
      assertEquals(4, server.requests().stream().filter(r -> r.path.equals("/api31/cell-broadcasts/4711")).count());
   }

   @Test
   public void aSecondLinkWhileTheFirstLoadsKeepsTheLoading() throws Exception {
      org.robolectric.android.controller.ActivityController<MainActivity> main = opening("https://example.org/m/4711").setup();
      // The second link arrives while 4711 is still loading; the dialog shown for the first link
      // must still close.
      main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/m/4712")));
      Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
      Shown.await(() -> !loading.isShowing());

      assertFalse(loading.isShowing());
   }
}
