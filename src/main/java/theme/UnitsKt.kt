/*
 * Converts between dp and pixels using the screen's density, and exposes a shared default spacing
 * in dp.
 */
package theme

import android.content.Context
import android.util.DisplayMetrics
import androidx.compose.ui.unit.dp

/**
 * The factor is densityDpi / 160, so at 480 dpi, 10 dp gives 30 px.
 */
fun dpToPx(dp: Float, context: Context) =
    dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

fun pxToDp(px: Float, context: Context) =
    px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

private val spacing = 15.dp.value

fun getDefaultSpacing() = spacing
