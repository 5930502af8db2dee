/*
 * Defines a key-typed bag of creation values, with Empty returning null for every key.
 */
package app.viewmodel

abstract class CreationExtras() {
    private val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    fun getMap(): MutableMap<Key<*>, Any?> = map

    abstract operator fun <T> get(key: Key<T>): T?

    interface Key<T>

    /**
     * Lookups never read its map, so Empty always answers null.
     */
    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

}
