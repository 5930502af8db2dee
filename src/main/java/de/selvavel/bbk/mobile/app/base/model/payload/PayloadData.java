/*
 * Gson fills this object from the JSON keys named in the SerializedName annotations, and the
 * nested TranslationKeys and ZArea objects are read the same way. Any key missing from the JSON
 * leaves its field null. The class is Serializable, so each field's type must be Serializable too;
 * the shown TranslationKeys and ZArea are.
 */
package de.selvavel.bbk.mobile.app.base.model.payload;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.model.cap.Urgency;

/**
 * Content of a push payload or dashboard entry: the warning's headline, provider, severity,
 * urgency, message type, label keys and area. COVID payloads carry a notification title instead.
 */
@Keep
public class PayloadData implements Serializable {
    @SerializedName("headline")
    private String headline;
    @SerializedName("notificationTitle")
    private String notificationTitle;
    @SerializedName("provider")
    private Provider provider;
    @SerializedName("severity")
    private Severity severity;
    /**
     * Gson matches the JSON string against Urgency's SerializedName values case-sensitively. An
     * unmatched string leaves null here, unlike Urgency.urgencyByValue, which ignores case and
     * falls back to Unknown.
     */
    @SerializedName("urgency")
    private Urgency urgency;
    @SerializedName("msgType")
    private MsgType msgType;
    /**
     * The JSON key is "transKeys", not the field name. The field can be renamed freely, but
     * changing the annotation stops this value from being parsed.
     */
    @SerializedName("transKeys")
    private TranslationKeys translationKeys;
    /**
     * Read from the "area" key. A payload without it leaves null, so callers must check before
     * reading the type or data.
     */
    @SerializedName("area")
    private ZArea zArea;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Severity getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    public Urgency getUrgency() {
        return urgency;
    }

    public void setUrgency(Urgency urgency) {
        this.urgency = urgency;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public TranslationKeys getTranslationKeys() {
        return translationKeys;
    }

    public void setTranslationKeys(TranslationKeys translationKeys) {
        this.translationKeys = translationKeys;
    }

    public ZArea getZArea() {
        return zArea;
    }

    public void setZArea(ZArea zArea) {
        this.zArea = zArea;
    }

    /**
     * Nested objects print through their own toString, so the label keys and area show their
     * contents. Null fields print as "null".
     */
    @Override
    public String toString() {
        return "PayloadData{" +
                "headline='" + headline + '\'' +
                ", notificationTitle='" + notificationTitle + '\'' +
                ", provider=" + provider +
                ", severity=" + severity +
                ", urgency=" + urgency +
                ", msgType=" + msgType +
                ", translationKeys=" + translationKeys +
                ", zArea=" + zArea +
                '}';
    }
}
