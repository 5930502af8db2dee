package app.cellbroadcast

import app.fetch.ResponseLoader
import app.fetch.ResponseSource
import gh.n_2

class CellBroadcastRepository(remoteDataSource: ResponseSource<CellBroadcastModel>) : ResponseLoader<CellBroadcastModel>(remoteDataSource) {

    override fun toObservable(): n_2<CellBroadcastModel> {
        return loadData().x()
            .c0(n_2.v(NotFoundException()))
    }

    /**
     * Its message is its own simple class name, NotFoundException.
     */
    class NotFoundException : Throwable(NotFoundException::class.simpleName)
}
