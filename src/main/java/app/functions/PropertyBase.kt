/*
 * Common root of these property interfaces, typing each as a callable returning V.
 */
package app.functions

import kotlin.reflect.KCallable

interface PropertyBase<V> : KCallable<V> {
}
