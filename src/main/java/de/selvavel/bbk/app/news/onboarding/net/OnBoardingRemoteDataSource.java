/*
 * Fetches the onboarding entry for one app version from the server and wraps the asynchronous
 * Retrofit call in an RxJava Single. The constructor builds the Retrofit service through
 * RemoteServiceFactory from the base URL, port and tracker. getOnboarding starts the request only
 * when subscribed and turns each outcome into one emitter signal: success, HTTP error or transport
 * failure.
 */
package de.selvavel.bbk.app.news.onboarding.net;

import de.selvavel.bbk.app.news.onboarding.model.OnboardingEntry;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.net.NetworkError;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.push.certa.exception.NetworkException;
import de.selvavel.bbk.mobile.app.push.certa.net.RemoteServiceFactory;

import io.reactivex.Single;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnBoardingRemoteDataSource
{
    protected static final String TAG = OnBoardingRemoteDataSource.class.getSimpleName();
    private final String currentVersion;
    private final OnboardingRemoteService service;

    /**
     * create a new onBoardingRemdoteDataSource
     *
     * @param baseUrl              url of onboarding server
     * @param securePort           port of server
     * @param currentAppVersion    current version of app
     * @param tracker              tracker
     */
    public OnBoardingRemoteDataSource(String baseUrl, int securePort, String currentAppVersion, Tracker tracker)
    {
        this.service = RemoteServiceFactory.create(baseUrl, tracker, OnboardingRemoteService.class, securePort);
        this.currentVersion = currentAppVersion;
    }

    public Single<OnboardingEntry> getOnboarding()
    {
        // Single.create runs this lambda once per subscriber, and service.getOnboarding returns a
        // new Call each time, so every subscription sends a fresh request.
        return Single.create(emitter -> this.service.getOnboarding(this.currentVersion).enqueue(new Callback<OnboardingEntry>()
        {
            @Override
            public void onResponse(Call<OnboardingEntry> call, Response<OnboardingEntry> response)
            {
                if (response.isSuccessful())
                {
                    Log.v(TAG, String.format(Locale.GERMAN, "Response for '%s' is '%d'", response.raw().request().url(), response.code()));
                    emitter.onSuccess(response.body());
                }
                else
                {
                    Log.w(TAG, String.format(Locale.GERMAN, "Response for '%s' is '%d'", response.raw().request().url(), response.code()));
                    // A non-2xx status is first wrapped as NetworkException(unknown), but
                    // createError only forwards that exception's message, so subscribers receive a
                    // no_connection error in this case too.
                    createError(new NetworkException(NetworkError.unknown));
                }
            }

            @Override
            public void onFailure(Call<OnboardingEntry> call, Throwable t)
            {
                createError(t);
            }

            // Shared by the HTTP-error and transport-failure paths; it always emits a
            // NetworkException with no_connection and the cause's message, not the cause itself.
            private void createError(Throwable t)
            {
                Log.w(TAG, "error: " + t.getMessage());
                emitter.onError(new NetworkException(NetworkError.no_connection, t.getMessage()));
            }
        }));

    }

}
