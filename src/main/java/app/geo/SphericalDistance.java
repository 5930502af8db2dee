/*
 * Converts two LatLng points to radians, combines them into a haversine value through GeoMath, and
 * turns that into a central angle in radians. distanceMeters then scales the angle by a fixed
 * earth radius in meters.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

import static app.geo.GeoMath.centralHaversine;
import static app.geo.GeoMath.havToAngle;
import static java.lang.Math.toRadians;

/**
 * Great-circle distance between two points on the earth.
 */
public class SphericalDistance {
   static double centralAngle(LatLng from, LatLng to) {
      double a_phaseRadians = toRadians(from.latitude);
      double dst_phaseRadians = toRadians(from.longitude);
      double b_phaseRadians = toRadians(to.latitude);
      double jphaseRadians = toRadians(to.longitude);
      double ang = angularDistance(a_phaseRadians, dst_phaseRadians, b_phaseRadians, jphaseRadians);
      double angle = ang;

      return angle;
   }

   public static double distanceMeters(LatLng from, LatLng to) {
      double angle = centralAngle(from, to);
      double earthRadius = 6371009.000000d;
      // Angle in radians times the radius; points a quarter turn apart (π/2) come out near
      // 10,007,557 m.
      double distanceMeters = angle * earthRadius;
      return distanceMeters;
   }

   private static double angularDistance(double lat1, double lng1, double lat2, double lng2) {
      // The sign of this difference does not matter, because haversine gives the same value for x
      // and −x.
      double longitudeDiffRadians = lng1 - lng2;
      double ch = centralHaversine(lat1, lat2, longitudeDiffRadians);
      double aHav = ch;
      double angle = havToAngle(aHav);
      return angle;
   }
}
