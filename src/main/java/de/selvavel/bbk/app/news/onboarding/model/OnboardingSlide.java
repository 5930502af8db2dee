/*
 * Onboarding slide that adds a fixed image path string to the title and message held by BaseSlide.
 */
package de.selvavel.bbk.app.news.onboarding.model;

import androidx.annotation.Keep;

import de.selvavel.bbk.app.news.model.BaseSlide;

@Keep
public class OnboardingSlide extends BaseSlide {

    private final String imagePath;

    public OnboardingSlide(String title, String msg, String imagePath) {
        super(title, msg);
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
