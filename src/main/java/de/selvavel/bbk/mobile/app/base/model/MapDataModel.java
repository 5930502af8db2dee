/*
 * Gson-mapped summary of one map warning: id, version, title translations, message type, start and
 * expiry dates as strings, severity, urgency, translation keys and the provider. Every field has a
 * getter and a setter, and the full constructor sets all ten. Nothing is validated or derived
 * here, so keeping the fields consistent is left to whoever fills them.
 */
package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.model.cap.Urgency;
import de.selvavel.bbk.mobile.app.base.model.payload.TranslationKeys;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@Keep
public class MapDataModel implements Serializable {
    @SerializedName("id")
    public String id;
    /**
     * A primitive int, so a missing "version" leaves 0 rather than null.
     */
    @SerializedName("version")
    public int version;
    @SerializedName("i18nTitle")
    public Map<String, String> titleTranslations;
    @SerializedName("type")
    public MsgType msgType;
    /**
     * The start and expiry dates stay as received strings; no date parsing or comparison happens
     * in this class.
     */
    @SerializedName("startDate")
    public String dateStart;
    @SerializedName("expiresDate")
    public String dateEnd;
    @SerializedName("severity")
    public Severity severity;
    @SerializedName("urgency")
    public Urgency urgency;
    @SerializedName("transKeys")
    public TranslationKeys translationKeys;
    private Provider provider;

    /**
     * No-arg constructor for Gson; the ten-argument constructor builds a model in code.
     */
    public MapDataModel() {
    }

    /**
     * The arguments go straight into the fields in order, with no checks.
     */
    public MapDataModel(String id, int version, Map<String, String> titleTranslations, MsgType msgType,
                        String dateStart, String dateEnd, Severity severity, Urgency urgency,
                        TranslationKeys translationKeys, Provider provider) {
        this.id = id;
        this.version = version;
        this.titleTranslations = titleTranslations;
        this.msgType = msgType;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.severity = severity;
        this.urgency = urgency;
        this.translationKeys = translationKeys;
        this.provider = provider;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getId() {
        return id;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public Provider getProvider() {
        return provider;
    }

    public Severity getSeverity() {
        return severity;
    }

    public Map<String, String> getTitleTranslations() {
        return titleTranslations;
    }

    public TranslationKeys getTranslationKeys() {
        return translationKeys;
    }

    public Urgency getUrgency() {
        return urgency;
    }

    public int getVersion() {
        return version;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    public void setTitleTranslations(Map<String, String> titleTranslations) {
        this.titleTranslations = titleTranslations;
    }

    public void setTranslationKeys(TranslationKeys translationKeys) {
        this.translationKeys = translationKeys;
    }

    public void setUrgency(Urgency urgency) {
        this.urgency = urgency;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Prints every field, using each nested object's own toString.
     */
    @Override
    public String toString() {
        return "MapDataModel{" +
                "id='" + id + '\'' +
                ", version=" + version +
                ", titleTranslations=" + titleTranslations +
                ", msgType=" + msgType +
                ", dateStart='" + dateStart + '\'' +
                ", dateEnd='" + dateEnd + '\'' +
                ", severity=" + severity +
                ", urgency=" + urgency +
                ", translationKeys=" + translationKeys +
                ", provider=" + provider +
                '}';
    }
}
