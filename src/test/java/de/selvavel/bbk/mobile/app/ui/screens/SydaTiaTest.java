/*
 * A Robolectric test that serves two emergency tips from a StubServer, switches MainActivity's
 * bottom navigation to the emergency tab, and checks the SydaTiaFragment list. A tap on one tip
 * must then show its article in QuateBexDetailsFragment. Choreographer frames are paused in setup
 * and released in teardown. Polling and screen reading come from the ui package's Shown, while the
 * tap uses this package's Shown.
 */
package de.selvavel.bbk.mobile.app.ui.screens;

import static de.selvavel.bbk.mobile.app.ui.Shown.await;
import static de.selvavel.bbk.mobile.app.ui.Shown.screen;
import static de.selvavel.bbk.mobile.app.ui.Shown.texts;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.res.IdRes;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import quatebex.ui.QuateBexDetailsFragment;
import stubserver.StubServer;
import sydatia.SydaTiaFragment;

@RunWith(RobolectricTestRunner.class)
public class SydaTiaTest {
   private StubServer server;

   @Before
   public void startServer() throws Exception {
      // frames only as the test moves the clock: the screens' loading animations run forever
      ShadowChoreographer.setPaused(true);
      // A fresh server on port 8088 for each test, closed in stopServer.
      server = new StubServer().start(8088);
   }

   @After
   public void stopServer() {
      server.close();
      ShadowChoreographer.setPaused(false);
   }

   private static String tip(String title, String articleTitle, String body) {
      // The image URL differs by title length, for example "Notgepäck" (9 characters) gives
      // ".../9.png". The strings are inserted into the JSON unescaped, so they must not contain
      // quotes or backslashes.
      String image = "{\"src\":\"http://example.org/" + title.length() + ".png\"}";
      return "{\"title\":\"" + title + "\",\"image\":" + image + ",\"articles\":[{\"title\":\"" + articleTitle
            + "\",\"bodytext\":\"" + body + "\",\"image\":" + image + "}]}";
   }

   @Test
   public void theEmergencyTabListsTheTipsAndATapShowsItsText() throws Exception {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      // The path carries the current localisation prefix, so the document is served at the address
      // for the active language.
      server.putDocument("/api31/appdata/gsb/notfalltipps/" + LocalisationUtil.getCurrentPrefix() + "/notfalltipps.json",
            "{\"notfalltipps\":{\"category\":[{\"title\":\"Vorsorge\",\"tips\":["
                  + tip("Vorrat anlegen", "Wasser", "Zwei Liter pro Tag") + ","
                  + tip("Notgepäck", "Dokumente", "Ausweis einpacken") + "]}]}}");

      main.getBinding().bottomNavigation.setSelectedItemId(IdRes.nav_emergency);
      // Waits for the last tip's title, which shows that the list has loaded, before the fragment
      // type and the category and titles are checked.
      await(() -> texts(main).contains("Notgepäck"));
      assertTrue(screen(main).getClass().getName(), screen(main) instanceof SydaTiaFragment);
      String list = texts(main);
      assertTrue(list, list.contains("Vorsorge") && list.contains("Vorrat anlegen") && list.contains("Notgepäck"));

      Shown.tap(screen(main).requireView(), "Notgepäck");
      // Waits for the article body, because the detail screen loads its content after navigation.
      await(() -> texts(main).contains("Ausweis einpacken"));
      assertTrue(screen(main).getClass().getName(), screen(main) instanceof QuateBexDetailsFragment);
      String detail = texts(main);
      assertTrue(detail, detail.contains("Dokumente") && detail.contains("Ausweis einpacken"));
   }
}
