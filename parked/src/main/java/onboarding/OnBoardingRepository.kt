package onboarding

import app.fetch.ResponseLoader
import app.fetch.ResponseSource
import de.selvavel.bbk.app.news.repository.on_boarding.OnBoardingEntryModel
import gh.n_2

/**
 * Repository to get the on-boarding entry from the service.
 */
class OnBoardingRepository(
    remoteDataSource: ResponseSource<OnBoardingEntryModel>
) : ResponseLoader<OnBoardingEntryModel>(remoteDataSource) {
    /**
     * If the fetch completes without an item, the stream switches to one built from
     * EmptyResultException, so an empty result is never passed on silently.
     */
    override fun toObservable(): n_2<OnBoardingEntryModel> {
        return fetchWithErrorHandling()
            .x()
            .switchIfEmpty(n_2.v(
                EmptyResultException()
            ))
    }

    /**
     * This exception indicates that the API call returned empty result.
     */
    internal class EmptyResultException : Throwable(EmptyResultException::class.simpleName)
}
