/*
 * Maps warning ids and JSON provider names to enum constants. valueById picks a constant from the
 * start of an id, and the getters expose each constant's push key and default severity.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.base.model.cap.Severity;

import com.google.gson.annotations.SerializedName;

/**
 * Each provider holds a push level key, a default severity and a 3-letter id prefix. ralsavio,
 * biwapp and katwarn share "ralsavioLevel".
 */
@Keep
public enum Provider {
    @SerializedName("RALSAVIO")
    ralsavio("ralsavioLevel", Severity.Unknown, "mow"),
    @SerializedName("BIWAPP")
    biwapp("ralsavioLevel", Severity.Unknown, "biw"),
    @SerializedName("DWD")
    dwd("dwdLevel", Severity.Severe, "dwd"),
    @SerializedName("KATWARN")
    katwarn("ralsavioLevel", Severity.Unknown, "kat"),
    /**
     * lhp has no default severity, so getDefaultSeverity returns null for it.
     */
    @SerializedName("LHP")
    lhp("lhpLevel", null, "lhp"),
    @SerializedName("POLICE")
    police("policeLevel", Severity.Extreme, "pol"),
    @SerializedName("BSH")
    bsh("bshLevel", Severity.Unknown, "bsh"),
    corona(null, null, "");


    private final String pushLevelKey;
    private final Severity defaultSeverity;
    private final String prefix;

    Provider(String pushLevelKey, Severity defaultSeverity, String prefix) {
        this.pushLevelKey = pushLevelKey;
        this.defaultSeverity = defaultSeverity;
        this.prefix = prefix;
    }

    public Severity getDefaultSeverity() {
        return defaultSeverity;
    }

    /**
     * Returns pushLevelKey despite the method's name; the result is null for corona.
     */
    public String getPushSeverityKey() {
        return pushLevelKey;
    }

    // unknown prefixes fall back to ralsavio
    public static Provider valueById(String id) {
        // Prefixes are checked in this order, but none is a prefix of another, so the order does
        // not change the result. Example: "dwd.123" gives dwd, "abc" gives ralsavio, and a null id
        // throws.
        if (id.startsWith(ralsavio.prefix)) {
            return ralsavio;
        }
        if (id.startsWith(dwd.prefix)) {
            return dwd;
        }
        if (id.startsWith(lhp.prefix)) {
            return lhp;
        }
        if (id.startsWith(biwapp.prefix)) {
            return biwapp;
        }
        if (id.startsWith(katwarn.prefix)) {
            return katwarn;
        }
        if (id.startsWith(police.prefix)) {
            return police;
        }
        if (id.startsWith(bsh.prefix)) {
            return bsh;
        }
        return ralsavio;
    }
}
