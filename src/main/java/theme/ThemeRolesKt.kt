package theme

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt

// Text and surface roles of the screens, taken from the colour scheme in force, so they follow the
// light and dark schemes and the provider schemes.

/**
 * Highlighted text, such as the sender line of a warning.
 */
val ColorScheme.textAccent: Color
    get() = onPrimaryContainer

val ColorScheme.textBody: Color
    get() = onSurface

/**
 * Less prominent text, such as dates and notes.
 */
val ColorScheme.textSecondary: Color
    get() = onSurfaceVariant

val ColorScheme.borderColor: Color
    get() = outline

/**
 * Section headings of the settings screen.
 */
fun ColorScheme.sectionTitleColor(): Color = onPrimaryContainer

/**
 * Thumb of the settings sliders: the accent colour.
 */
fun ColorScheme.sliderThumbColor(): Color = secondary

/**
 * Fully rounded outline, for round map buttons.
 */
val Shapes.roundShape: Shape
    get() = CircleShape

/**
 * Loading placeholder: a grey area with a lighter band sweeping across it once every 1.2 s.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    var width by remember { mutableStateOf(0f) }
    val transition = rememberInfiniteTransition(label = "shimmer")
    val offset by transition.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerOffset",
    )
    val x = offset * width
    background(
        Brush.linearGradient(
            colors = listOf(Color(0xFFD6D6D6), Color(0xFFEFEFEF), Color(0xFFD6D6D6)),
            start = Offset(x - width / 2, 0f),
            end = Offset(x + width / 2, 0f),
        )
    ).onGloballyPositioned { width = it.size.width.toFloat() }
}

/**
 * The colour with the given alpha as a CSS value, for example Color.White and 0.3f give
 * "rgba(255, 255, 255, 0.3)".
 */
fun toCssRgba(color: Color, alpha: Float): String {
    val red = (color.red * 255).roundToInt()
    val green = (color.green * 255).roundToInt()
    val blue = (color.blue * 255).roundToInt()
    return "rgba($red, $green, $blue, $alpha)"
}
