/*
 * Retrofit interface for the onboarding JSON file; the version string is put into the file name,
 * so version 5.1 requests onboarding_v5.1_android.json.
 */
package de.selvavel.bbk.app.news.onboarding.net;

import de.selvavel.bbk.app.news.onboarding.model.OnboardingEntry;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OnboardingRemoteService
{
    @GET("/bbk.staticcontent/onboarding/onboarding_v{version}_android.json")
    Call<OnboardingEntry> getOnboarding(@Path("version") String version);
}
