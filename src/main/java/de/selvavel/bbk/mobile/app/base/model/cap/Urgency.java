package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * CAP urgency of a warning.
 */
@Keep
public enum Urgency {
    @SerializedName("Immediate")
    Immediate,
    @SerializedName("Expected")
    Expected,
    @SerializedName("Future")
    Future,
    @SerializedName("Past")
    Past,
    @SerializedName("Unknown")
    Unknown;

    /**
     * Maps a CAP urgency string to its constant, ignoring case; any other string gives Unknown.
     */
    public static Urgency urgencyByValue(String value) {
        for (Urgency urgency : values()) {
            if (urgency.name().equalsIgnoreCase(value)) {
                return urgency;
            }
        }
        return Unknown;
    }
}
