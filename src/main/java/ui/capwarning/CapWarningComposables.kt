/*
 * Compose lambdas with a ColumnScope receiver that draw shimmer placeholder bars while warning
 * content loads, so they are invoked inside a Column. Each bar's height is a MaterialTheme
 * typography font size converted to dp through LocalDensity, so it tracks one line of text in that
 * style. Widths are fractions of the available width, and the aliased placeholderBackground
 * modifier paints the shimmer.
 */
package ui.capwarning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import theme.shimmerEffect as placeholderBackground

/**
 * Loading placeholder for the warning title.
 */
internal val titleLoadingComposable: @Composable ColumnScope.() -> Unit = {
    val density = LocalDensity.current
    Box(
        Modifier
            .width(200.dp)
            .height(with(density) { MaterialTheme.typography.bodyMedium.fontSize.toDp() })
            .placeholderBackground()
    )
}

/**
 * Summary placeholder: four bodyLarge-height bars under a 15 dp top gap.
 */
internal val summaryLoadingComposable: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.height(15.dp))
    val density = LocalDensity.current
    Column(Modifier.fillMaxWidth()) {
        // toDp on a sp font size depends on the current density, so the bar height follows user
        // font scaling.
        val fontSize = with(density) { MaterialTheme.typography.bodyLarge.fontSize.toDp() }
        val itemHeight = fontSize
        val widths = listOf(0.98f, 0.5f, 0.8f, 0.3f)

        widths.forEachIndexed { i, widthPct ->
            Box(
                Modifier
                    .fillMaxWidth(widthPct)
                    .height(itemHeight)
                    .placeholderBackground()
            )
            // Spacers go only between bars: with four widths, indices 0 to 2 add a 5 dp gap and
            // index 3 adds none, giving three gaps.
            if (i < widths.size - 1) {
                Spacer(Modifier.height(5.dp))
            }
        }
    }
}

internal val contentLoadingComposable: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.height(LargeSpacing))

    val density = LocalDensity.current
    Column(Modifier.fillMaxWidth()) {
        val fontSize = with(density) { MaterialTheme.typography.bodyMedium.fontSize.toDp() }
        val itemHeight = fontSize
        val widths = listOf(0.98f, 0.5f, 0.8f, 0.3f, 0.4f)
        // The paragraph length comes from the widths list, so adding a width lengthens every
        // paragraph.
        val itemCount = widths.size
        // Three paragraphs of placeholder lines, separated by a larger gap
        val totalCount = itemCount * 3

        repeat(totalCount) { i ->
            val staticIndex = i % widths.size
            Box(
                Modifier
                    .fillMaxWidth(widths[staticIndex])
                    .height(itemHeight)
                    .placeholderBackground()
            )
            // Worked case with five widths and 15 bars: i = 4 gives (4 + 1) % 5 == 0, so it skips
            // the 5 dp gap and, since 4 < 14, gets the 20 dp paragraph gap. At i = 14 neither
            // branch adds a spacer.
            if ((i + 1) % itemCount != 0) {
                Spacer(Modifier.height(5.dp))
            }
            else if (i < totalCount - 1) {
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Loading placeholder for a header row: an icon placeholder followed by a text line.
 */
internal val temperatureHeaderComposable: @Composable ColumnScope.() -> Unit = {
    val density = LocalDensity.current
    Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.CenterVertically) {
        // Fixed 50 dp icon slot that centres a 24 dp square, so the text bar starts at the same
        // offset as a real icon row.
        Box(Modifier.width(50.dp).fillMaxHeight(), contentAlignment = Alignment.Center) {
            Box(Modifier.size(24.dp).placeholderBackground())
        }

        Box(
            Modifier
                .width(150.dp)
                .height(with(density) { MaterialTheme.typography.labelMedium.fontSize.toDp() })
                .placeholderBackground()
        )
    }
}

/**
 * Three bodyMedium-height bars with 5 dp gaps, with no top spacer, unlike the summary placeholder.
 */
internal val summarizeComposable: @Composable ColumnScope.() -> Unit = {
    val density = LocalDensity.current
    Column(Modifier.fillMaxWidth()) {
        val fontSize = with(density) { MaterialTheme.typography.bodyMedium.fontSize.toDp() }
        val itemHeight = fontSize
        val widths = listOf(0.98f, 0.9f, 0.3f)

        widths.forEachIndexed { i, widthPct ->
            Box(
                Modifier
                    .fillMaxWidth(widthPct)
                    .height(itemHeight)
                    .placeholderBackground()
            )
            if (i < widths.size - 1) {
                Spacer(Modifier.height(5.dp))
            }
        }
    }
}
