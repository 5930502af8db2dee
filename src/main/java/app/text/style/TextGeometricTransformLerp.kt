/*
 * Interpolates each field with Compose's float lerp. For example, scaleX 1 to 2 at fraction 0.5
 * gives 1.5, and a fraction outside 0..1 extrapolates.
 */
package app.text.style

import androidx.compose.ui.util.lerp as lerpFloat

fun lerp(
    start: TextGeometricTransform,
    stop: TextGeometricTransform,
    fraction: Float
): TextGeometricTransform {
    return TextGeometricTransform(
        scaleX = lerpFloat(start.scaleX, stop.scaleX, fraction),
        skewX = lerpFloat(start.skewX, stop.skewX, fraction)
    )
}
