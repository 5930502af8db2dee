/*
 * Two-receiver property, read through call(d, e) or its function-typed accessor.
 */
package app.functions

interface Property2<D, E, V> : PropertyBase<V>, Function2<D, E, V> {
    fun accessor(): Accessor2<D, E, V>
    fun call(d: D, e: E): V

    interface Accessor2<D, E, V> : Property0<V>, Function2<D, E, V>
}
