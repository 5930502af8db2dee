/*
 * Marks a callable that is also a Kotlin function returning R.
 */
package app.functions

import kotlin.reflect.KCallable

interface Property0<R> : KCallable<R>, Function<R> {
}
