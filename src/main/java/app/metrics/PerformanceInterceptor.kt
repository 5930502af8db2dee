/*
 * Records each OkHttp call as a Firebase Performance HTTP metric. The metric is keyed by the
 * sanitized URL and the method, and it gets the request body size. It starts before the call
 * proceeds and stops after the response code is set.
 */
package app.metrics

import com.google.firebase.perf.FirebasePerformance
import okhttp3.Response
import okhttp3.Interceptor
import java.io.IOException

class PerformanceInterceptor(private val performanceInstance: FirebasePerformance) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val url = UrlUtils.sanitize(request.url.toUrl())
        // A request without a body reports 0. A body of unknown length reports OkHttp's -1.
        val requestPayloadSize = request.body?.contentLength() ?: 0L
        val metric = performanceInstance.newHttpMetric(url, request.method).apply {
            setRequestPayloadSize(requestPayloadSize)
            start()
        }

        val response = chain.proceed(chain.request())
        metric.setHttpResponseCode(response.code)
        metric.stop()

        return response
    }

}
