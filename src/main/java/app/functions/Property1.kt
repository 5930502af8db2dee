/*
 * Joins the one-receiver property contract with the shared property base.
 */
package app.functions

interface Property1<T, V> : Property1Base<T, V>, PropertyBase<V> {
}
