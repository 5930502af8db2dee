/*
 * Full-screen container that paints a background drawable and places the caller's content on top
 * of it, filling the width from the top start. It can also add a decorative image pinned to the
 * end edge. That image is off by default and is cleared from the semantics tree.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.main.DrawableIds

@Composable
fun NINABackgroundBox(
    visible: Boolean = false,
    content: @Composable () -> Unit
) {
    // FillBounds stretches the background to the exact box size and ignores the drawable's aspect
    // ratio.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(painterResource(id = DrawableIds.background), contentScale = ContentScale.FillBounds)
    ) {

        // requiredWidth keeps the decoration at 300dp even when the parent is narrower, with Crop
        // trimming the overflow. zIndex -1 keeps it below the content box whatever their order.
        if (visible) {
            // Decorative image drawn behind the content and hidden from accessibility
            Image(
                painter = painterResource(id = DrawableIds.background_decoration),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .zIndex(-1f)
                    .requiredWidth(300.dp)
                    .clearAndSetSemantics(ClearSemanticsAction),
                contentScale = ContentScale.Crop
            )
        }

        // The content box fills only the width, so its height follows the content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
        ) {
            content()
        }
    }
}
