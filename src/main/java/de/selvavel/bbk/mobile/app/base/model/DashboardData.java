/*
 * Gson-mapped dashboard entry: an id, a push payload, per-key title translations and four
 * timestamps kept as raw strings. Identity is the id alone: equals, hashCode and compareTo all use
 * it. Two entries with the same id are therefore interchangeable in sets and maps, and they sort
 * by id whatever their other fields hold.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.base.model.payload.PushPayloadModel;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@Keep
public class DashboardData implements Serializable, Comparable<DashboardData> {
    @SerializedName("id")
    public String id;
    @SerializedName("payload")
    public PushPayloadModel payload;
    @SerializedName("i18nTitle")
    public Map<String, String> titleTranslations;
    /**
     * The timestamps stay as received strings; nothing here parses them, and ordering never looks
     * at them.
     */
    @SerializedName("sent")
    public String sent;
    @SerializedName("onset")
    public String onset;
    @SerializedName("expires")
    public String expires;
    @SerializedName("effective")
    public String effective;

    /**
     * No-arg constructor for Gson; the seven-argument constructor builds an entry in code.
     */
    public DashboardData() {
    }

    public DashboardData(String id, PushPayloadModel payload, Map<String, String> titleTranslations, String sent,
                         String onset, String expires, String effective) {
        this.id = id;
        this.payload = payload;
        this.titleTranslations = titleTranslations;
        this.sent = sent;
        this.onset = onset;
        this.expires = expires;
        this.effective = effective;
    }

    /**
     * Compares only ids. The other entry's id is read through getId and must be non-null. Any
     * object that is not a DashboardData falls back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DashboardData) {
            return ((DashboardData) obj).getId().equals(this.id);
        }
        return super.equals(obj);
    }

    public String getEffective() {
        return effective;
    }

    public String getExpires() {
        return expires;
    }

    public String getId() {
        return id;
    }

    public String getOnset() {
        return onset;
    }

    public PushPayloadModel getPayload() {
        return payload;
    }

    public String getSent() {
        return sent;
    }

    public Map<String, String> getTitleTranslations() {
        return titleTranslations;
    }

    /**
     * Matches equals by hashing only the id; a null id throws here, so entries placed in hashed
     * collections need an id.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnset(String onset) {
        this.onset = onset;
    }

    public void setPayload(PushPayloadModel payload) {
        this.payload = payload;
    }

    public void setSent(String sent) {
        this.sent = sent;
    }

    public void setTitleTranslations(Map<String, String> titleTranslations) {
        this.titleTranslations = titleTranslations;
    }

    @Override
    public String toString() {
        return "DashboardData{" +
                "id='" + id + '\'' +
                ", payload=" + payload +
                ", titleTranslations=" + titleTranslations +
                ", sent='" + sent + '\'' +
                ", onset='" + onset + '\'' +
                ", expires='" + expires + '\'' +
                ", effective='" + effective + '\'' +
                '}';
    }

    /**
     * Uses lexicographic String order on the ids, so "a10" sorts before "a9"; both ids must be
     * non-null.
     */
    @Override
    public int compareTo(DashboardData other) {
        return this.getId().compareTo(other.getId());
    }
}
