package app.metrics

import java.net.MalformedURLException
import java.net.URI
import java.net.URL

object UrlUtils {

    @Throws(MalformedURLException::class)
    fun sanitize(url: URL): URL = url.sanitizeUrl()

    // Keeps only scheme, host and path; port, query and user info are dropped.
    @Throws(MalformedURLException::class)
    private fun URL.sanitizeUrl(): URL {

        // The multi-argument URI constructor quotes characters that are illegal in a path, so the
        // result stays parseable.
        return URI(
            /* scheme = */ protocol,
            /* host = */ host,
            /* path = */ path,
            /* fragment = */ null
        ).toURL()
    }

}
