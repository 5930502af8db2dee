/*
 * Opens an exchange for the call on a copy of OkHttp's internal chain, then proceeds with the
 * unchanged request.
 */
package app.network

import okhttp3.internal.http.RealInterceptorChain
import okhttp3.Interceptor
import okhttp3.Response

object RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        (chain as RealInterceptorChain).copy(exchange = chain.call.initExchange(chain))
            .proceed(chain.request)
}
