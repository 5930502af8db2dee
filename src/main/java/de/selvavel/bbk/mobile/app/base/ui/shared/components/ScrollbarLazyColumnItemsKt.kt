package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A lazy column with the app's scrollbar that shows itemCount items, each built by content with
 * its index; key gives each index its stable key.
 */
@Composable
fun ScrollbarLazyColumnItems(
    modifier: Modifier = Modifier,
    itemCount: Int,
    key: (index: Int) -> Any,
    content: @Composable LazyItemScope.(index: Int) -> Unit
) {
    ScrollbarLazyColumn(
        modifier = modifier,
        itemCount = itemCount,
        key = key,
        content = content
    )
}
