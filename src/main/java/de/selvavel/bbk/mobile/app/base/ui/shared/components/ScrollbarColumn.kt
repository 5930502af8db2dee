/*
 * Shows caller content in a vertically scrolling Column with a thin scrollbar in the theme's
 * primary color. A Box sets the size and optional background, and the scrollbar and the Column
 * share one ScrollState. The Column writes its measured height into columnHeight. Without an
 * outerHeight, the Box takes that value on the next recomposition, so it starts at 0.dp.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import my.nanihadesuka.compose.ColumnScrollbar
import my.nanihadesuka.compose.ScrollbarSelectionMode

@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun ScrollbarColumn(
    outerBackgroundColor: Color? = null,
    outerHeight: Dp? = null,
    outerWidth: Dp? = null,
    innerPadding: PaddingValues? = null,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    // The scrollbar reads this state and the Column drives it, so the thumb tracks the content
    // offset.
    val scrollState = rememberScrollState(0)
    // Measured height of the column, used when no outer height is given
    var columnHeight by remember { mutableStateOf(0.dp) }
    // Each composed block uses the caller's value if it is set. Otherwise width fills the parent,
    // height falls back to columnHeight and no background is drawn.
    Box(
        modifier = Modifier
            .composed { outerWidth?.let { Modifier.width(it) } ?: Modifier.fillMaxWidth() }
            .composed { outerHeight?.let { Modifier.height(it) } ?: Modifier.height(columnHeight) }
            .composed { outerBackgroundColor?.let { Modifier.background(it) } ?: Modifier }
    ) {
        // With selection disabled, the 3.dp thumb only shows the scroll position and cannot be
        // dragged.
        ColumnScrollbar(
            state = scrollState,
            thickness = 3.dp,
            padding = 0.dp,
            thumbColor = MaterialTheme.colorScheme.primary,
            thumbSelectedColor = MaterialTheme.colorScheme.primary,
            thumbShape = MaterialTheme.shapes.extraSmall,
            selectionMode = ScrollbarSelectionMode.Disabled
        ) {
            // Density is read during composition because the position callback below needs it to
            // turn pixels into dp.
            val density = LocalDensity.current
            // onGloballyPositioned comes after verticalScroll and before padding in the chain. It
            // therefore reports the content height with innerPadding included, not the viewport
            // height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .onGloballyPositioned { layoutCoordinates ->
                        columnHeight = with(density) { layoutCoordinates.size.toSize().height.toDp() }
                    }
                    .composed { innerPadding?.let { Modifier.padding(it) } ?: Modifier },
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                content = content
            )
        }
    }
}
