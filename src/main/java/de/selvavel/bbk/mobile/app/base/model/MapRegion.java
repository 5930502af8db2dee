/*
 * Mutable holder for a named map region: the polygon shapes to draw and a latitude/longitude
 * bounding box, both Google Maps SDK types.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.model.PolygonOptions;

import java.util.List;

/**
 * Unlike the data models beside it, this class is not Serializable, so Java serialization of an
 * object that holds a MapRegion fails.
 */
@Keep
public class MapRegion {

    private String name;
    /**
     * A region can hold several polygons, one PolygonOptions each.
     */
    private List<PolygonOptions> polygonOptions;
    private LatLngBounds boundingBox;

    public MapRegion(String name, List<PolygonOptions> polygonOptions, LatLngBounds boundingBox) {
        this.name = name;
        this.polygonOptions = polygonOptions;
        this.boundingBox = boundingBox;
    }

    public LatLngBounds getBoundingBox() {
        return boundingBox;
    }

    public String getName() {
        return name;
    }

    public List<PolygonOptions> getPolygonOptions() {
        return polygonOptions;
    }

    public void setBoundingBox(LatLngBounds boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolygonOptions(List<PolygonOptions> polygonOptions) {
        this.polygonOptions = polygonOptions;
    }
}
