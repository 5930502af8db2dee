package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Built by rememberWindowInfo from the current configuration.
 */
data class WindowInfo(
    val widthSize: Dp,
    val heightSize: Dp,
    val orientationInfo: OrientationInfo,
    val fontScale: Float,
    val widthInfo: SizeInfo,
    val heightInfo: SizeInfo
) {
    /**
     * Width class of the window by the Material breakpoints: under 600dp compact, under 840dp
     * medium, else expanded.
     */
    val screenWidthInfo: WindowType
        get() = when {
            widthSize < 600.dp -> WindowType.Compact
            widthSize < 840.dp -> WindowType.Medium
            else -> WindowType.Expanded
        }

    /**
     * Factor for sizes that must grow with the text: the user's font scale.
     */
    val scaleFactor: Float
        get() = fontScale

    sealed class WindowType {
        object Compact : WindowType()
        object Medium : WindowType()
        object Expanded : WindowType()
    }

    /**
     * Thresholds are in dp; UnspecifiedSize leaves both width and height at 0.dp.
     */
    sealed class SizeInfo(val widthDp: Dp = 0.dp, val heightDp: Dp = 0.dp) {
        object MediumSize : SizeInfo(600.dp, 480.dp)
        object ExpandedSize : SizeInfo(840.dp, 900.dp)

        object UnspecifiedSize : SizeInfo()
    }

    sealed class OrientationInfo {
        object Portrait : OrientationInfo()
        object Landscape : OrientationInfo()
    }
}
