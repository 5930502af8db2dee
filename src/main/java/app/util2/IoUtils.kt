package app.util2

import java.io.Closeable

object IoUtils {

    // Closes this; when t is given, a failure on close is added to t as suppressed.
    fun Closeable?.closeWithSuppressed(t: Throwable?) {
        if (this != null) {
            // Without t, a close failure propagates to the caller.
            if (t == null) {
                close()
            } else {
                try {
                    close()
                } catch (ignored: Throwable) {
                    t.addSuppressed(ignored)
                }
            }
        }
    }
}
