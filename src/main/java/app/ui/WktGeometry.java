/*
 * Parses WKT POLYGON and MULTIPOLYGON text into map PolygonOptions, taking the first ring of each
 * polygon as the outline and the rest as holes. It then computes a bounding box or tests whether a
 * point lies inside. Coordinates arrive longitude first. containsPoint checks each polygon's
 * outline and holes with isInRing, which multiplies the per-edge signs from orientation.
 */
package app.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.PolygonOptions;

public class WktGeometry {
    public static LatLngBounds boundsOf(List<PolygonOptions> byCountry) {
        // These sentinels lie outside every valid coordinate, so the first point replaces all
        // four. With no points they remain and the box is meaningless.
        double minLat = 1000.0;
        double maxLat = -1000.0;
        double minLon = 1000.0;
        double maxLon = -1000.0;
        for (PolygonOptions polygon : byCountry) {
            for (LatLng point : polygon.getPoints()) {
                if (point.latitude < minLat) {
                    minLat = point.latitude;
                }
                if (point.latitude > maxLat) {
                    maxLat = point.latitude;
                }
                if (point.longitude < minLon) {
                    minLon = point.longitude;
                }
                if (point.longitude > maxLon) {
                    maxLon = point.longitude;
                }
            }
        }
        return new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
    }

    public static LatLng getLatLngForPoint(String point) {
        String[] xy = point.split(",");
        // Comma-separated with longitude first: "13.4,52.5" gives latitude 52.5 and longitude
        // 13.4.
        double latitude = Double.parseDouble(xy[1]);
        double longitude = Double.parseDouble(xy[0]);
        return new LatLng(latitude, longitude);
    }

    public static List<PolygonOptions> parsePolygons(String shapeKreis) {
        List<PolygonOptions> polygons = new ArrayList<>();
        // MULTIPOLYGON is checked first because its keyword contains "POLYGON ". Any other
        // geometry type yields an empty list.
        if (shapeKreis.contains("MULTIPOLYGON ")) {
            String multipolygonString = shapeKreis.replace("MULTIPOLYGON ", "");
            polygons.addAll(parseMultiPolygon(multipolygonString));
        } else if (shapeKreis.contains("POLYGON ")) {
            String polygonString = shapeKreis.replace("POLYGON ", "");
            polygons.add(parsePolygon(polygonString));
        }
        return polygons;
    }

    private static boolean isInPolygon(LatLng latLng, PolygonOptions polygon) {
        // A point on a hole's edge counts as inside that hole, and so as outside the polygon.
        if (isInRing(latLng, polygon.getPoints())) {
            List<List<LatLng>> rings = polygon.getHoles();
            for (List<LatLng> ring : rings) {
                if (isInRing(latLng, ring)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean containsPoint(LatLng tapPoint, List<PolygonOptions> polygons) {
        for (PolygonOptions polygon: polygons) {
            if (isInPolygon(tapPoint, polygon)) {
                return true;
            }
        }
        return false;
    }

    private static int orientation(LatLng p, LatLng q, LatLng r) {
        double val;
        // The edge is ordered by latitude. The neutral 1 is returned unless p's latitude lies in
        // (q.latitude, r.latitude], meaning the edge crosses p's latitude line. For a crossing
        // edge, the cross-product sign gives -1 when the crossing lies west of p and 0 when p is
        // on the edge.
        if (q.latitude > r.latitude) {
            LatLng temp = q;
            q = r;
            r = temp;
        }
        if (p.latitude <= q.latitude || p.latitude > r.latitude) {
            return 1;
        }
        val = (q.longitude - p.longitude) * (r.latitude - p.latitude) - (q.latitude - p.latitude) * (r.longitude - p.longitude);
        if (val > 0) {
            return 1;
        } else if (val < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    // Parsen

    private static LatLng parsePoint(String point) {
        // A point is "lon lat" split on a single space. A leading space would put an empty string
        // first and make parsing fail.
        String[] parts = point.split(" ");
        double latitude = Double.parseDouble(parts[1]);
        double longitude = Double.parseDouble(parts[0]);
        return new LatLng(latitude, longitude);
    }

    private static List<LatLng> parseRing(String stringRing) {
        String ring = stringRing.substring(1, stringRing.length() - 1);
        String[] stringPoints = ring.split(",");
        List<LatLng> points = new ArrayList<>();
        for (String stringPoint : stringPoints) {
            LatLng point = parsePoint(stringPoint);
            points.add(point);
        }
        return points;
    }

    private static List<PolygonOptions> parseMultiPolygon(String stringMultipolygon) {
        List<PolygonOptions> polygons = new ArrayList<>();
        String multiPolygon = stringMultipolygon.substring(1, stringMultipolygon.length() - 1);
        // Polygons are separated by turning ")),((" into "))#((". This needs no spaces between
        // polygons and no '#' in the input.
        String stringPolygons = multiPolygon.replace(")),((", "))#((");
        String[] stringPolygon = stringPolygons.split("#");
        for (String stringPolygon1 : stringPolygon) {
            PolygonOptions polygon = parsePolygon(stringPolygon1);
            polygons.add(polygon);
        }
        return polygons;
    }

    private static PolygonOptions parsePolygon(String stringPolygon) {
        String polygon = stringPolygon.substring(1, stringPolygon.length() - 1);
        String stringRings = polygon.replace("),(", ")#(");
        String[] rings = stringRings.split("#");

        PolygonOptions polygon1 = new PolygonOptions();
        polygon1.addAll(parseRing(rings[0]));
        for (int i = 1; i < rings.length; i++) {
            polygon1.addHole(parseRing(rings[i]));

        }
        return polygon1;
    }

    // Sign product over the ring's edges; 0 means the point lies on an edge
    private static boolean isInRing(LatLng tapPoint, List<LatLng> ring) {
        // Each crossing west of the point flips the sign, so an odd number of crossings leaves the
        // product positive. Example with the ring (0,0),(0,2),(2,2),(2,0),(0,0) as lat,lon and the
        // point (1,1): only the edge at longitude 0 gives -1, so the result is 1. The loop never
        // checks the edge from the last point back to the first, so the ring must repeat its first
        // point at the end.
        int orientation = -1;
        for (int i = 0; i < ring.size() - 1; i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get(i + 1);
            int vectorSign = orientation(tapPoint, a, b);
            orientation *= vectorSign;
            if (orientation == 0) {
                return true;
            }
        }
        return orientation > 0;
    }
}
