package onboarding

import app.fetch.ResponseLoader
import app.fetch.ResponseSource
import de.selvavel.bbk.app.news.repository.on_boarding.OnBoardingEntryModel
import io.reactivex.Observable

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
    override fun toObservable(): Observable<OnBoardingEntryModel> {
        return fetchWithErrorHandling()
            .toObservable()
            .switchIfEmpty(Observable.error(
                EmptyResultException()
            ))
    }

    /**
     * This exception indicates that the API call returned empty result.
     */
    internal class EmptyResultException : Throwable(EmptyResultException::class.simpleName)
}
