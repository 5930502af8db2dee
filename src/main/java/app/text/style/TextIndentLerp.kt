/*
 * Interpolates both indents with Compose's TextUnit lerp, which requires start and stop to share
 * one unit type.
 */
package app.text.style

fun lerp(start: TextIndent, stop: TextIndent, fraction: Float): TextIndent {
    return TextIndent(
        firstLine = androidx.compose.ui.unit.lerp(start.firstLine, stop.firstLine, fraction),
        restLine = androidx.compose.ui.unit.lerp(start.restLine, stop.restLine, fraction)
    )
}
