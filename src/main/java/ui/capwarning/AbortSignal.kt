/*
 * Declares a stateless singleton Throwable, so every throw reuses one instance.
 */
package ui.capwarning

internal object AbortSignal : Throwable()
