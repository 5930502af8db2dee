/*
 * Builds a WindowInfo snapshot from LocalConfiguration. It records screen size, orientation and
 * font scale, and sorts each dimension into a SizeInfo bucket.
 */
package de.selvavel.bbk.mobile.app.base.ui.shared.components

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun rememberWindowInfo(): WindowInfo {
    // Reading LocalConfiguration makes callers recompose when the configuration changes, for
    // example on rotation.
    val configuration = LocalConfiguration.current

    // A new instance is built on every call because nothing is remembered.
    return WindowInfo(
        widthSize = configuration.screenWidthDp.dp,
        heightSize = configuration.screenHeightDp.dp,
        orientationInfo = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowInfo.OrientationInfo.Landscape
        } else {
            WindowInfo.OrientationInfo.Portrait
        },
        fontScale = configuration.fontScale,
        widthInfo = when {
            // Widths below MediumSize.widthDp map to MediumSize, widths at or above
            // ExpandedSize.widthDp map to UnspecifiedSize, and widths in between map to
            // ExpandedSize.
            configuration.screenWidthDp.dp < WindowInfo.SizeInfo.MediumSize.widthDp -> WindowInfo.SizeInfo.MediumSize
            configuration.screenWidthDp.dp >= WindowInfo.SizeInfo.ExpandedSize.widthDp -> WindowInfo.SizeInfo.UnspecifiedSize
            else -> WindowInfo.SizeInfo.ExpandedSize
        },
        heightInfo = when {
            // Heights follow the same order, using the heightDp thresholds.
            configuration.screenHeightDp.dp < WindowInfo.SizeInfo.MediumSize.heightDp -> WindowInfo.SizeInfo.MediumSize
            configuration.screenHeightDp.dp < WindowInfo.SizeInfo.ExpandedSize.heightDp -> WindowInfo.SizeInfo.ExpandedSize
            else -> WindowInfo.SizeInfo.UnspecifiedSize
        },
    )
}
