/*
 * Robolectric tests of the warning map and the corona district map, driven through their view
 * models since no map is drawn. Each test starts a StubServer on port 8088 with frames paused and
 * fills it with warning or with covid data from putCovidMap. For the warning map, openMap builds
 * MainActivity, selects the map tab and starts MapViewModel itself. Results are read either from
 * the view model's live data, where drawn turns the warning features into a sorted set of ids, or
 * from the shown views through found. Taps and typing go through view model calls, Compose
 * semantics actions or menu items rather than real touches.
 */
package de.selvavel.bbk.mobile.app.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import com.google.gson.JsonParser;
import com.google.maps.android.data.geojson.GeoJsonFeature;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import kotlin.jvm.functions.Function1;

import app.map2.MapDataDialog;
import app.res.IdRes;
import app.res.StringRes;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.corona.map.ProviderMapInfoActivity;
import de.selvavel.bbk.mobile.app.ui.corona.map.WelraRaFragment;
import de.selvavel.bbk.mobile.app.ui.corona.map.WelraRaViewModel;
import stubserver.StubServer;
import stubserver.Warning;
import ui.screens.map.MapViewModel;
import viewmodel.CoronaMapViewModelFactory;

/** The warning map (bottom item "map"): what its view model hands to the map, and the screen around it. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
   private StubServer server;
   private MainActivity main;

   @Before
   public void startServer() throws Exception {
      ShadowChoreographer.setPaused(true); // frames only as the test moves the clock: the sheet's peek animation
      server = new StubServer().start(8088);
   }

   @After
   public void stopServer() {
      server.close();
      ShadowChoreographer.setPaused(false);
   }

   /** A square warning area around (lat, lng). */
   private static Warning warning(String id, String provider, String headline, double lat, double lng) {
      // Arguments are 1 south, 2 west, 3 north, 4 east. GeoJSON puts longitude first, so the ring
      // runs SW, SE, NE, NW and back to SW, closing the polygon with five points. For 48.14, 11.58
      // the first point is [11.480000,48.040000]. Locale.ROOT keeps the decimal point whatever the
      // default locale is.
      String ring = String.format(java.util.Locale.ROOT, "[[%2$f,%1$f],[%4$f,%1$f],[%4$f,%3$f],[%2$f,%3$f],[%2$f,%1$f]]",
            lat - 0.1, lng - 0.1, lat + 0.1, lng + 0.1);
      // All warnings share one sent time, so tests tell them apart by id, provider and headline.
      return new Warning(id).provider(provider).headline(headline).sent("2026-12-16T08:00:00+01:00")
            .geometry(JsonParser.parseString("{\"type\":\"Polygon\",\"coordinates\":[" + ring + "]}"));
   }

   /** Opens the map from the bottom bar; the map calls the view model once it has loaded. */
   private MapViewModel openMap() {
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      // The main looper runs one second of clock after setup and again after the tab switch, so
      // the posted and delayed work of each step is done before the next step.
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      main.getBinding().bottomNavigation.setSelectedItemId(IdRes.nav_map);
      ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
      // Taken from the activity's ViewModel store. The test then calls onActivityStart itself, in
      // place of the call the loaded map would make.
      MapViewModel viewModel = new ViewModelProvider(main).get(MapViewModel.class);
      viewModel.onActivityStart(main);
      Shown.settle();
      return viewModel;
   }

   /** The warning ids of the areas the view model hands to the map. */
   private static Set<String> drawn(MapViewModel viewModel) {
      Set<String> ids = new TreeSet<>();
      // Reads each feature's warnId. The TreeSet sorts and drops duplicates, so the result
      // compares with Set.of regardless of order.
      for (GeoJsonFeature feature : viewModel.getWarnings().getValue()) ids.add(feature.getProperty("warnId"));
      return ids;
   }

   @Test
   public void mapShowsTheSelectedProvidersWarningsAndTheFilterSwitchesThem() throws Exception {
      server.addWarning(warning("mow.1", "RALSAVIO", "Gasaustritt", 48.14, 11.58));
      server.addWarning(warning("biw.2", "BIWAPP", "Bombenfund", 52.52, 13.40));
      server.addWarning(warning("dwd.3", "DWD", "Sturmböen", 53.55, 9.99));
      MapViewModel viewModel = openMap();
      // At first only the RALSAVIO and BIWAPP warnings are drawn; the DWD warning stays off until
      // its provider is chosen.
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> drawn(viewModel).size() == 2);
      assertEquals(Set.of("biw.2", "mow.1"), drawn(viewModel));

      // the bottom sheet's provider row: DWD on, the warning apps off
      viewModel.showBottomSheetForProvider(main, Provider.dwd);
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> drawn(viewModel).equals(Set.of("dwd.3")));
      assertEquals(Set.of("dwd.3"), drawn(viewModel));

      // a provider without current warnings: an empty map, loading over, no error message
      viewModel.showBottomSheetForProvider(main, Provider.lhp);
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> drawn(viewModel).isEmpty() && !viewModel.isLoading().getValue());
      assertEquals(Set.of(), drawn(viewModel));
      assertFalse(viewModel.isLoading().getValue());
      // An empty result must not show the connection error: zero views may match it.
      assertEquals(0, found(main.getWindow().getDecorView(), main.getString(core.R.string.error_connection)).size());
   }

   @Test
   public void aFailedLoadIsShownOnTheScreenThatLoadedTheMapAgain() throws Exception {
      MapViewModel viewModel = openMap();
      // Waits for the first load to end while the server still answers.
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> !viewModel.isLoading().getValue());
      // the view model outlives the screen that built it, as over a rotation
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      // The server is stopped after the new activity is built, so only the repeated request meets
      // the stopped server.
      server.stop();

      // the map, loaded again on the new screen, asks for the warnings once more
      viewModel.onActivityStart(main);
      View screen = main.getWindow().getDecorView();
      // Any of the three messages counts; the test does not pin which kind of failure the stopped
      // server causes.
      String[] errors = {main.getString(core.R.string.error_connection), main.getString(core.R.string.error_server),
            main.getString(core.R.string.error_general)};
      // screen is the new activity's decor view, so the error must show there and not on the first
      // activity.
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> java.util.Arrays.stream(errors).anyMatch(e -> !found(screen, e).isEmpty()));

      assertTrue(java.util.Arrays.stream(errors).anyMatch(e -> !found(screen, e).isEmpty()));
   }

   @Test
   public void tapOnOverlappingWarningsListsThemWithTheirProviders() throws Exception {
      server.addWarning(warning("mow.1", "RALSAVIO", "Gasaustritt", 48.14, 11.58));
      // Squares of ±0.1 degree around points 0.01 apart: mow.1 spans lat 48.04–48.24 and lng
      // 11.48–11.68, biw.2 spans lat 48.05–48.25 and lng 11.47–11.67. The tap point below lies in
      // both.
      server.addWarning(warning("biw.2", "BIWAPP", "Bombenfund", 48.15, 11.57));
      MapViewModel viewModel = openMap();
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> drawn(viewModel).size() == 2);

      viewModel.doOnMapClicked(main, new LatLng(48.145, 11.575)); // what the map reports for a tap there
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> ShadowDialog.getLatestDialog() instanceof MapDataDialog);
      // Settled after the dialog appears, so its rows exist before they are counted.
      Shown.settle();

      Dialog dialog = ShadowDialog.getLatestDialog();
      assertTrue(String.valueOf(dialog), dialog instanceof MapDataDialog && dialog.isShowing());
      View list = dialog.getWindow().getDecorView();
      // each row: its title, and a description that starts with its provider
      assertEquals(2, found(list, "Gasaustritt").size());
      assertEquals(2, found(list, "Bombenfund").size());
      // Both rows' descriptions must start with the warning-apps provider label followed by a
      // comma.
      assertEquals(2, found(list, main.getString(StringRes.provider_warning_apps) + " ,").size());
   }

   @Test
   public void theInfoButtonOpensTheSelectedProvidersMapLegend() throws Exception {
      openMap();
      // The info menu item is handed straight to the current screen's options handler.
      de.selvavel.bbk.mobile.app.ui.Shown.screen(main).onOptionsItemSelected(new RoboMenuItem(app.R.id.action_info));
      // Polled with peek, which leaves the intent in place for the next line to take.
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> Shadows.shadowOf(main).peekNextStartedActivityForResult() != null);
      ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
      assertEquals(ProviderMapInfoActivity.class.getName(), asked.intent.getComponent().getClassName());
      // Built from the captured intent, so the info page gets the extras main sent.
      Activity info = Robolectric.buildActivity(ProviderMapInfoActivity.class, asked.intent).setup().get();
      Shown.settle();
      String shown = de.selvavel.bbk.mobile.app.ui.Shown.texts(info.getWindow().getDecorView());
      assertTrue(shown, shown.contains(info.getString(StringRes.ralsavio_map_info_page_1_title)));
      for (int level = 1; level <= 3; level++) assertTrue(shown, shown.contains("Map legend warning " + level));
   }

   @Test
   public void theCoronaDistrictMapsViewModelDrawsTheServersDistrictsInTheirColours() throws Exception {
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      server.putCovidMap(LocalisationUtil.Language.DEUTSCH.getPrefix(), // the map asks for the German data only
            "{\"mapLegend\":[],\"mapData\":[{\"rs\":\"09162\",\"cases\":1200,"
            + "\"cases_per_100k\":80.5,\"cases7Per100k\":12.5,\"deaths\":3,\"ewz\":1480000,\"properties\":{\"fillColor\":\"#FF0000\","
            + "\"fillOpacity\":0.5,\"strokeColor\":\"#000000\",\"strokeOpacity\":1,\"strokeWeight\":1}}]}");
      // The factory is given the application and null as its second argument.
      WelraRaViewModel viewModel = new ViewModelProvider(main, new CoronaMapViewModelFactory((BbkApplication) main.getApplication(), null))
            .get(WelraRaViewModel.class);
      viewModel.loadData();
      // The shapes stay null until loading has produced them.
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> viewModel.getRegionShapes().getValue() != null);

      // one shape for München's one polygon from the bundled district database, filled as the server says
      List<WelraRaViewModel.RegionShape> shapes = viewModel.getRegionShapes().getValue();
      assertEquals(1, shapes.size());
      assertEquals("09162", shapes.get(0).getRegionKey());
      assertEquals(5, shapes.get(0).getShape().getPoints().size());
      // fillOpacity 0.5 of 255 is 127.5, and the expected alpha is 127 on the server's #FF0000
      // red.
      assertEquals(ColorUtils.setAlphaComponent(Color.RED, 127), shapes.get(0).getShape().getFillColor());
      // tapping the district shows its name and figures
      Dialog district = viewModel.createRegionDialog("09162", main.getLayoutInflater(), main);
      district.show();
      assertEquals(1, found(district.getWindow().getDecorView(), "München").size());
      String figures = de.selvavel.bbk.mobile.app.ui.Shown.texts(district.getWindow().getDecorView());
      // Figures use English formatting: cases7Per100k 12.5 with two decimals, and cases 1200 and
      // ewz 1480000 with comma grouping.
      assertTrue(figures, figures.contains("12.50") && figures.contains("1,200") && figures.contains("1,480,000"));
   }

   @Test
   public void theBottomSheetNamesItsFilterItsProvidersAndItsDragHandle() {
      openMap();
      String shown = Shown.all(de.selvavel.bbk.mobile.app.ui.Shown.screen(main).requireView());
      // A shown "false" would mean a boolean value had reached the text or a description.
      assertTrue(shown, shown.contains("Filter") && shown.contains("Police")
            && shown.contains("Expand Provider selection: Ralsavio") && !shown.contains("false"));
   }

   @Test
   public void theCoronaDistrictMapPutsItsMapIntoItsLayout() {
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      main.getSupportFragmentManager().beginTransaction()
            .replace(IdRes.fragmentContainer, WelraRaFragment.newInstance(null)).commitNow();
      Shown.settle();
      // The map fragment is a child of the screen fragment, so it is looked up through the child
      // fragment manager.
      Fragment map = de.selvavel.bbk.mobile.app.ui.Shown.screen(main).getChildFragmentManager().findFragmentById(IdRes.MAP_CONTAINER);
      assertTrue(String.valueOf(map), map instanceof SupportMapFragment && map.isAdded());
   }

   /** The views showing or describing {@code text}. */
   private static List<View> found(View root, String text) {
      ArrayList<View> out = new ArrayList<>();
      // Android matches both flags as a case-insensitive substring test, against the shown text
      // and against the content description.
      root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
      return out;
   }

   @Test
   public void municipalitySearchMovesTheCameraToTheMunicipality() throws Exception {
      // no map here to build camera moves: the camera position the view model hands to the map is recorded
      AtomicReference<CameraPosition> camera = new AtomicReference<>();
      // CameraUpdateFactory's zza is handed a proxy delegate, so building a camera update records
      // its position instead of needing a live map.
      CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ICameraUpdateFactoryDelegate.class}, (proxy, method, args) -> {
               // Only newCameraPosition is recorded; its argument is the position the view model
               // asked for.
               if (method.getName().equals("newCameraPosition")) camera.set((CameraPosition) args[0]);
               // Methods that return an IObjectWrapper get the wrapped arguments, so callers
               // receive a non-null update; all other methods return null.
               return method.getReturnType() == com.google.android.gms.dynamic.IObjectWrapper.class ? ObjectWrapper.wrap(args) : null;
            }));
      openMap();
      View screen = de.selvavel.bbk.mobile.app.ui.Shown.screen(main).requireView();

      typeInto(screen, "Bonn");
      // the suggestions follow what was typed
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> Shown.all(screen).contains("Bonn") && !Shown.all(screen).contains("Berlin"));
      assertFalse(Shown.all(screen), Shown.all(screen).contains("Berlin"));
      Shown.tap(screen, "Bonn");
      de.selvavel.bbk.mobile.app.ui.Shown.await(() -> camera.get() != null);

      assertNotNull(Shown.all(screen), camera.get());
      // The target must lie within 0.05 degree of 50.74 latitude and 7.10 longitude.
      assertEquals(50.74, camera.get().target.latitude, 0.05);
      assertEquals(7.10, camera.get().target.longitude, 0.05);
   }

   /** Types into the screen's text field the way the keyboard does. */
   @SuppressWarnings("unchecked")
   private static void typeInto(View screen, String text) {
      // The first node in Shown.nodes order that offers the SetText action is taken as the text
      // field.
      for (SemanticsNode node : Shown.nodes(screen)) {
         if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
            AccessibilityAction<Function1<AnnotatedString, Boolean>> setText = node.getConfig().get(SemanticsActions.INSTANCE.getSetText());
            // The annotated string carries no span or paragraph styles, so only the plain text is
            // set.
            setText.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
            Shown.settle();
            return;
         }
      }
      // Reached only when no node offers SetText; the message lists the screen's text.
      throw new AssertionError("no text field in:\n" + Shown.all(screen));
   }
}
