/*
 * Keeps the slide of one detail fragment in a ViewModel; the fragment sets it in onCreate and
 * reads it in onViewCreated.
 */
package de.selvavel.bbk.app.news.onboarding.ui;

import androidx.lifecycle.ViewModel;

import de.selvavel.bbk.app.news.onboarding.model.OnboardingSlide;

public class OnboardingDetailViewModel extends ViewModel
{
    private OnboardingSlide slide;

    public OnboardingSlide getSlide()
    {
        return slide;
    }

    public void setSlide(OnboardingSlide slide)
    {
        this.slide = slide;
    }
}
