/*
 * Shows a full-screen dimmed layer with a progress indicator that swallows taps. Once the layer is
 * placed, the dimming fades in from transparent after a delay.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * A composable function that displays a semi-transparent overlay over the entire screen.
 * The UI element is being intercepted.
 */

@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun LoadingOverlay(modifier: Modifier = Modifier) {
    // Starts at 0, so the overlay is invisible until the first layout pass raises the target.
    var alphaTarget by remember { mutableStateOf(0f) }
    // tween(1000, 2000) waits 2000 ms, then animates for 1000 ms, so full dimming is reached about
    // three seconds after placement.
    val alpha by animateFloatAsState(
        targetValue = alphaTarget,
        animationSpec = tween(1000, 2000), label = ""
    )
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = alpha))
            .onGloballyPositioned {
                // This runs on every layout pass, but writing the same 0.3 again changes no state
                // and does not restart the animation.
                alphaTarget = 0.3f
            }
            .clickable {
                // nothing happens :)
            },
        contentAlignment = Alignment.Center
    ) {
        // The indicator fills the box, which centres its content.
        CircularProgressBarNINA(Modifier.fillMaxSize())
    }
}
