/*
 * Holds a spotlight's height, width and x/y position, each stored in both pixels and dp, as one
 * value.
 */
package app.tutorial

data class InteractiveTutorialComposableInfo(
    val spotlightHeightPx: Float,
    val spotlightHeightDp: Float,
    val spotlightWidthPx: Float,
    val spotlightWidthDp: Float,
    val spotlightYPosPx: Float,
    val spotlightYPosDp: Float,
    val spotlightXPosPx: Float,
    val spotlightXPosDp: Float,
)
