package de.selvavel.bbk.mobile.app.ui.screens.map;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonParser;
import com.google.maps.android.data.geojson.GeoJsonFeature;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.res.IdRes;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.Shown;
import stubserver.StubServer;
import stubserver.Warning;
import ui.screens.map.MapViewModel;

/** The warning map (bottom item "map"): what its view model hands to the map, and the screen around it. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
   private StubServer server;
   private MainActivity main;

   @Before
   public void startServer() throws Exception {
      server = new StubServer().start(8088);
   }

   @After
   public void stopServer() {
      server.close();
   }

   /** A square warning area around (lat, lng). */
   private static Warning warning(String id, String provider, String headline, double lat, double lng) {
      String ring = String.format(java.util.Locale.ROOT, "[[%2$f,%1$f],[%4$f,%1$f],[%4$f,%3$f],[%2$f,%3$f],[%2$f,%1$f]]",
            lat - 0.1, lng - 0.1, lat + 0.1, lng + 0.1);
      return new Warning(id).provider(provider).headline(headline).sent("2026-12-16T08:00:00+01:00")
            .geometry(JsonParser.parseString("{\"type\":\"Polygon\",\"coordinates\":[" + ring + "]}"));
   }

   /** Opens the map from the bottom bar; the map calls the view model once it has loaded. */
   private MapViewModel openMap() {
      main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ShadowLooper.idleMainLooper();
      main.getBinding().bottomNavigation.setSelectedItemId(IdRes.nav_map);
      ShadowLooper.idleMainLooper();
      MapViewModel viewModel = new ViewModelProvider(main).get(MapViewModel.class);
      viewModel.onActivityStart(main);
      return viewModel;
   }

   /** The warning ids of the areas the view model hands to the map. */
   private static Set<String> drawn(MapViewModel viewModel) {
      Set<String> ids = new TreeSet<>();
      for (GeoJsonFeature feature : viewModel.getWarnings().getValue()) ids.add(feature.getProperty("warnId"));
      return ids;
   }

   @Test
   public void mapShowsTheSelectedProvidersWarningsAndTheFilterSwitchesThem() throws Exception {
      server.addWarning(warning("mow.1", "RALSAVIO", "Gasaustritt", 48.14, 11.58));
      server.addWarning(warning("biw.2", "BIWAPP", "Bombenfund", 52.52, 13.40));
      server.addWarning(warning("dwd.3", "DWD", "Sturmböen", 53.55, 9.99));
      MapViewModel viewModel = openMap();
      Shown.await(() -> drawn(viewModel).size() == 2);
      assertEquals(Set.of("biw.2", "mow.1"), drawn(viewModel));

      // the bottom sheet's provider row: DWD on, the warning apps off
      viewModel.showBottomSheetForProvider(main, Provider.dwd);
      Shown.await(() -> drawn(viewModel).equals(Set.of("dwd.3")));
      assertEquals(Set.of("dwd.3"), drawn(viewModel));
   }
}
