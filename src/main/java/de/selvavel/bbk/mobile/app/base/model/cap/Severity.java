package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * CAP severity of a warning. The value is the level sent to the push server: a lower value is a
 * more severe level, and a saved level covers every push whose value is not above it, so Unknown
 * (the highest value) means "all warnings".
 */
@Keep
public enum Severity {
    @SerializedName("Extreme")
    Extreme(1),
    @SerializedName("Severe")
    Severe(2),
    @SerializedName("Moderate")
    Moderate(3),
    @SerializedName("Minor")
    Minor(4),
    @SerializedName("Unknown")
    Unknown(5);

    private final int value;

    Severity(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a CAP severity string ("Extreme", "severe", ...) to its constant, ignoring case; any
     * other string gives Unknown.
     */
    public static Severity severityByValue(String value) {
        for (Severity severity : values()) {
            if (severity.name().equalsIgnoreCase(value)) {
                return severity;
            }
        }
        return Unknown;
    }

    /**
     * Maps a stored constant name back to its constant; names that no longer exist give Unknown.
     */
    public static Severity getValueOf(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Unknown;
        }
    }

    /**
     * Maps a level value as the push server stores it back to its constant; unknown values give
     * Unknown.
     */
    public static Severity valueByServerPreferenceValue(int value) {
        for (Severity severity : values()) {
            if (severity.value == value) {
                return severity;
            }
        }
        return Unknown;
    }
}
