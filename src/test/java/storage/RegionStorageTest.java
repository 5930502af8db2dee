/*
 * Checks under Robolectric that RegionStorage keeps an ordered list of dashboard regions under the
 * app's files directory. A saved list comes back equal and in the same order, swap exchanges the
 * positions of two regions, and removeRegion drops one region while keeping the rest.
 */
package storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.init.AppInitializer;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;

@RunWith(RobolectricTestRunner.class)
public class RegionStorageTest {
   @Test
   public void storedRegionsComeBackInOrderAndCanBeReorderedAndRemoved() {
      AppInitializer.start(); // the first step of the application's start: sets up logging
      Context context = ApplicationProvider.getApplicationContext();
      String dir = FilesDirHelper.getFilesDirPath(context);
      RegionStorage storage = new RegionStorage(context, dir);
      DashboardRegion germany = new DashboardRegion(true);
      DashboardRegion home = new DashboardRegion("Home", Arrays.asList(430693), Collections.singletonList("091880000000"),
            new LatLng(48.0, 11.35), true);

      storage.saveRegions(new ArrayList<>(Arrays.asList(germany, home)));
      // Reading through a new RegionStorage on the same directory checks that the saved list
      // outlives the instance that saved it.
      assertEquals(Arrays.asList(germany, home), new RegionStorage(context, dir).getDashboardRegions());

      storage.swap(germany, home);
      assertEquals(Arrays.asList(home, germany), storage.getDashboardRegions());

      storage.removeRegion(home);
      // Only germany is left, so removal takes out just the given region.
      assertEquals(Collections.singletonList(germany), storage.getDashboardRegions());
   }
}
