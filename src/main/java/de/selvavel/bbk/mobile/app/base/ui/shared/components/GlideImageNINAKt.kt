/*
 * Shows a remote image through Glide with all accessibility semantics cleared, drawing a
 * shimmering box both while it loads and when loading fails. The contentScale argument steers two
 * things: how large the shimmer box is, and which size modifier the loaded Image gets. ShimmerBox
 * is the private helper that draws the box at a fixed size or lets it fill the available space.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.glide.GlideImage
import theme.shimmerEffect

@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun GlideImageNINA(
    model: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale,
    size: DpSize = DpSize(300.dp, 300.dp)
) {
    // Only None and FillWidth give the placeholder a fixed size. With the default size, a
    // FillWidth image shimmers at 300 by 300 dp, while Crop gives null, so the box fills the
    // parent.
    val modifierSize = if (contentScale == ContentScale.None ||
        contentScale == ContentScale.FillWidth) {
        size
    } else null
    GlideImage(
        imageModel = { model },
        modifier = modifier.clearAndSetSemantics { invisibleToUser() },
        loading = {
            ShimmerBox(modifierSize)
        },
        success = { _, painter ->
            Image(
                painter = painter, contentDescription = null,
                modifier = Modifier.composed {
                    // None keeps the painter's own size, FillWidth stretches to the parent's
                    // width, and every other scale fills the parent in both directions.
                    when(contentScale) {
                        ContentScale.None -> Modifier
                        ContentScale.FillWidth -> Modifier.fillMaxWidth()
                        else -> Modifier.fillMaxSize()
                    }
                },
                alignment = alignment,
                contentScale = contentScale
            )
        },
        failure = {
            ShimmerBox(modifierSize)
        }
    )
}

@SuppressLint("UnnecessaryComposedModifier")
@Composable
private fun ShimmerBox(size: DpSize? = null) {
    // A null size makes the box fill the parent, and the shimmer effect is applied after the size
    // modifier.
    Box(
        modifier = Modifier.composed {
            if (size != null)
                Modifier
                    .width(size.width)
                    .height(size.height)
            else
                Modifier.fillMaxSize()
        }
            .shimmerEffect()
    )
}
