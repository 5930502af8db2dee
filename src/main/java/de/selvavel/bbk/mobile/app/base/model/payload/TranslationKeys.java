package de.selvavel.bbk.mobile.app.base.model.payload;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Label keys of a warning; event is the key of the event name in the label table.
 */
@Keep
public class TranslationKeys implements Serializable {
    @SerializedName("event")
    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return "TranslationKeys{" +
                "event='" + event + '\'' +
                '}';
    }
}
