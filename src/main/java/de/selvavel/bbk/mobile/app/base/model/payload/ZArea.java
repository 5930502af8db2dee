package de.selvavel.bbk.mobile.app.base.model.payload;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Area a push payload covers: data lists grid indices (GRID) or region codes (ZGEM) as a string
 * of single values and ranges, which GridUtil.parseIntervals reads.
 */
@Keep
public class ZArea implements Serializable {

    @Keep
    public enum AreaType {
        @SerializedName("GRID")
        GRID,
        @SerializedName("ZGEM")
        ZGEM
    }

    @SerializedName("type")
    private AreaType type;
    @SerializedName("data")
    private String data;

    public ZArea() {
    }

    public ZArea(AreaType type, String data) {
        this.type = type;
        this.data = data;
    }

    public AreaType getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setType(AreaType type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ZArea{" +
                "type=" + type +
                ", data='" + data + '\'' +
                '}';
    }
}
