package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colours of the app theme that the Material colour scheme has no role for, read as
 * NINATheme.colors inside a composable. Like the scheme extensions they follow the system's dark
 * setting.
 */
object NINATheme {
    val colors: NINAColors
        @Composable
        get() = if (!isSystemInDarkTheme()) lightColors else darkColors

    private val lightColors = NINAColors(dividerColor = LightInversePrimary)
    private val darkColors = NINAColors(dividerColor = DarkOutlineVariant)
}

class NINAColors(val dividerColor: Color)
