/*
 * Robolectric tests of the screens opened from the navigation drawer: help, legend, libraries,
 * data protection, imprint, accessibility, community statistics and the introduction pagers. start
 * builds MainActivity. open then clicks a drawer position and returns the view of the fragment
 * that then fills the content container. Web pages are read back from the WebView's last
 * loadDataWithBaseURL call, and server-backed pages get their content from a StubServer on port
 * 8088. Pagers that main starts for a result are built by startedPager from main's next started
 * intent. The stored statistics consent and the static language are put back after the tests that
 * change them, so later tests start from the same state.
 */
package de.selvavel.bbk.mobile.app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.main.PreferenceStore;
import app.res.IdRes;
import de.selvavel.bbk.app.news.ui.introduction.IntroductionActivity;
import de.selvavel.bbk.app.news.ui.introduction.IntroductionPresenceActivity;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.NavigationDrawerFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
   /**
    * Positions in the drawer list; open passes each one both as position and as id. LanguageTest
    * opens its screen at position 7 of the same list.
    */
   private static final int HELP = 1, LEGEND = 2, ACCESSIBILITY = 3, COMMUNITY = 4, DATA_PROTECTION = 5, IMPRINT = 6,
         LIBRARIES = 9;
   private MainActivity main;
   /**
    * The activity built by startedPager, kept so a test can check afterwards whether it finished
    * and with what result.
    */
   private Activity pager;

   @Before
   public void start() {
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Shown.settle();
   }

   private View open(int drawerItem) {
      NavigationDrawerFragment drawer = (NavigationDrawerFragment)
            main.getSupportFragmentManager().findFragmentById(IdRes.navigation_drawer);
      // The view and parent arguments are null, so only position and id reach the drawer and no
      // real list row is involved.
      drawer.onItemClick(null, null, drawerItem, drawerItem);
      Shown.settle();
      // Read after settling, so it is the fragment the click put into the container rather than
      // the one shown before.
      Fragment shown = main.getSupportFragmentManager().findFragmentById(IdRes.fragmentContainer);
      // requireView throws if the fragment has no view, which fails the test at this point.
      return shown.requireView();
   }

   @Test
   public void helpLegendAndLibrariesShowTheirContent() {
      String help = Shown.all(open(HELP));
      assertTrue(help, help.contains("Faq title Faq text") && help.contains("Introduction title Introduction text"));
      String legend = Shown.all(open(LEGEND));
      for (String provider : new String[] {"Ralsavio label", "Provider dwd", "Provider lhp", "Provider police", "Provider bsh"}) {
         assertTrue(legend, legend.contains(provider));
      }
      // the libraries come from the bundled asset open_source_licenses.json
      String libraries = Shown.all(open(LIBRARIES));
      // startsWith pins the first library entry: name and version, then its artifact coordinate,
      // then its licence, each on its own line.
      assertTrue(libraries, libraries.startsWith("runtime-android 1.8.2\nandroidx.compose.runtime:runtime-android:1.8.2\n"
            + "The Apache Software License, Version 2.0\n"));
   }

   /** The page the screen's WebView was given, once it has one. */
   private String page(int drawerItem) throws InterruptedException {
      View screen = open(drawerItem);
      ArrayList<WebView> found = new ArrayList<>();
      // Polls until a WebView exists in the screen. This await belongs to the app package's Shown,
      // which is a different class from the local Shown used by settle and all.
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> {
         find(screen, found);
         return !found.isEmpty();
      });
      // If no WebView appeared, the failure message carries all the text the screen showed.
      assertFalse(Shown.all(screen), found.isEmpty());
      // Robolectric records the data of the last loadDataWithBaseURL call, so this is the HTML the
      // screen handed to the view, not a rendered page.
      return Shadows.shadowOf(found.get(0)).getLastLoadDataWithBaseURL().data;
   }

   /**
    * Depth-first with each parent before its children, so found.get(0) in page is the first
    * WebView in layout order.
    */
   private static void find(View view, List<WebView> found) {
      if (view instanceof WebView) found.add((WebView) view);
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), found);
      }
   }

   @Test
   public void privacyImprintAndAccessibilityShowTheirPagesInTheAppsLanguage() throws Exception {
      // try-with-resources closes the stub server before the imprint and accessibility checks, so
      // those pages must load without it.
      try (StubServer server = new StubServer().start(8088)) {
         // Stored under the current language prefix, so the check passes only if the screen asks
         // for the page in the app's language.
         server.putPrivacyHtml(LocalisationUtil.getCurrentPrefix(), "<p>Privacy policy of the test</p>");
         assertTrue(page(DATA_PROTECTION).contains("<p>Privacy policy of the test</p>"));
         server.putDocument("/api31/appdata/gsb/faq/" + LocalisationUtil.getCurrentPrefix() + "/faq.json",
               "{\"FAQ\":[{\"question\":\"Who warns?\",\"answer\":\"The authorities.\"},"
                     + "{\"question\":\"How often?\",\"answer\":\"When needed.\"}]}");
         Shown.tap(open(HELP), "Faq title");
         // Expected rendering: entries numbered from 1 in server order, each question followed by
         // its answer on the next line.
         String faq = "1. Who warns?\nThe authorities.\n2. How often?\nWhen needed.";
         // The FAQ loads after the tap. main's texts are polled until the list appears, then read
         // again so that a failure prints what was shown.
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> de.selvavel.bbk.mobile.app.ui.Shown.texts(main).contains(faq));
         String shown = de.selvavel.bbk.mobile.app.ui.Shown.texts(main);
         assertTrue(shown, shown.contains(faq));
      }
      // the app's language is English here: the English assets
      assertTrue(page(IMPRINT).contains("Publisher of the app"));
      assertTrue(page(ACCESSIBILITY).contains("Accessibility statement of this app."));
   }

   @Test
   public void easyGermanShowsItsOwnImprintAndAccessibilityPages() throws Exception {
      LocalisationUtil.setLanguage(main, LocalisationUtil.Language.LEICHTESDEUTSCH);
      try {
         assertTrue(page(IMPRINT).contains("Herausgeber der App"));
         assertTrue(page(ACCESSIBILITY).contains("Erklärung zur Barrierefreiheit dieser App."));
      } finally {
         // the language is static and outlives Robolectric's per-test reset
         LocalisationUtil.setLanguage(main, LocalisationUtil.Language.DEUTSCH);
      }
   }

   @Test
   public void dataProtectionWithoutAPageOnTheServerShowsItsError() throws Exception {
      try (StubServer server = new StubServer().start(8088)) {
         open(DATA_PROTECTION);
         String error = main.getString(app.res.StringRes.dataProtectionError);
         de.selvavel.bbk.mobile.app.ui.Shown.await(() -> de.selvavel.bbk.mobile.app.ui.Shown.texts(main.getWindow().getDecorView()).contains(error));
         assertTrue(de.selvavel.bbk.mobile.app.ui.Shown.texts(main.getWindow().getDecorView()).contains(error));
      }
   }

   /** Builds the pager activity that {@code main} asked to start, with its intent. */
   @SuppressWarnings("unchecked")
   private View startedPager(Class<?> expected) {
      // Pops the intent, so each call consumes one started activity; the two taps on the help
      // screen each need their own call.
      Intent started = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
      assertEquals(expected.getName(), started.getComponent().getClassName());
      // The unchecked cast is covered by the component check above. Building with the captured
      // intent gives the pager the extras that main sent.
      pager = (Activity) Robolectric.buildActivity((Class<? extends Activity>) expected, started).setup().get();
      Shown.settle();
      return pager.getWindow().getDecorView();
   }

   @Test
   public void theIntroductionPagesToItsEndAndThePresenceButtonOpensItsOwnPager() {
      View help = open(HELP);
      Shown.tap(help, "Introduction title");
      View intro = startedPager(IntroductionActivity.class);
      // Five pages: "Pager done" must appear on page five and on no earlier page, and "Pager next"
      // is tapped four times to get there.
      for (int page = 1; page <= 5; page++) {
         String shown = de.selvavel.bbk.mobile.app.ui.Shown.texts(intro);
         assertTrue(shown, shown.contains("Intro title" + page));
         assertEquals(shown, page == 5, shown.contains("Pager done"));
         if (page < 5) Shown.tap(intro, "Pager next");
      }
      Shown.tap(intro, "Pager done");
      assertTrue(pager.isFinishing());
      // Done must both finish the pager and hand RESULT_OK back to main.
      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pager).getResultCode());

      // help still holds the view of the help screen opened before the pager, so this tap reaches
      // that same screen.
      Shown.tap(help, "Give notice");
      String presence = de.selvavel.bbk.mobile.app.ui.Shown.texts(startedPager(IntroductionPresenceActivity.class));
      assertTrue(presence, presence.contains("Presence intro title1"));
   }

   @Test
   public void statisticsSwitchStoresTheConsent() {
      SharedPreferences app = PreferenceStore.getInstance(main).getPreferences();
      View statistics = open(COMMUNITY);
      assertFalse(Shown.switchedOn(statistics, "Statistics switch description"));
      Shown.tap(statistics, "Statistics switch description");
      // The defaults oppose the expected value (false here, true below), so each assertion fails
      // if the key was never written.
      assertTrue(app.getBoolean("googleAnalytics", false));
      assertTrue(Shown.switchedOn(statistics, "Statistics switch description"));
      Shown.tap(statistics, "Statistics switch description");
      assertFalse(app.getBoolean("googleAnalytics", true));
      assertFalse(Shown.switchedOn(statistics, "Statistics switch description"));
   }

   @After
   public void forget() {
      // PreferenceStore is a process-wide singleton: it outlives Robolectric's per-test prefs reset
      PreferenceStore.getInstance(main).getPreferences().edit().remove("googleAnalytics").commit();
   }
}
