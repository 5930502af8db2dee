package de.selvavel.bbk.app.news.repository.on_boarding

import androidx.annotation.Keep
import onboarding.OnBoardingSlideModel
import ya.c_2
import java.io.Serializable

/**
 * Serializable so OnBoardingActivity can receive it as an Intent extra.
 */
@Keep
data class OnBoardingEntryModel(
    @c_2("skipButton") val skipButton : Boolean,
    @c_2("slides") val slides : List<OnBoardingSlideModel>
) : Serializable
