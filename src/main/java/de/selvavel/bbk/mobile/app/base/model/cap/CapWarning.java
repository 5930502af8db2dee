package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

/**
 * A warning in the Common Alerting Protocol (CAP) form the warning servers deliver. The identifier
 * starts with the provider prefix; version is the label version the texts refer to.
 */
@Keep
public class CapWarning implements Serializable {
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("sender")
    public String sender;
    @SerializedName("sent")
    public String sent;
    @SerializedName("status")
    public String status;
    @SerializedName("msgType")
    public String msgType;
    @SerializedName("scope")
    public String scope;
    @SerializedName("code")
    public String[] code;
    @SerializedName("references")
    public String references;
    @SerializedName("version")
    public int version;
    @SerializedName("info")
    public Info[] info;

    public String getIdentifier() {
        return identifier;
    }

    public String getSender() {
        return sender;
    }

    public String getSent() {
        return sent;
    }

    public String getStatus() {
        return status;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getScope() {
        return scope;
    }

    public String getReferences() {
        return references;
    }

    public int getVersion() {
        return version;
    }

    public Info[] getInfo() {
        return info;
    }

    /**
     * The info block written in the device language ("en" matches "en-US"), or null when there is
     * none.
     */
    public Info getLocalisedInfoElement() {
        if (info == null) {
            return null;
        }
        String deviceLanguage = Locale.getDefault().getLanguage();
        for (Info element : info) {
            if (element.language != null
                    && element.language.toLowerCase(Locale.ROOT).startsWith(deviceLanguage)) {
                return element;
            }
        }
        return null;
    }
}
