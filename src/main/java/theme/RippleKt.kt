@file:OptIn(ExperimentalMaterial3Api::class)

package theme

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.ui.graphics.Color

/**
 * Press feedback of the app: a grey ripple at the alpha of getGreyRippleAlpha, in every state and
 * under every scheme.
 */
private val greyRipple = RippleConfiguration(color = Color.Gray, rippleAlpha = getGreyRippleAlpha())

fun createRippleConfiguration(): RippleConfiguration = greyRipple
