package app.metrics

import app.perf.e_2
import vj.d0_2
import vj.w_2
import java.io.IOException

class PerformanceInterceptor(private val performanceInstance: e_2) : w_2 {

    @Throws(IOException::class)
    override fun a(chain: w_2.a_2): d0_2 {

        val request = chain.e()
        val url = UrlUtils.sanitize(request.k().u())
        // A request with no body counts as a zero-byte payload.
        val requestPayloadSize = request.a()?.a() ?: 0L
        // The metric is keyed by the sanitized URL, so query strings never reach it.
        val metric = performanceInstance.e(url, request.h()).apply {
            b(requestPayloadSize)
            c()
        }

        val response = chain.a(chain.e())
        metric.a(response.i())
        metric.d()

        return response
    }

}
