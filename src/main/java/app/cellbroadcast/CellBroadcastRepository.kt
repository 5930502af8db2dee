/*
 * Exposes one fetched cell broadcast as an Observable. A fetch that completes without an item
 * becomes a NotFoundException error, so subscribers always get either the model or an error.
 */
package app.cellbroadcast

import app.fetch.ResponseLoader
import app.fetch.ResponseSource
import io.reactivex.Observable

class CellBroadcastRepository(remoteDataSource: ResponseSource<CellBroadcastModel>) : ResponseLoader<CellBroadcastModel>(remoteDataSource) {

    override fun toObservable(): Observable<CellBroadcastModel> {
        return fetchWithErrorHandling().toObservable()
            .switchIfEmpty(Observable.error(NotFoundException()))
    }

    class NotFoundException : Throwable(NotFoundException::class.simpleName)
}
