package headers

import io.streams.e_2
import vj.u_2

/**
 * Reads header lines from a source up to the first empty line, within a byte limit.
 */
class HeaderReader(private val source: e_2) {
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
    fun readHeaders(): u_2 {
        val result = u_2.a_2()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            result.c(line)
        }
        return result.e()
    }

    /**
     * Read a header line.
     */
    fun readLine(): String {
        val line = source.Q(remaining)
        // Deducts the string length in characters.
        remaining -= line.length
        return line
    }
}
