package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CAP name/value pair, used for the parameter and eventCode entries of an info block.
 */
@Keep
public class Parameter implements Serializable {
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
