/*
 * Gson-mapped onboarding payload holding the skip flag and the slides. It is Serializable so
 * OnBoardingActivity can receive it as an Intent extra.
 */
package de.selvavel.bbk.app.news.repository.on_boarding

import androidx.annotation.Keep
import onboarding.OnBoardingSlideModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class OnBoardingEntryModel(
    @SerializedName("skipButton") val skipButton : Boolean,
    @SerializedName("slides") val slides : List<OnBoardingSlideModel>
) : Serializable
