package de.selvavel.bbk.mobile.app.base.ui.shared.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The private constructor means instances can only be built inside this class.
 */
data class WindowInfo private constructor(
    val widthSize: Dp,
    val heightSize: Dp,
    val orientationInfo: OrientationInfo,
    val fontScale: Float,
    val widthInfo: SizeInfo,
    val heightInfo: SizeInfo
) {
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
