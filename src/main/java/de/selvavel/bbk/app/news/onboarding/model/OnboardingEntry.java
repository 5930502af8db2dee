/*
 * Serializable onboarding definition: a skip-button flag, which Gson reads from the JSON key
 * skipButton, and a list of slides. Lombok generates the accessors and constructors.
 */
package de.selvavel.bbk.app.news.onboarding.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Keep
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OnboardingEntry implements Serializable {

    @SerializedName("skipButton")
    private boolean skipButtonEnabled;

    private List<OnboardingSlide> slides;

}
