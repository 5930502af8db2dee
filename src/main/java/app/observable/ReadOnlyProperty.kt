/*
 * Declares a read accessor yielding a value for an owner and property descriptor.
 */
package app.observable

import app.functions.PropertyBase

interface ReadOnlyProperty<T, out V> {
    fun getValue(thisRef: T, property: PropertyBase<*>): V
}
