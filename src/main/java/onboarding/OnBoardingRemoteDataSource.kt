/*
 * Supplies the network request for the on-boarding entry: a Retrofit service built once at
 * construction fetches the entry for the stored language prefix and version whenever the loader
 * calls fetch.
 */
package onboarding

import android.content.Context
import app.fetch.ResponseSource
import app.network2.ApiClient
import app.push.ResIdsA
import app.ui.ServerUrls
import de.selvavel.bbk.app.news.repository.on_boarding.OnBoardingEntryModel
import io.reactivex.Single
import retrofit2.Response

internal class OnBoardingRemoteDataSource(private val languagePrefix: String, private val currentVersion: String, context: Context) : ResponseSource<OnBoardingEntryModel>() {

    /**
     * Creates a on-boarding service instance.
     */
    private val service: OnBoardingService = ApiClient.createServiceWithConverters(
        context,
        ServerUrls.getBaseUrl(context),
        OnBoardingService::class.java,
        HashMap(),
        context.resources.getInteger(ResIdsA.intervalRes),
        0
    )

    override fun fetch(): Single<Response<OnBoardingEntryModel>> {
        // Both path values are fixed at construction, so every call requests the same JSON file.
        return service.fetchEntry(languagePrefix, currentVersion)
    }
}
