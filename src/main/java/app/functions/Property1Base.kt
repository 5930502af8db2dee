/*
 * One-receiver property, read through get(receiver), invocation or its accessor.
 */
package app.functions

interface Property1Base<T, V> : PropertyBase<V>, Function1<T, V> {
    fun accessor(): Accessor1<T, V>
    fun get(receiver: T): V

    interface Accessor1<T, V> : Property0<V>, Function1<T, V>
}
