package onboarding

import retrofit2.http.GET
import retrofit2.http.Path
import de.selvavel.bbk.app.news.repository.on_boarding.OnBoardingEntryModel
import io.reactivex.Single
import retrofit2.Response

/**
 * This is the retrofit interface for the on boarding page service requests.
 */
interface OnBoardingService {
    /**
     * Returns the latest on-boarding data for the given language prefix and version.
     * Url: /api31/appdata/gsb/onboarding/{languagePrefix}/onboarding_v{currentVersion}_android.json
     *
     * @param languagePrefix Language prefix of the on boarding entry.
     * @param version Current version of the on boarding entry.
     * @return Returns an observable which contains an on-boarding entry model.
     */
    @GET("/api31/appdata/gsb/onboarding/{languagePrefix}/onboarding_v{currentVersion}_android.json")
    fun fetchEntry(
        @Path("languagePrefix") languagePrefix: String,
        @Path("currentVersion") version: String
    ) : Single<Response<OnBoardingEntryModel>>
}
