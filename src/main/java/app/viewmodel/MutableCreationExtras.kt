/*
 * Provides writable creation extras seeded by copying another instance's map.
 */
package app.viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {

    init {
        getMap().putAll(initialExtras.getMap())
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = getMap()[key] as? T

    operator fun <T> set(key: Key<T>, value: T) {
        getMap()[key] = value
    }
}
