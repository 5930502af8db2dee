/*
 * Tests of the dashboard's subscribed areas against a StubServer: which warnings an area shows,
 * adding an area through the Compose search screen, the offline message, renaming and deleting an
 * area from its bottom-sheet menu, a failed load and the district rules card. Areas are stored
 * through the application's message service before MainActivity is built. The static methods
 * subscribeMunich and warning are public, so other tests reuse the same setup. Compose screens are
 * driven through semantics nodes: node looks through the current screen's views for Compose roots,
 * find walks a root's tree, and tap and enabled climb to the nearest node with a click action.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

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

import app.geo.GeoRegion;
import app.main.StringIds;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.dashboard.corona_kreis_info.CoronaKreisInfoFragment;
import de.selvavel.bbk.mobile.app.ui.Shown;
import stubserver.StubServer;
import stubserver.Warning;
import ui.addchannel.AddChannelFragment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
   private StubServer server;

   @Before
   public void startServer() throws Exception {
      // Each test gets a fresh server; stopServer closes it and unpauses the Choreographer, which
      // some tests pause.
      server = new StubServer().start(8088);
   }

   @After
   public void stopServer() {
      server.close();
      ShadowChoreographer.setPaused(false);
   }

   /** The device as push registration left it at first start: its id stored, known to the server. */
   private void registeredDevice() {
      BbkApplication app = ApplicationProvider.getApplicationContext();
      // The id goes into the default shared preferences file, named after the package, and commit
      // writes it synchronously, so the activity built afterwards reads it.
      app.getSharedPreferences(app.getPackageName() + "_preferences", android.content.Context.MODE_PRIVATE).edit()
            .putString("certapush_acit_new_v2", "device-1").commit();
      // The server gets the same device id with a token, so requests made for device-1 find a
      // registration.
      server.registrations().register(null, "android", "device-1", "token-1", null);
   }

   private static List<DashboardRegion> stored() {
      BbkApplication app = ApplicationProvider.getApplicationContext();
      // Reading the areas back from the message service lets tests check what was saved, not only
      // what is shown.
      return app.getMessageService().getDashboardRegions();
   }

   /** Subscribes München (Z_ID 1) the way the add-channel path builds the region, and stores it. */
   public static void subscribeMunich() {
      BbkApplication app = ApplicationProvider.getApplicationContext();
      // The search runs on the io scheduler and blockingGet waits for its result; get(0) takes the
      // first hit for the prefix and throws if there is none.
      GeoRegion munich = app.getGeoDatabase().getGeoDao().searchGemeinden("Mün", "DE")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().get(0);
      // A one-element mutable list is saved; the LatLng gives München's area its point.
      app.getMessageService().saveRegions(new ArrayList<>(Collections.singletonList(
            new DashboardRegion(munich, null, new LatLng(48.1372, 11.5755)))));
   }

   public static Warning warning(String id, String headline, String regionKey, String zIds) {
      // Every field except id, headline, region key and area ids is the same for all warnings: a
      // severe DWD storm warning. sent is now, to the second, and expires one day later, so the
      // warning is current whenever the test runs.
      return new Warning(id).provider("DWD").severity("Severe").headline(headline).event("STURMBÖEN")
            .regions(regionKey).area("ZGEM", zIds).sent(Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
            .expires(Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
   }

   @Test
   public void subscribedAreaShowsItsCurrentWarningsOnly() throws Exception {
      // Both warnings carry the same region key; only the second one's area ids differ. Hiding it
      // therefore shows that the dashboard filters by area, not just by region key.
      server.addWarning(warning("dwd.1", "Sturmböen in München", "091620000000", "1"));
      // listed for the same Kreis, but its area (Z_ID 2) misses the subscribed municipality
      server.addWarning(warning("dwd.2", "Glätte in Berlin", "091620000000", "2"));
      subscribeMunich();

      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Shown.await(() -> Shown.texts(main).contains("Sturmböen in München"));

      String shown = Shown.texts(main);
      assertTrue(shown, shown.contains("München"));
      assertTrue(shown, shown.contains("Sturmböen in München"));
      assertFalse(shown, shown.contains("Glätte in Berlin"));
      // The dashboard must request its data under the subscribed area's region key.
      assertTrue(server.requests().toString(), server.requests().stream()
            .anyMatch(r -> r.path.equals("/api31/dashboard/091620000000.json")));
   }

   @Test
   public void anAreaPickedInTheSearchIsStoredAndShownOnTheDashboard() throws Exception {
      ShadowChoreographer.setPaused(true); // the add screen's loading overlay animates forever
      registeredDevice();
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Shown.screen(main).requireView().findViewById(R.id.contentContainer).performClick(); // the dashboard's "+"
      // The add-channel title is part of a Compose tree, so it is found as a semantics node rather
      // than as a view, and is tapped once it exists.
      Shown.await(() -> node(main, text(main.getString(StringIds.add_channel_title))) != null);
      tap(node(main, text(main.getString(StringIds.add_channel_title))));
      // The wait needs both the fragment switch and a node with a set-text action, which is what
      // SEARCH_FIELD matches.
      Shown.await(() -> Shown.screen(main) instanceof AddChannelFragment && node(main, SEARCH_FIELD) != null);

      // Typing goes through the field's set-text semantics action, with a plain AnnotatedString
      // that has no span or paragraph styles.
      node(main, SEARCH_FIELD).getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
            .invoke(new AnnotatedString("Starn", Collections.emptyList(), Collections.emptyList()));
      // Starnberg appears as a result only after the search for the prefix has answered.
      Shown.await(() -> node(main, text("Starnberg")) != null);
      tap(node(main, text("Starnberg")));
      // The OK button can be present before it can be used; enabled checks its clickable node is
      // not marked disabled, so the tap waits until an area is chosen.
      Shown.await(() -> node(main, text(main.getString(StringIds.ok))) != null
            && enabled(node(main, text(main.getString(StringIds.ok)))));
      tap(node(main, text(main.getString(StringIds.ok))));
      Shown.await(() -> Shown.screen(main) instanceof DashboardFragment && Shown.texts(main).contains("Starnberg"));

      assertTrue(Shown.texts(main), Shown.screen(main) instanceof DashboardFragment);
      assertTrue(Shown.texts(main), Shown.texts(main).contains("Starnberg"));
      // Exactly one area must be stored, named after the picked result.
      assertEquals(1, stored().size());
      assertEquals("Starnberg", stored().get(0).getName());
      // The new area must reach the server as a PUT to a preference path whose body carries
      // regionParts.
      assertTrue(server.requests().toString(), server.requests().stream()
            .anyMatch(r -> r.method.equals("PUT") && r.path.contains("/preference/") && r.body.contains("regionParts")));
   }

   @Test
   public void offlineThePlusOnlySaysThereIsNoConnection() throws Exception {
      BbkApplication app = ApplicationProvider.getApplicationContext();
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
      // With no active network, sending the connectivity broadcast lets any receiver registered
      // for it see the device as offline.
      Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
      app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      ShadowLooper.idleMainLooper();

      Shown.screen(main).requireView().findViewById(R.id.contentContainer).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(Shown.screen(main) instanceof DashboardFragment);
      // The plus keeps the dashboard in place; the message is searched in the whole window, since
      // it may be shown outside the fragment's view.
      assertTrue(shownAnywhere(main, main.getString(StringIds.no_connection_add_channel)));
   }

   @Test
   public void anAreaIsRenamedAndDeletedFromItsMenu() throws Exception {
      registeredDevice();
      BbkApplication app = ApplicationProvider.getApplicationContext();
      // a 1 km area around a point in Starnberg, built as the add screen builds it
      app.getMessageService().saveRegions(new ArrayList<>(Collections.singletonList(new DashboardRegion(
            "Im Umkreis von 1 km", Arrays.asList(423964), Collections.singletonList("091880139139"),
            new LatLng(47.9973, 11.3406), true))));
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      Shown.await(() -> Shown.texts(main).contains("Im Umkreis von 1 km"));

      // fourthLabel is the sheet's rename entry; the dialog it opens is picked up as the latest
      // dialog shown.
      menu(main, "Im Umkreis von 1 km").findViewById(R.id.fourthLabel).performClick(); // rename
      ShadowLooper.idleMainLooper();
      Dialog rename = ShadowDialog.getLatestDialog();
      ((EditText) rename.findViewById(R.id.inputText)).setText("Am See");
      ((AlertDialog) rename).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // The new name must show on the card and also be saved in the message service.
      Shown.await(() -> Shown.texts(main).contains("Am See"));
      assertTrue(Shown.texts(main), Shown.texts(main).contains("Am See"));
      assertEquals("Am See", stored().get(0).getName());

      // firstLabel deletes the area; both the card and the stored list must then be empty.
      menu(main, "Am See").findViewById(R.id.firstLabel).performClick(); // delete
      Shown.await(() -> !Shown.texts(main).contains("Am See"));
      assertFalse(Shown.texts(main), Shown.texts(main).contains("Am See"));
      assertTrue(stored().isEmpty());
   }

   @Test
   public void anAreaWhoseWarningsCannotBeLoadedShowsTheError() throws Exception {
      subscribeMunich();
      // Closing the server before the activity is built makes the first dashboard request fail,
      // while the stored area still gives the card its name.
      server.close(); // the server is gone: the dashboard request fails
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      String error = main.getString(StringIds.general_error);
      // The error text may be outside the fragment's view, so the whole window is searched.
      Shown.await(() -> shownAnywhere(main, error));

      assertTrue(shownAnywhere(main, error));
      assertTrue(Shown.texts(main), Shown.texts(main).contains("München"));
   }

   /** Taps the area's card header and returns the menu (bottom sheet) it opens. */
   private static View menu(MainActivity main, String area) throws InterruptedException {
      ArrayList<View> found = new ArrayList<>();
      Shown.screen(main).requireView().findViewsWithText(found, area, View.FIND_VIEWS_WITH_TEXT);
      // The first view showing the area's name is clicked, which the card header handles.
      found.get(0).performClick();
      // The sheet is found by its fragment tag; it is awaited because requireView throws while its
      // view does not exist yet.
      Shown.await(() -> main.getSupportFragmentManager().findFragmentByTag("dashboard_bottom_sheet") != null);
      return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dashboard_bottom_sheet")).requireView();
   }

   private static boolean shownAnywhere(MainActivity main, String text) {
      ArrayList<View> found = new ArrayList<>();
      main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
      // findViewsWithText also matches hidden views, so only views that are shown count.
      return found.stream().anyMatch(View::isShown);
   }

   /**
    * Any node with a set-text action matches; because node returns the first match, the search
    * field must be the first editable node found.
    */
   private static final Predicate<SemanticsNode> SEARCH_FIELD =
         n -> n.getConfig().contains(SemanticsActions.INSTANCE.getSetText());

   private static Predicate<SemanticsNode> text(String text) {
      return n -> {
         // Whole text entries are compared for equality, so a node showing Starnberg (Kreis) does
         // not match Starnberg; a node without a text property gives null and never matches.
         List<AnnotatedString> texts = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
         return texts != null && texts.stream().anyMatch(t -> t.getText().equals(text));
      };
   }

   /** The first Compose node on the current screen that matches, or null. */
   private static SemanticsNode node(MainActivity main, Predicate<SemanticsNode> matches) {
      // With no screen or no view, the list holds only null, which fails both instanceof checks,
      // so the result is null.
      View view = Shown.screen(main) == null ? null : Shown.screen(main).getView();
      ArrayList<View> views = new ArrayList<>(Collections.singletonList(view));
      // Breadth-first: children are appended to the list being walked, so the list grows during
      // the loop and views nearer the screen's root are searched first.
      for (int i = 0; i < views.size(); i++) {
         View v = views.get(i);
         if (v instanceof RootForTest) {
            // The unmerged tree is searched, so texts inside a merged clickable node stay separate
            // nodes that the predicates can match.
            SemanticsNode found = find(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), matches);
            if (found != null) {
               return found;
            }
         }
         if (v instanceof android.view.ViewGroup) {
            for (int c = 0; c < ((android.view.ViewGroup) v).getChildCount(); c++) {
               views.add(((android.view.ViewGroup) v).getChildAt(c));
            }
         }
      }
      return null;
   }

   private static SemanticsNode find(SemanticsNode node, Predicate<SemanticsNode> matches) {
      // Depth-first, a node before its children, returning the first match.
      if (matches.test(node)) {
         return node;
      }
      for (SemanticsNode child : node.getChildren()) {
         SemanticsNode found = find(child, matches);
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   private static boolean enabled(SemanticsNode node) {
      // A node without a click action is judged by the nearest ancestor that has one.
      while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
         node = node.getParent();
      }
      // A node with no clickable ancestor counts as not enabled.
      return node != null && !node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
   }

   /** Taps the node or the nearest clickable node around it. */
   private static void tap(SemanticsNode node) {
      // There must be a clickable ancestor: at the root getParent returns null and the next
      // getConfig call throws.
      while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
         node = node.getParent();
      }
      // The click action's lambda is invoked directly, then the looper is idled so what it posted
      // runs.
      node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
      ShadowLooper.idleMainLooper();
   }

   @Test
   public void anAreasDistrictRulesOpenFromItsDashboardCard() throws Exception {
      // the district's rules are asked for in German, under the district's area code
      server.putCoronaRules("DE", "091620000000", "{\"key\":\"091620000000\",\"level\":{\"headline\":\"Stufe 2\",\"range\":\"50-100\","
            + "\"backgroundColor\":\"#FFCC00\",\"textColor\":\"#000000\"},\"generalInfo\":\"Allgemeine Hinweise\","
            + "\"rules\":[{\"id\":\"1\",\"caption\":\"Masken\",\"text\":\"Maske tragen\"}],\"common\":[]}");
      // München is subscribed after the rules are put in, so the card's first load can show the
      // district level.
      subscribeMunich();
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      // the area's card shows the district's level range
      Shown.await(() -> Shown.texts(main).contains("50-100"));

      ArrayList<View> found = new ArrayList<>();
      Shown.screen(main).requireView().findViewsWithText(found, "50-100", View.FIND_VIEWS_WITH_TEXT);
      // The matched text view is the range label; the climb below finds the card that has the
      // click listener.
      View card = found.get(0);
      while (!card.hasOnClickListeners()) card = (View) card.getParent();
      card.performClick();
      // The rule text comes only from the rules JSON, so seeing it means the district screen has
      // loaded.
      Shown.await(() -> Shown.texts(main).contains("Maske tragen"));
      assertTrue(Shown.screen(main).getClass().getName(), Shown.screen(main) instanceof CoronaKreisInfoFragment);
      String rules = Shown.texts(main);
      // The screen must show the level range, the general info, and the rule's caption and text
      // from the JSON put in above.
      assertTrue(rules, rules.contains("50-100") && rules.contains("Allgemeine Hinweise") && rules.contains("Masken")
            && rules.contains("Maske tragen"));
   }
}
