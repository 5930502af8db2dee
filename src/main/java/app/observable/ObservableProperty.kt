/*
 * Holds a value set at construction and returns it on every read, whatever owner or property is
 * passed.
 */
package app.observable

import app.functions.PropertyBase

abstract class ObservableProperty<V>(private var value: V) : ReadOnlyProperty<Any?, V> {

    override fun getValue(thisRef: Any?, property: PropertyBase<*>) = value

    override fun toString() = "ObservableProperty(value=${this.value})"
}
