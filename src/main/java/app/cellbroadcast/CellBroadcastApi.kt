/*
 * Declares the Retrofit GET endpoint that fetches one cell broadcast by id as a single Response.
 */
package app.cellbroadcast

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CellBroadcastApi {

    @GET("/api31/cell-broadcasts/{id}")
    fun getCellBroadcast(@Path("id") id: String): Single<Response<CellBroadcastModel>>
}
