/*
 * Pairs a severity label with the Compose Color used to show it.
 */
package app.pager

import androidx.compose.ui.graphics.Color

data class PagerSeverity(
    val severityTitle: String,
    val severityColor: Color
)
