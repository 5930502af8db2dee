package de.selvavel.bbk.mobile.app.news.repository.on_boarding

import ab.c_2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import onboarding.OnBoardingSlide

@Keep
@Parcelize
data class OnBoardingEntryModel(
    @c_2("skipButton") val skipButton: Boolean,
    @c_2("slides") val slides: List<OnBoardingSlide>
) : Parcelable
