/*
 * Lets Gson read a CAP msgType string into a constant by the exact name each SerializedName gives.
 */
package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * CAP message type of a warning.
 */
@Keep
public enum MsgType {
    @SerializedName("Alert")
    Alert,
    @SerializedName("Update")
    Update,
    @SerializedName("Cancel")
    Cancel,
    @SerializedName("Ack")
    Ack,
    @SerializedName("Error")
    Error
}
