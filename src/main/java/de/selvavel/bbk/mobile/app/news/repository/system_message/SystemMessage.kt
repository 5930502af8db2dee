/*
 * Parcelable Gson model of one system message with a title, a plain message and an HTML message,
 * all nullable and mutable. Equality and the hash code both use all three fields, so they stay
 * consistent. Equality also requires an exact class match.
 */
package de.selvavel.bbk.mobile.app.news.repository.system_message

import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import java.util.Objects

@Keep
@Parcelize
data class SystemMessage(
    @SerializedName("title") var title: String?,
    @SerializedName("message") var message: String?,
    @SerializedName("messageHtml") var messageHtml: String?

) : Parcelable
{
    /**
     * Equal only to an instance of exactly this class with the same title, message and HTML message.
     */
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other == null || SystemMessage::class.java != other.javaClass) return false
        other as SystemMessage
        return title == other.title && message == other.message && messageHtml == other.messageHtml
    }

    // Objects.hash accepts null values, so a message parsed without a title still hashes.
    override fun hashCode(): Int = Objects.hash(title, message, messageHtml)
}
