package de.selvavel.bbk.mobile.app.base.model.payload

import ab.c_2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Area(
    @c_2("area") val zArea: ZArea
) : Parcelable
