/*
 * Robolectric tests of the corona tab: its card list, the live ticker opened from a card, and a
 * ticker article, all fed by a StubServer on port 8088. start pauses frame callbacks, starts the
 * server, builds MainActivity, selects the corona item and waits until CoronaMainFragment is the
 * current screen. stop closes the server and lets frames run again. Each test triggers a load with
 * pull and opens items with tap, as a user would, then waits for the expected text to appear.
 */
package de.selvavel.bbk.mobile.app.ui.screens;

import static de.selvavel.bbk.mobile.app.ui.Shown.await;
import static de.selvavel.bbk.mobile.app.ui.Shown.screen;
import static de.selvavel.bbk.mobile.app.ui.Shown.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.main.StringIds;
import app.res.IdRes;
import app.ticker.LiveTickerFragment;
import corona.ui.CoronaMainFragment;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.corona.detail.CoronaDetailFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoronaTabTest {
   private StubServer server;
   private MainActivity main;

   @Before
   public void start() throws Exception {
      // frames only as the test moves the clock: the pull indicator's animation runs forever
      ShadowChoreographer.setPaused(true);
      // Started before the activity is built, so the server already listens when the tab first
      // opens.
      server = new StubServer().start(8088);
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      main.getBinding().bottomNavigation.setSelectedItemId(IdRes.nav_corona);
      // with frames paused a pending layout holds the looper's synchronous work: let the clock run
      await(() -> screen(main) instanceof CoronaMainFragment);
   }

   @After
   public void stop() {
      server.close();
      ShadowChoreographer.setPaused(false);
   }

   private static String covid(String path) {
      // Replaces every {p} with the current language prefix; with French, as in LanguageTest,
      // covidinfos/{p}/covidinfos.json becomes /api31/appdata/covid/covidinfos/FR/covidinfos.json.
      return "/api31/appdata/covid/" + path.replace("{p}", LocalisationUtil.getCurrentPrefix());
   }

   /** The user's pull on the current screen's list: down, drag 600 px, release. */
   private void pull() {
      View layout = screen(main).requireView().findViewById(de.selvavel.bbk.mobile.app.R.id.refresh_layout);
      long now = SystemClock.uptimeMillis();
      // Every event is at x 50 with one timestamp: down at y 10, moves to 300 and then 610, up at
      // 610, so the drag covers 600 px in two moves.
      for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 610},
            {MotionEvent.ACTION_UP, 610}}) {
         MotionEvent event = MotionEvent.obtain(now, now, (int) step[0], 50, step[1], 0);
         layout.dispatchTouchEvent(event);
         // Events from obtain come from a shared pool, and each is recycled once it has been
         // dispatched.
         event.recycle();
      }
   }

   /** Taps the item that shows {@code text}, the way CapWarningTest taps a dashboard warning. */
   private void tap(String text) {
      ArrayList<View> found = new ArrayList<>();
      screen(main).requireView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
      // The text must be on screen, or get(0) throws; when several views match, the first one is
      // taken.
      View item = found.get(0);
      // Climbs from the matched view to the nearest ancestor that has a click listener; the match
      // itself is used if it has one.
      while (!item.hasOnClickListeners()) {
         item = (View) item.getParent();
      }
      item.performClick();
   }

   @Test
   public void cardsTickerAndArticleShowTheServersData() throws Exception {
      // Two cards; the ticker card's title is the text the test taps later.
      server.putDocument(covid("covidinfos/{p}/covidinfos.json"), "{\"coronaData\":["
            + "{\"id\":\"ticker\",\"title\":\"Aktuelle Meldungen\"},{\"id\":\"rules\",\"title\":\"Regeln im Land\"}]}");
      // The ticker index lists ids only, and each message's content is served at its own path
      // below.
      server.putDocument(covid("covidticker/{p}/covidticker.json"), "[{\"id\":\"m1\"},{\"id\":\"m2\"}]");
      server.putDocument(covid("covidticker/{p}/tickermeldungen/m1.json"), "{\"id\":\"m1\",\"date\":\"2026-12-01T10:00:00+01:00\","
            + "\"title\":\"Impfzentren öffnen\",\"teaserText\":\"Ab Montag\",\"text\":\"Die Impfzentren öffnen am Montag um acht.\"}");
      server.putDocument(covid("covidticker/{p}/tickermeldungen/m2.json"), "{\"id\":\"m2\",\"date\":\"2026-12-02T10:00:00+01:00\","
            + "\"title\":\"Neue Testpflicht\",\"teaserText\":\"Ab Dienstag\",\"text\":\"Tests sind ab Dienstag Pflicht.\"}");
      assertTrue(screen(main).getClass().getName(), screen(main) instanceof CoronaMainFragment);

      // The documents exist only from this test on, and a pull makes the tab fetch them.
      pull();
      await(() -> texts(main).contains("Regeln im Land"));
      assertTrue(texts(main), texts(main).contains("Aktuelle Meldungen"));

      tap("Aktuelle Meldungen");
      await(() -> screen(main) instanceof LiveTickerFragment);
      assertTrue(screen(main).getClass().getName(), screen(main) instanceof LiveTickerFragment);
      pull();
      await(() -> texts(main).contains("Impfzentren öffnen") && texts(main).contains("Neue Testpflicht"));
      String ticker = texts(main);
      // m2 is dated one day after m1, so its title must come first in the shown text.
      assertTrue(ticker, ticker.indexOf("Neue Testpflicht") < ticker.indexOf("Impfzentren öffnen")); // newest first

      tap("Impfzentren öffnen");
      await(() -> texts(main).contains("Die Impfzentren öffnen am Montag um acht."));
      assertTrue(screen(main).getClass().getName(), screen(main) instanceof CoronaDetailFragment);
      assertTrue(texts(main), texts(main).contains("Impfzentren öffnen"));
   }

   @Test
   public void aServerWithoutTheCardsShowsTheLoadingError() throws Exception {
      // No documents are put, so the pull's request for the cards finds nothing on the server.
      String error = main.getString(StringIds.loadingError);
      ArrayList<View> shown = new ArrayList<>();
      pull();
      await(() -> {
         // findViewsWithText appends to shown. Polls that find nothing add nothing, so the list
         // holds only the matches from the poll that ended the wait.
         main.getWindow().getDecorView().findViewsWithText(shown, error, View.FIND_VIEWS_WITH_TEXT);
         return !shown.isEmpty();
      });
      // Exactly one view may show the error.
      assertEquals(1, shown.size());
      // The error must follow a real request for the cards; on failure the request list is
      // printed.
      assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.path.contains("covidinfos")));
   }
}
