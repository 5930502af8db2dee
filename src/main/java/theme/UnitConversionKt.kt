package theme

import android.content.Context
import androidx.compose.ui.unit.Dp

/**
 * Receiver forms of dpToPx and pxToDp: 10f.dpToPx(context) gives 30f px at 480 dpi.
 */
fun Float.dpToPx(context: Context): Float = dpToPx(this, context)

fun Dp.dpToPx(context: Context): Float = dpToPx(value, context)

fun Float.pxToDp(context: Context): Float = pxToDp(this, context)
