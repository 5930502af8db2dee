/*
 * Handles DataStore corruption by rethrowing the CorruptionException unchanged, so no replacement
 * value is ever produced.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowingCorruptionHandler<T> : CorruptionHandler<T>  {
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
