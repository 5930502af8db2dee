package app.geo;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import static app.geo.GeoMath.mercatorY;
import static app.geo.GeoMath.wrapToRange;
import static java.lang.Math.PI;
import static java.lang.Math.sin;
import static java.lang.Math.tan;
import static java.lang.Math.toRadians;

public class PolygonUtil {
   /**
    * Raycast point in polygon method
    */
   public static boolean containsLocation(double latitude,
                                          double longitude,
                                          List<LatLng> path,
                                          boolean geodesic) {
      // An empty path contains nothing.
      final int size = path.size();
      if (size == 0) {
         return false;
      }

      double lat3 = toRadians(latitude);
      double lng3 = toRadians(longitude);
      // Starting from the last vertex treats the path as a closed ring, so the first point need
      // not be repeated at the end.
      LatLng prev = path.get(size - 1);
      double lat1 = toRadians(prev.latitude);
      double lng1 = toRadians(prev.longitude);

      int nIntersect = 0;
      for (LatLng point2 : path) {
         // Longitudes are measured relative to the edge start and wrapped into [-PI, PI), so edges
         // across the antimeridian compare correctly.
         double dLng3 = wrapToRange(lng3 - lng1, -Math.PI, Math.PI);

         // Special case: point equal to vertex is inside.
         if (lat3 == lat1 && dLng3 == 0) {
            return true;
         }

         double lat2 = toRadians(point2.latitude);
         double lng2 = toRadians(point2.longitude);

         // Offset longitudes by -lng1.
         if (crossesEdge(lat1, lat2, wrapToRange(lng2 - lng1, -Math.PI, Math.PI), lat3, dLng3, geodesic)) {
            ++nIntersect;
         }

         lat1 = lat2;
         lng1 = lng2;
      }
      // An odd number of crossings means the point is inside.
      return (nIntersect & 1) != 0;
   }

   public static boolean containsLocation(final LatLng point,
                                          final List<LatLng> path,
                                          final boolean geodesic) {
      return containsLocation(point.latitude, point.longitude, path, geodesic);
   }

   /**
    * Computes whether the segment from (lat3, lng3) down to the South Pole intersects
    * the edge from (lat1, 0) to (lat2, lng2), where all the latitudes are in radians
    * and longitudes are offset by -lng1.
    */
   private static boolean crossesEdge(
         double lat1,
         double lat2,
         double lng2,
         double lat3,
         double lng3,
         boolean geodesic) {
      // Both ends on the same side of lng3.
      if ((lng3 >= 0 && lng3 >= lng2) || (lng3 < 0 && lng3 < lng2)) {
         return false;
      }

      // Point is South Pole.
      if (lat3 <= -PI / 2) {
         return false;
      }

      // Any segment end is a pole.
      if (lat1 <= -PI / 2 || lat2 <= -PI / 2 || lat1 >= PI / 2 || lat2 >= PI / 2) {
         return false;
      }

      // The first check already rules out lng2 == 0, so the divisions by lng2 below never divide
      // by zero.
      if (lng2 <= -PI) {
         return false;
      }

      // For example, lat1 = 0, lat2 = 0.2, lng2 = 0.4 and lng3 = 0.1 give (0 * 0.3 + 0.2 * 0.1) /
      // 0.4 = 0.05.
      double linearLat = (lat1 * (lng2 - lng3) + lat2 * lng3) / lng2;

      // Northern hemisphere and point below the linear interpolation of the edge.
      if (lat1 >= 0 && lat2 >= 0 && lat3 < linearLat) {
         return false;
      }

      // Southern hemisphere and point at or above the linear interpolation of the edge.
      if (lat1 <= 0 && lat2 <= 0 && lat3 >= linearLat) {
         return true;
      }

      // North Pole.
      if (lat3 >= PI / 2) {
         return true;
      }

      // Compare against the edge's latitude at lng3, interpolated on tan(lat) for
      // geodesic edges and on the Mercator y otherwise.
      return geodesic
            ? tan(lat3) >= interpolateTan(lat1, lat2, lng2, lng3)
            : mercatorY(lat3) >= interpolateMercator(lat1, lat2, lng2, lng3);
   }

   /**
    * Edges that are not geodesic are straight in Mercator, so Mercator y is interpolated linearly
    * in longitude.
    */
   private static double interpolateMercator(double lat1, double lat2, double lng2, double lng3) {
      double mercator1 = mercatorY(lat1);
      double mercator2 = mercatorY(lat2);
      return (mercator1 * (lng2 - lng3) + mercator2 * lng3) / lng2;
   }


   /**
    * Along a great circle, tan(lat) is a sine-weighted blend of the end tangents over longitude.
    */
   private static double interpolateTan(double lat1, double lat2, double lng2, double lng3) {
      double tan1 = tan(lat1);
      double tan2 = tan(lat2);
      return (tan1 * sin(lng2 - lng3) + tan2 * sin(lng3)) / sin(lng2);
   }
}
