// Stand-in for LazyColumnScrollbar 1.x (my.nanihadesuka.compose, not served by any registry):
// LazyColumnScrollbar / ColumnScrollbar draw the content plus a thin scrollbar thumb along the
// right edge that follows the list's (or column's) scroll position. The thumb is shown only when
// the content is taller than the viewport and cannot be dragged (ScrollbarSelectionMode.Disabled).
package my.nanihadesuka.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Scrollbar for a LazyColumn that uses [listState]; [content] is drawn below the thumb. */
@Composable
fun LazyColumnScrollbar(
    listState: LazyListState,
    thickness: Dp = 6.dp,
    padding: Dp = 8.dp,
    thumbColor: Color = Color(0xFF2A59B6),
    thumbSelectedColor: Color = Color(0xFF5281CA),
    thumbShape: Shape = CircleShape,
    selectionMode: ScrollbarSelectionMode = ScrollbarSelectionMode.Disabled,
    content: @Composable () -> Unit,
) {
    Box {
        content()
        Canvas(Modifier.matchParentSize()) {
            // Read in the draw phase, so the thumb is redrawn whenever the list scrolls.
            val info = listState.layoutInfo
            val visible = info.visibleItemsInfo
            val total = info.totalItemsCount
            if (total == 0 || visible.isEmpty()) return@Canvas
            val viewport = (info.viewportEndOffset - info.viewportStartOffset).toFloat()
            // Items are measured only while visible; their average size stands in for the rest.
            val averageSize = visible.sumOf { it.size }.toFloat() / visible.size + info.mainAxisItemSpacing
            val contentHeight = averageSize * total
            if (viewport <= 0f || contentHeight <= viewport) return@Canvas
            val first = visible.first()
            val scrolled = first.index * averageSize + (info.viewportStartOffset - first.offset)
            drawThumb(
                topFraction = scrolled / contentHeight,
                sizeFraction = viewport / contentHeight,
                thickness = thickness,
                padding = padding,
                color = thumbColor,
                shape = thumbShape,
            )
        }
    }
}

/** Scrollbar for a Column made scrollable with [state]; [content] is drawn below the thumb. */
@Composable
fun ColumnScrollbar(
    state: ScrollState,
    thickness: Dp = 6.dp,
    padding: Dp = 8.dp,
    thumbColor: Color = Color(0xFF2A59B6),
    thumbSelectedColor: Color = Color(0xFF5281CA),
    thumbShape: Shape = CircleShape,
    selectionMode: ScrollbarSelectionMode = ScrollbarSelectionMode.Disabled,
    content: @Composable () -> Unit,
) {
    Box {
        content()
        Canvas(Modifier.matchParentSize()) {
            val max = state.maxValue
            // maxValue is Int.MAX_VALUE until the column has been measured.
            if (max <= 0 || max == Int.MAX_VALUE) return@Canvas
            val viewport = size.height
            val contentHeight = viewport + max
            drawThumb(
                topFraction = state.value / contentHeight,
                sizeFraction = viewport / contentHeight,
                thickness = thickness,
                padding = padding,
                color = thumbColor,
                shape = thumbShape,
            )
        }
    }
}

/** Smallest thumb, as a fraction of the track, so very long content keeps a visible thumb. */
private const val MIN_THUMB_FRACTION = 0.1f

private fun DrawScope.drawThumb(
    topFraction: Float,
    sizeFraction: Float,
    thickness: Dp,
    padding: Dp,
    color: Color,
    shape: Shape,
) {
    val width = thickness.toPx()
    if (width <= 0f) return
    val inset = padding.toPx()
    val track = size.height - 2 * inset
    if (track <= 0f) return
    val thumbFraction = sizeFraction.coerceIn(MIN_THUMB_FRACTION, 1f)
    // With a minimum-size thumb, the remaining travel is spread over the scrollable part.
    val travel = 1f - thumbFraction
    val scrollable = (1f - sizeFraction).coerceAtLeast(0.0001f)
    val top = (topFraction / scrollable).coerceIn(0f, 1f) * travel
    val thumbSize = Size(width, thumbFraction * track)
    val outline = shape.createOutline(thumbSize, layoutDirection, this)
    translate(left = size.width - inset - width, top = inset + top * track) {
        drawOutline(outline, color)
    }
}
