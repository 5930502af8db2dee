/*
 * Holds one CAP info block as Gson fills it from a warning's JSON. Each field is read under its
 * CAP element name, and each getter returns its field unchanged.
 * CapWarning.getLocalisedInfoElement chooses among a warning's blocks by the language field.
 */
package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CAP info block of a warning; a warning carries one block for each language.
 */
@Keep
public class Info implements Serializable {
    /**
     * A language tag such as "en-US". getLocalisedInfoElement lower-cases it and matches its start
     * against the device language, and it skips a block whose tag is null.
     */
    @SerializedName("language")
    public String language;
    @SerializedName("category")
    public String[] category;
    @SerializedName("event")
    public String event;
    @SerializedName("urgency")
    public String urgency;
    /**
     * Kept as the raw string; Severity.severityByValue maps it without regard to case, and any
     * other text gives Unknown.
     */
    @SerializedName("severity")
    public String severity;
    @SerializedName("certainty")
    public String certainty;
    @SerializedName("eventCode")
    public Parameter[] eventCode;
    @SerializedName("effective")
    public String effective;
    @SerializedName("onset")
    public String onset;
    /**
     * Times stay as the strings the server sends; nothing here parses them.
     */
    @SerializedName("expires")
    public String expires;
    @SerializedName("senderName")
    public String senderName;
    @SerializedName("headline")
    public String headline;
    @SerializedName("description")
    public String description;
    @SerializedName("instruction")
    public String instruction;
    @SerializedName("web")
    public String web;
    @SerializedName("contact")
    public String contact;
    @SerializedName("parameter")
    public Parameter[] parameter;
    /**
     * The areas this block applies to. Gson leaves the array null when the JSON has no such
     * element.
     */
    @SerializedName("area")
    public Area[] area;

    public String getLanguage() {
        return language;
    }

    public String getEvent() {
        return event;
    }

    public String getUrgency() {
        return urgency;
    }

    public String getSeverity() {
        return severity;
    }

    public Parameter[] getEventCode() {
        return eventCode;
    }

    public String getEffective() {
        return effective;
    }

    public String getOnset() {
        return onset;
    }

    public String getExpires() {
        return expires;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getHeadline() {
        return headline;
    }

    public String getDescription() {
        return description;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getWeb() {
        return web;
    }

    public String getContact() {
        return contact;
    }

    public Parameter[] getParameter() {
        return parameter;
    }

    public Area[] getArea() {
        return area;
    }
}
