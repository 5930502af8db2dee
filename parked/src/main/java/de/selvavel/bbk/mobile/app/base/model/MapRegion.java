package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLngBounds;

import i7.q_2;

import java.util.List;

/**
 * Named map area holding its polygon list and bounding box. All three are kept as the given
 * references.
 */
@Keep
public class MapRegion {

    private String name;
    private List<q_2> polygonOptions;
    private LatLngBounds boundingBox;

    public MapRegion(String name, List<q_2> polygonOptions, LatLngBounds boundingBox) {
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

    public List<q_2> getPolygonOptions() {
        return polygonOptions;
    }

    public void setBoundingBox(LatLngBounds boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolygonOptions(List<q_2> polygonOptions) {
        this.polygonOptions = polygonOptions;
    }
}
