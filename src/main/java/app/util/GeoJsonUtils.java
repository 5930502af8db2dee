/*
 * Parses GeoJSON into map features that are styled from their own properties and keeps only the
 * ones that count as warnings. It also computes bounding boxes over feature coordinates and tests
 * whether a location falls inside a feature's polygons. extractFeaturesFromJson styles every
 * parsed feature through applyStyles before isWarning filters them. Both bounding-box methods use
 * extractPoints, which flattens one geometry into its coordinates, and the containment checks call
 * isInPolygon once for each polygon.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;

import app.geo.PolygonUtil;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.maps.android.data.Geometry;

import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonGeometryCollection;
import com.google.maps.android.data.geojson.GeoJsonLineString;
import com.google.maps.android.data.geojson.GeoJsonMultiLineString;
import com.google.maps.android.data.geojson.GeoJsonMultiPoint;
import com.google.maps.android.data.geojson.GeoJsonMultiPolygon;
import com.google.maps.android.data.geojson.GeoJsonPoint;
import com.google.maps.android.data.geojson.GeoJsonPolygon;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;
import com.google.maps.android.data.geojson.GeoJsonFeature;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoJsonUtils {
    private static final String TAG = "g";

    public static List<GeoJsonFeature> extractFeaturesFromJson(JsonElement geoJson, Resources resources) {
        List<GeoJsonFeature> features = new ArrayList<>();
        try {
            // GeoJsonLayer takes an org.json JSONObject, so the Gson tree is converted through its
            // JSON text. If that text fails to parse, the exception is logged and the empty list
            // is returned. Only JSONException is caught, so a malformed color or number in a style
            // property reaches the caller.
            JSONObject geoObj = new JSONObject(geoJson.toString());
            // No map is passed, so the layer is used only to parse features.
            GeoJsonLayer geoCollection = new GeoJsonLayer(null, geoObj);
            // Styling runs over every feature, including the ones the warning filter then drops.
            applyStyles(geoCollection, resources);
            for (GeoJsonFeature feature : geoCollection.getFeatures()) {
                if (isWarning(feature)) {
                    features.add(feature);
                }
            }
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
        return features;
    }

    /**
     * Features without a geometry are skipped, and a GeometryCollection is opened one level, with
     * each member passed to extractPoints. At least one coordinate must be gathered, because
     * LatLngBounds.Builder.build throws IllegalStateException when nothing was included.
     */
    public static LatLngBounds getBoundingBoxForGeoJsonFeatures(Set<GeoJsonFeature> features) {
        List<LatLng> points = new ArrayList<>();
        for (GeoJsonFeature feature : features) {
            if (feature.hasGeometry()) {
                Geometry geometry = feature.getGeometry();
                if (geometry.getGeometryType().equals("GeometryCollection")) {
                    GeoJsonGeometryCollection collection = (GeoJsonGeometryCollection) geometry;
                    for (Geometry geo : collection.getGeometries()) {
                        points.addAll(extractPoints(geo));
                    }
                } else {
                    points.addAll(extractPoints(geometry));
                }
            }
        }
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng pos : points) {
            boundsBuilder.include(pos);
        }
        return boundsBuilder.build();
    }

    /**
     * Gathers points the same way as getBoundingBoxForGeoJsonFeatures, but over every feature in
     * the collection, including those extractFeaturesFromJson would drop. The same non-empty rule
     * applies.
     */
    public static LatLngBounds getBoundingBoxForGeoJsonLayer(GeoJsonLayer collection) {
        List<LatLng> points = new ArrayList<>();
        for (GeoJsonFeature feature : collection.getFeatures()) {
            if (feature.hasGeometry()) {
                Geometry geometry = feature.getGeometry();
                if (geometry.getGeometryType().equals("GeometryCollection")) {
                    GeoJsonGeometryCollection typedCollection = (GeoJsonGeometryCollection) geometry;
                    for (Geometry geo : typedCollection.getGeometries()) {
                        points.addAll(extractPoints(geo));
                    }
                } else {
                    points.addAll(extractPoints(geometry));
                }
            }
        }
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng pos : points) {
            boundsBuilder.include(pos);
        }
        return boundsBuilder.build();
    }

    /**
     * Returns an empty list for any type not matched below, including a GeometryCollection nested
     * inside another. Polygons contribute every ring, holes included; for example, a polygon with
     * a 5-point outer ring and a 4-point hole adds 9 coordinates.
     */
    private static List<LatLng> extractPoints(Geometry<?> geometry) {
        List<LatLng> result = new ArrayList<>();
        switch (geometry.getGeometryType()) {
            case "Point":
                GeoJsonPoint point = (GeoJsonPoint) geometry;
                result.add(point.getCoordinates());
                break;
            case "MultiPoint":
                GeoJsonMultiPoint multiPoint = (GeoJsonMultiPoint) geometry;
                for (GeoJsonPoint pt : multiPoint.getPoints()) {
                    result.add(pt.getCoordinates());
                }
                break;
            case "LineString":
                GeoJsonLineString line = (GeoJsonLineString) geometry;
                result.addAll(line.getCoordinates());
                break;
            case "MultiLineString":
                GeoJsonMultiLineString multiLine = (GeoJsonMultiLineString) geometry;
                for (GeoJsonLineString ls : multiLine.getLineStrings()) {
                    result.addAll(ls.getCoordinates());
                }
                break;
            case "Polygon":
                GeoJsonPolygon polygon = (GeoJsonPolygon) geometry;
                for (List<LatLng> ring : polygon.getCoordinates()) {
                    result.addAll(ring);
                }
                break;
            case "MultiPolygon":
                GeoJsonMultiPolygon mPolygon = (GeoJsonMultiPolygon) geometry;
                for (GeoJsonPolygon p : mPolygon.getPolygons()) {
                    for (List<LatLng> ring : p.getCoordinates()) {
                        result.addAll(ring);
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Only Polygon and MultiPolygon geometries can contain a location; every other type returns
     * false. The feature must have a geometry, because getGeometry is dereferenced without a
     * check; features returned by extractFeaturesFromJson meet this through isWarning.
     */
    public static boolean isInFeature(LatLng location, GeoJsonFeature feature) {
        if (feature.getGeometry().getGeometryType().equals("Polygon")) {
            return isInPolygon(location, (GeoJsonPolygon) feature.getGeometry());
        }
        if (feature.getGeometry().getGeometryType().equals("MultiPolygon")) {
            GeoJsonMultiPolygon mP = (GeoJsonMultiPolygon) feature.getGeometry();
            // A MultiPolygon contains the location as soon as one of its member polygons does.
            for (GeoJsonPolygon polygon : mP.getPolygons()) {
                if (isInPolygon(location, polygon)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A location counts as inside when it lies in the outer ring and in none of the inner rings,
     * so a point inside a hole returns false even though the outer ring contains it. Both tests
     * pass the same false flag to PolygonUtil.containsLocation.
     */
    public static boolean isInPolygon(LatLng location, GeoJsonPolygon polygon) {
        if (PolygonUtil.containsLocation(location, polygon.getOuterBoundaryCoordinates(), false)) {
            for (List<LatLng> ring : polygon.getInnerBoundaryCoordinates()) {
                if (PolygonUtil.containsLocation(location, ring, false)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static boolean isWarning(GeoJsonFeature feature) {
        // Features lacking a geometry or a warnId property are not warnings and are removed by
        // extractFeaturesFromJson.
        return feature.getGeometry() != null && feature.getProperty("warnId") != null;
    }

    /**
     * Reads the style properties as strings and sets only the ones present, leaving the defaults
     * of a new GeoJsonPolygonStyle for the rest. Every feature gets a style, and none are
     * clickable.
     */
    private static void applyStyle(GeoJsonFeature feature, Resources resources) {
        String strokeColor = feature.getProperty("strokeColor");
        String strokeOpacity = feature.getProperty("strokeOpacity");
        String strokeWeight = feature.getProperty("strokeWeight");
        String fillColor = feature.getProperty("fillColor");
        String fillOpacity = feature.getProperty("fillOpacity");
        String zIndex = feature.getProperty("zIndex");

        GeoJsonPolygonStyle style = new GeoJsonPolygonStyle();
        style.setClickable(false);

        if (strokeColor != null) {
            int color = Color.parseColor(strokeColor);
            if (strokeOpacity != null) {
                // Opacity runs from 0 to 1 and is scaled to an alpha of 0 to 255 with truncation;
                // for example, "0.5" gives (int) 127.5 = 127. A value above 1 yields an alpha
                // above 255, which setAlphaComponent rejects with IllegalArgumentException.
                color = ColorUtils.setAlphaComponent(color, (int) (Double.parseDouble(strokeOpacity) * 255));
            }
            style.setStrokeColor(color);
        }

        if (strokeWeight != null) {
            float density = resources.getDisplayMetrics().density;
            float width = Float.parseFloat(strokeWeight);
            // The weight is treated as density-independent pixels; for example, "2" on a screen
            // with density 3.0 becomes a 6-pixel stroke.
            style.setStrokeWidth(width * density);
        }

        if (fillColor != null) {
            int color = Color.parseColor(fillColor);
            if (fillOpacity != null) {
                // Follows the same 0 to 1 opacity rule as the stroke.
                color = ColorUtils.setAlphaComponent(color, (int) (Double.parseDouble(fillOpacity) * 255));
            }
            style.setFillColor(color);
        }

        if (zIndex != null) {
            style.setZIndex(Float.parseFloat(zIndex));
        }

        feature.setPolygonStyle(style);
    }

    private static void applyStyles(GeoJsonLayer collection, Resources res) {
        for (GeoJsonFeature feature : collection.getFeatures()) {
            applyStyle(feature, res);
        }
    }
}
