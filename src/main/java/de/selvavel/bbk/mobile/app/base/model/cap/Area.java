package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CAP area of an info block: a description, polygons as strings of "lat,lon" pairs separated by
 * spaces, and geocodes.
 */
@Keep
public class Area implements Serializable {
    @SerializedName("areaDesc")
    public String areaDesc;
    @SerializedName("polygon")
    public String[] polygon;
    @SerializedName("geocode")
    public Geocode[] geocode;

    public String getAreaDesc() {
        return areaDesc;
    }

    public String[] getPolygon() {
        return polygon;
    }

    public Geocode[] getGeocode() {
        return geocode;
    }
}
