/*
 * Fades a column of content in and out as visible changes, with separate enter and exit durations
 * in milliseconds. When scrollable is true, the sizing, background, padding, arrangement and
 * alignment values pass straight to ScrollbarColumn. Otherwise a plain Column is built, and its
 * modifier chain turns each null option into either a fill or no constraint. fillContent is read
 * only in the non-scrollable branch.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Lint is suppressed because each composed block below only picks a plain modifier and calls no
 * composable.
 */
@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun FadeAnimatedColumnContainer(
    background: Color? = null,
    height: Dp? = null,
    width: Dp? = null,
    padding: PaddingValues? = null,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    scrollable: Boolean = false,
    visible: Boolean,
    enterDuration: Int = 1000,
    exitDuration: Int = 1000,
    fillContent: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // Once visible turns false and the exit fade ends, AnimatedVisibility drops the content from
    // composition; with the defaults each fade lasts 1000 ms.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(enterDuration)),
        exit = fadeOut(animationSpec = tween(exitDuration))
    ) {
        if (scrollable) {
            ScrollbarColumn(
                background,
                height,
                width,
                padding,
                verticalArrangement,
                horizontalAlignment,
                content
            )
        } else {
            // Modifiers apply in order. A missing width fills the parent's width, and a missing
            // height fills the parent's height only when fillContent is set. Background comes
            // before padding, so the colour also covers the padded area.
            Column(
                modifier = Modifier
                    .composed { width?.let { Modifier.width(it) } ?: Modifier.fillMaxWidth() }
                    .composed { height?.let { Modifier.height(it) } ?: if (fillContent) Modifier.fillMaxHeight() else Modifier }
                    .composed { background?.let { Modifier.background(it) } ?: Modifier }
                    .composed { padding?.let { Modifier.padding(it) } ?: Modifier },
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment
            ) { content() }
        }
    }
}
