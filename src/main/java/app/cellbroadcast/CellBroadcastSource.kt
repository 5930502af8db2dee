/*
 * Supplies the network response for the one cell broadcast id given at construction. The Retrofit
 * service is built once, in the constructor, from the context's API config and an integer
 * resource. Each fetch returns a Single that runs the request when subscribed.
 */
package app.cellbroadcast

import android.content.Context
import app.config.ApiConfig
import app.network2.ApiClient
import app.push.IntegerResources
import io.reactivex.Single
import retrofit2.Response
import app.fetch.ResponseSource
import java.util.HashMap

class CellBroadcastSource(private val id: String, context: Context) : ResponseSource<CellBroadcastModel>() {

    /**
     * Built eagerly, so constructing the source needs a context that can resolve the API config
     * and the integer resource.
     */
    private val api: CellBroadcastApi = ApiClient.createServiceWithConverters(
            context,
            ApiConfig.fromContext(context),
            CellBroadcastApi::class.java,
            HashMap(),
            context.resources.getInteger(IntegerResources.intervalRes),
            0)

    override fun fetch(): Single<Response<CellBroadcastModel>> {
        return api.getCellBroadcast(id)
    }
}
