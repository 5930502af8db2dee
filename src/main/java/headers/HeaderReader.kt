package headers

import okio.BufferedSource
import okhttp3.Headers

/**
 * Reads header lines from a source up to the first empty line, within a byte limit.
 */
class HeaderReader(private val source: BufferedSource) {
    companion object {
        private const val MAX_HEADER_BYTES = 256 * 1024L // 256 KiB
    }

    /**
     * One budget for all readLine calls, so the limit covers the whole header block, not each
     * line.
     */
    private var remaining = MAX_HEADER_BYTES

    /**
     * Read all header lines up to the first empty line and build them.
     */
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            result.add(line)
        }
        return result.build()
    }

    /**
     * Read a header line.
     */
    fun readLine(): String {
        val line = source.readUtf8LineStrict(remaining)
        // Deducts the string length in characters.
        remaining -= line.length
        return line
    }
}
