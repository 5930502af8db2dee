/*
 * Holds an onboarding payload that Gson fills from the JSON keys skipButton and slides, and that
 * Parcelize makes Parcelable so it can be passed in an Intent or Bundle.
 */
package de.selvavel.bbk.mobile.app.news.repository.on_boarding

import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import onboarding.OnBoardingSlide

@Keep
@Parcelize
data class OnBoardingEntryModel(
    @SerializedName("skipButton") val skipButton: Boolean,
    @SerializedName("slides") val slides: List<OnBoardingSlide>
) : Parcelable
