package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CAP geocode of an area: a code name and its value (e.g. a region key).
 */
@Keep
public class Geocode implements Serializable {
    @SerializedName("valueName")
    public String valueName;
    @SerializedName("value")
    public String value;

    public String getValueName() {
        return valueName;
    }

    public String getValue() {
        return value;
    }
}
