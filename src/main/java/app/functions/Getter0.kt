/*
 * Zero-argument property getter, readable through get() or invoked as a function.
 */
package app.functions

interface Getter0<V> : PropertyBase<V>, Function0<V> {
    fun get(): V
}
