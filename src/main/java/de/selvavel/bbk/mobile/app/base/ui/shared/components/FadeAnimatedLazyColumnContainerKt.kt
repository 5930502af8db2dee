/*
 * Fades a ScrollbarLazyColumnItems list in and out as visible changes, passing on the modifier,
 * item count, per-index key function and per-index item content unchanged.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun FadeAnimatedLazyColumnContainer(
    modifier: Modifier = Modifier,
    visible: Boolean,
    itemCount: Int,
    key: (index: Int) -> Any,
    enterDuration: Int = 1000,
    exitDuration: Int = 1000,
    content: @Composable LazyItemScope.(index: Int) -> Unit
) {
    // The durations are milliseconds given to tween; the list leaves composition once the exit
    // fade finishes.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(enterDuration)),
        exit = fadeOut(animationSpec = tween(exitDuration))
    ) {
        ScrollbarLazyColumnItems(
            modifier = modifier,
            itemCount = itemCount,
            key = key,
            content = content
        )
    }
}
