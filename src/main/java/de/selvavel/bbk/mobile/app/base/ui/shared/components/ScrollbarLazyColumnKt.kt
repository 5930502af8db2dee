/*
 * Wraps a Compose LazyColumn in the nanihadesuka LazyColumnScrollbar, so a list shows a thin
 * primary-colored scrollbar that cannot be dragged. One overload builds the rows itself from an
 * item count, a key function and a per-index item lambda. The other passes a free LazyListScope
 * block straight through. Both remember their own list state, give it to the scrollbar and the
 * list alike, and use the same styling values.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import my.nanihadesuka.compose.ScrollbarSelectionMode
import my.nanihadesuka.compose.LazyColumnScrollbar

@Composable
fun ScrollbarLazyColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    itemCount: Int,
    key: (index: Int) -> Any,
    content: @Composable LazyItemScope.(index: Int) -> Unit
) {
    // One state object goes to both LazyColumnScrollbar and the LazyColumn, so both follow the same
    // scroll position; separate states would drift apart.
    val scrollState = rememberLazyListState()

    // The scrollbar receives trackColor as thumbColor and thumbColor as thumbSelectedColor, and
    // both read primary, so the thumb looks the same in either state.
    val trackColor = MaterialTheme.colorScheme.primary
    val thumbColor = MaterialTheme.colorScheme.primary
    val trackWidth = 3.dp
    // thumbWidth goes to the scrollbar's padding parameter, so 0 dp keeps the bar flush with the
    // edge, while trackWidth sets its 3 dp thickness.
    val thumbWidth = 0.dp
    val thumbShape = MaterialTheme.shapes.extraSmall

    // With selectionMode Disabled the thumb only mirrors scrolling and cannot be grabbed to move
    // the list.
    LazyColumnScrollbar(
        listState = scrollState,
        thickness = trackWidth,
        padding = thumbWidth,
        thumbColor = trackColor,
        thumbSelectedColor = thumbColor,
        thumbShape = thumbShape,
        selectionMode = ScrollbarSelectionMode.Disabled
    ) {
        LazyColumn(
            modifier = modifier,
            state = scrollState,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            // key must give a distinct value for each index, since LazyColumn rejects duplicate
            // keys; an itemCount of 0 composes no rows.
            items(
                count = itemCount,
                key = key,
                itemContent = content
            )
        }
    }
}

@Composable
fun ScrollbarLazyColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: LazyListScope.() -> Unit
) {
    val scrollState = rememberLazyListState()

    val trackColor = MaterialTheme.colorScheme.primary
    val thumbColor = MaterialTheme.colorScheme.primary
    val trackWidth = 3.dp
    val thumbWidth = 0.dp
    val thumbShape = MaterialTheme.shapes.extraSmall

    LazyColumnScrollbar(
        listState = scrollState,
        thickness = trackWidth,
        padding = thumbWidth,
        thumbColor = trackColor,
        thumbSelectedColor = thumbColor,
        thumbShape = thumbShape,
        selectionMode = ScrollbarSelectionMode.Disabled
    ) {
        // In both overloads the caller's modifier goes to the LazyColumn, not to the scrollbar
        // wrapper.
        LazyColumn(
            modifier = modifier,
            state = scrollState,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            content = content
        )
    }
}
