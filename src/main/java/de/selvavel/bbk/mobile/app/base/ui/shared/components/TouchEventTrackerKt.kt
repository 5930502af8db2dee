/*
 * Lays a full-width Box over the screen to watch raw touch events, and calls onActionDown when a
 * press starts below a given vertical offset, without consuming any event.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.view.MotionEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TouchEventTracker(
    modifier: Modifier,
    height: Dp = 0.dp,
    onActionDown: () -> Unit
) {
    val density = LocalDensity.current

    Box(
        modifier = modifier.fillMaxWidth().pointerInteropFilter { event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // only touches that start below the given height are reported
                    if (height < with(density) { event.y.toDp() }) {
                        onActionDown()
                    }
                }
            }
            // Returning false leaves every event unconsumed, so content underneath still receives
            // the touch.
            return@pointerInteropFilter false
        }
    )
}
