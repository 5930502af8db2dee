/*
 * Parcelable Gson payload that wraps a single ZArea, read from the JSON field "area".
 */
package de.selvavel.bbk.mobile.app.base.model.payload

import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Area(
    @SerializedName("area") val zArea: ZArea
) : Parcelable
