package theme

import android.content.Context
import androidx.compose.ui.unit.Dp

/**
 * dpToPx for a Dp value, such as a composable's measured size.
 */
fun dpToPx(dp: Dp, context: Context): Float = dpToPx(dp.value, context)
