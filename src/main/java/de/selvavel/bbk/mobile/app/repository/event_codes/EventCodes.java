/*
 * Gson-mapped list of event codes, each paired with an image URL. EventCodesRepository walks this
 * list to look up the URL for a given code.
 */
package de.selvavel.bbk.mobile.app.repository.event_codes;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class EventCodes {
    /**
     * Filled from the JSON key "eventCodes". It stays null if the key is missing.
     */
    @SerializedName("eventCodes")
    public EventCode[] eventCodes;

    public EventCode[] getEventCodes() {
        return eventCodes;
    }

    public EventCodes() {}

    public EventCodes(EventCode[] eventCodes) {
        this.eventCodes = eventCodes;
    }

    @Keep
    public static class EventCode {
        @SerializedName("eventCode")
        public String eventCode;
        @SerializedName("imageUrl")
        public String imageUrl;

        public String getEventCode() {
            return eventCode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public EventCode() {}

        public EventCode(String eventCode, String imageUrl) {
            this.eventCode = eventCode;
            this.imageUrl = imageUrl;
        }
    }
}
