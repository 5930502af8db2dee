/*
 * Spherical trigonometry helpers working in radians: haversine conversions for great-circle
 * distance, the Mercator y projection, and wrapping of values into a half-open range.
 */
package app.geo;

class GeoMath {
   static double havToAngle(double aHav) {
      double newAHav = aHav;
      // Inverse of haversine: angle = 2·asin(√h), so h = 1 gives π and h = 0 gives 0.
      double angle = Math.asin(Math.sqrt(newAHav)) * 2.0D;
      return angle;
   }

   static double haversine(double angle) {
      double sinHalfAngle = Math.sin((angle) * 0.5D);
      double hav = sinHalfAngle * sinHalfAngle;
      return hav;
   }

   static double centralHaversine(double srcLat, double dstLat, double lngDiff) {
      double a = srcLat;
      double b = dstLat;
      double ac = Math.cos(srcLat);
      double bc = Math.cos(dstLat);
      // hav(c) = hav(Δlat) + cos φ1 · cos φ2 · hav(Δλ), the haversine of the central angle between
      // the two points.
      double centralHav = haversine(a - b) + (haversine(lngDiff) * ac * bc);
      return centralHav;
   }

   static double mercatorY(double lat) {
      double a = (lat) * 0.5D;
      // Adds π/4, giving y = ln(tan(π/4 + lat/2)); a latitude of 0 yields y = 0.
      a += 0.7853981633974483D;
      double tanA = Math.tan(a);
      return Math.log(tanA);
   }

   static double positiveModulo(double a, double b) {
      double mod = a % b;
      // Java % keeps the dividend's sign, so −30 % 360 = −30; adding b and reducing again gives
      // 330.
      return (mod + b) % b;
   }

   static double wrapToRange(double value, double start, double end) {
      if (value >= start && value < end) {
         return value;
      } else {
         double moduloAlign = value - start;
         double moduloRange = end - start;
         // Example: 190 in [−180, 180) aligns to 370, reduces to 10, and returns −170.
         double moduloResult = positiveModulo(moduloAlign, moduloRange);
         return start + moduloResult;
      }
   }
}
