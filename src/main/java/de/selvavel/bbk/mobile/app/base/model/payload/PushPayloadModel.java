/*
 * Gson builds this model from the JSON keys in the SerializedName annotations, with the "data"
 * object parsed into a PayloadData. Missing object keys stay null.
 */
package de.selvavel.bbk.mobile.app.base.model.payload;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push message or dashboard entry as the server sends it: type ("ALERT", "COVID", ...), warning
 * id, label version, a hash of the content and the content itself.
 */
@Keep
public class PushPayloadModel implements Serializable {
    /**
     * This is a primitive int, so a payload without "version" reads as 0, not null.
     */
    @SerializedName("version")
    private int version;
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    /**
     * Filled from the "hash" key.
     */
    @SerializedName("hash")
    private String hashValue;
    @SerializedName("data")
    private PayloadData data;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHashValue() {
        return hashValue;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public PayloadData getData() {
        return data;
    }

    public void setData(PayloadData data) {
        this.data = data;
    }

    /**
     * Embeds the whole PayloadData toString, so one log line shows the full payload.
     */
    @Override
    public String toString() {
        return "PushPayloadModel{" +
                "version=" + version +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", hashValue='" + hashValue + '\'' +
                ", data=" + data +
                '}';
    }
}
