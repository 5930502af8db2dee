/*
 * Pins the behaviour of PolygonUtil.containsLocation and SphericalDistance.distanceMeters with
 * fixed coordinates: a rectangle around Berlin, a square across the 180° meridian, and known
 * distances.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoRulesTest {
   /**
    * Corners at latitudes 52.3 and 52.7 and longitudes 13.0 and 13.8, listed in order around the
    * rectangle.
    */
   private static final List<LatLng> BERLIN_BOX = Arrays.asList(
         new LatLng(52.3, 13.0), new LatLng(52.3, 13.8), new LatLng(52.7, 13.8), new LatLng(52.7, 13.0));

   @Test
   public void polygonContainsPointsInsideAndOnAVertexOnly() {
      assertTrue(PolygonUtil.containsLocation(new LatLng(52.52, 13.40), BERLIN_BOX, false));
      assertTrue(PolygonUtil.containsLocation(52.52, 13.40, BERLIN_BOX, true));
      // A point exactly on a corner counts as inside.
      assertTrue(PolygonUtil.containsLocation(new LatLng(52.3, 13.0), BERLIN_BOX, false));
      assertFalse(PolygonUtil.containsLocation(new LatLng(48.14, 11.58), BERLIN_BOX, false));
      // Longitude 13.90 lies just east of the 13.8 edge.
      assertFalse(PolygonUtil.containsLocation(new LatLng(52.52, 13.90), BERLIN_BOX, true));
      // An empty polygon contains nothing, rather than failing.
      assertFalse(PolygonUtil.containsLocation(new LatLng(52.52, 13.40), Collections.emptyList(), false));
   }

   @Test
   public void polygonAcrossTheAntimeridianWrapsLongitudes() {
      // Edges run from 170° to −170° through 180°, a 20° span; 179.5 and −179.5 fall inside, while
      // 0, on the far side of the globe, does not.
      List<LatLng> pacific = Arrays.asList(
            new LatLng(-10, 170), new LatLng(-10, -170), new LatLng(10, -170), new LatLng(10, 170));
      assertTrue(PolygonUtil.containsLocation(new LatLng(0, 179.5), pacific, false));
      assertTrue(PolygonUtil.containsLocation(new LatLng(0, -179.5), pacific, false));
      assertFalse(PolygonUtil.containsLocation(new LatLng(0, 0), pacific, false));
   }

   @Test
   public void distanceIsTheGreatCircleInMeters() {
      LatLng berlin = new LatLng(52.5200, 13.4050);
      LatLng munich = new LatLng(48.1351, 11.5820);
      // Berlin to Munich is about 504 km, within 2 km either way; the one-degree value below,
      // 111,195 m, equals 6,371,000 m × π/180.
      assertEquals(504_000, SphericalDistance.distanceMeters(berlin, munich), 2_000);
      assertEquals(0, SphericalDistance.distanceMeters(berlin, berlin), 1e-6);
      // one degree of latitude along a meridian
      assertEquals(111_195, SphericalDistance.distanceMeters(new LatLng(0, 0), new LatLng(1, 0)), 1);
   }
}
