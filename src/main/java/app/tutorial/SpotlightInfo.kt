package app.tutorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Where one spotlight hole of an interactive tutorial goes: the size and the top-left corner of
 * the highlighted element, each in pixels and in dp. Screens collect these when their elements
 * are laid out; equal infos mean the element has not moved.
 */
data class SpotlightInfo(
    val spotlightHeight: Float,
    val spotlightHeightDp: Float,
    val spotlightWidth: Float,
    val spotlightWidthDp: Dp,
    val spotlightTop: Float,
    val spotlightTopDp: Dp,
    val spotlightLeft: Float,
    val spotlightLeftDp: Dp
) {
    companion object {
        /**
         * For screens that measure the dp values as plain numbers. A factory rather than a second
         * constructor: on the JVM the Dp parameters are floats too, so a constructor taking eight
         * floats would clash with the primary one.
         */
        operator fun invoke(
            spotlightHeight: Float,
            spotlightHeightDp: Float,
            spotlightWidth: Float,
            spotlightWidthDp: Float,
            spotlightTop: Float,
            spotlightTopDp: Float,
            spotlightLeft: Float,
            spotlightLeftDp: Float
        ): SpotlightInfo = SpotlightInfo(
            spotlightHeight,
            spotlightHeightDp,
            spotlightWidth,
            spotlightWidthDp.dp,
            spotlightTop,
            spotlightTopDp.dp,
            spotlightLeft,
            spotlightLeftDp.dp
        )
    }
}
