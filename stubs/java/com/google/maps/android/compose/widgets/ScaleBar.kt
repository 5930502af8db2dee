// Stand-in for maps-compose-widgets' ScaleBar (com.google.maps.android.compose.widgets, not served
// by any registry): a map scale bar for a CameraPositionState. It works out the metres per pixel
// from the camera's zoom and latitude, picks the longest round distance (1, 2 or 5 x 10^n m) that
// fits the available width, and draws that distance as a labelled line.
package com.google.maps.android.compose.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.maps.android.compose.CameraPositionState
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/** Metres covered by one density-independent pixel at the equator at zoom 0 (256 dp per world). */
private const val EQUATOR_METERS_PER_DP_AT_ZOOM_0 = 156543.03392

@Composable
fun ScaleBar(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState,
) {
    // Reading position here recomposes the bar whenever the camera moves.
    val position = cameraPositionState.position
    val density = LocalDensity.current
    BoxWithConstraints(modifier) {
        val maxWidthDp = maxWidth.value
        val metersPerDp = EQUATOR_METERS_PER_DP_AT_ZOOM_0 *
            cos(Math.toRadians(position.target.latitude)) / 2.0.pow(position.zoom.toDouble())
        val maxMeters = metersPerDp * maxWidthDp
        if (maxWidthDp.isFinite() && maxWidthDp > 0f && maxMeters > 0.0) {
            val meters = roundDistance(maxMeters)
            val barWidth = (meters / metersPerDp).toFloat().dp
            val lineColor = Color(0xFF333333)
            val haloColor = Color.White
            Column {
                BasicText(
                    text = formatDistance(meters),
                    style = TextStyle(color = lineColor, fontSize = 12.sp, fontWeight = FontWeight.Medium),
                )
                Canvas(Modifier.width(barWidth).height(8.dp)) {
                    val stroke = with(density) { 2.dp.toPx() }
                    val y = size.height - stroke
                    // A wider white line underneath keeps the bar readable on dark map areas.
                    for ((color, width) in listOf(haloColor to stroke * 2f, lineColor to stroke)) {
                        drawLine(color, Offset(0f, y), Offset(size.width, y), width, StrokeCap.Square)
                        drawLine(color, Offset(0f, 0f), Offset(0f, y), width, StrokeCap.Square)
                        drawLine(color, Offset(size.width, 0f), Offset(size.width, y), width, StrokeCap.Square)
                    }
                }
            }
        }
    }
}

/** The largest 1, 2 or 5 x 10^n metres not above [maxMeters] (at least 1 m). */
private fun roundDistance(maxMeters: Double): Double {
    if (maxMeters < 1.0) return 1.0
    val magnitude = 10.0.pow(floor(log10(maxMeters)))
    val leading = maxMeters / magnitude
    val step = when {
        leading >= 5.0 -> 5.0
        leading >= 2.0 -> 2.0
        else -> 1.0
    }
    return step * magnitude
}

private fun formatDistance(meters: Double): String =
    if (meters >= 1000.0) "${(meters / 1000.0).toLong()} km" else "${meters.toLong()} m"
