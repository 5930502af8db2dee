/*
 * Draws a layer that consumes clicks and is hidden from accessibility services, with a scrim tint
 * only while locked.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.hideFromAccessibility

/**
 * A composable function that displays a semi-transparent overlay over the entire screen.
 * The UI element is being intercepted.
 */

@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun screenLockOverlay(modifier: Modifier = Modifier, locked: Boolean = false) {
    // The box has no size of its own, so the caller's modifier decides what area it covers.
    Box(modifier = modifier
        .clickable { }
        .composed {
            if (locked) {
                Modifier.background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f))
            } else {
                Modifier
            }
        }
        .clearAndSetSemantics {
            // clearAndSetSemantics removes this node and its children from the semantics tree, so
            // screen readers skip the overlay.
            hideFromAccessibility()
        })
}
