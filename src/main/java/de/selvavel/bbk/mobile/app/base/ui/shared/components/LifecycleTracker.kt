/*
 * Forwards every lifecycle event of the current LifecycleOwner to onEvent while the composable
 * stays in the composition.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun LifecycleTracker(
    onDisposeAction: (() -> Unit)? = null,
    onEvent: ((Lifecycle.Event) -> Unit)? = null,
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner: if the owner changes, the old effect is disposed, which also calls
    // onDisposeAction, and a new observer is registered.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                else -> {
                    onEvent?.invoke(event)
                }
            }
        }

        // A newly added observer is brought up to the owner's current state, so onEvent also
        // receives the events leading up to that state.
        lifecycleOwner.lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            // onDisposeAction runs before the observer is removed.
            onDisposeAction?.invoke()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
