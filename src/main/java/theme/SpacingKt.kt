package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's spacing step as a Dp: the same 15dp that getDefaultSpacing gives as a plain number.
 */
val defaultSpacing: Dp
    get() = getDefaultSpacing().dp

/**
 * Function form of defaultSpacing, also a Dp.
 */
fun defaultSpacing(): Dp = defaultSpacing
