package theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the map legends, the same as the warning areas on the map: the three warning levels
 * of the warning providers, the four levels of the weather and flood scale and the BSH colour.
 */
object LegendColors {
    fun warningColor1() = Color(0xFFFBC02D)
    fun warningColor2() = Color(0xFFEF6C00)
    fun warningColor3() = Color(0xFFD32F2F)

    fun severityColor1() = Color(0xFFFFEB3B)
    fun severityColor2() = Color(0xFFFB8C00)
    fun severityColor3() = Color(0xFFC62828)
    fun severityColor4() = Color(0xFF8E24AA)

    fun bshColor() = Color(0xFF1E88E5)
}
