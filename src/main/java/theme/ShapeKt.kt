/*
 * Holds one private Material 3 Shapes set returned by getShapes, and adds composable Shapes
 * getters that build new fixed rounded shapes on each call, ignoring the receiver.
 */
package theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Corners run topStart, topEnd, bottomEnd, bottomStart, so small rounds only the bottom-end corner
 * by 25dp.
 */
private val shapes: Shapes = Shapes(extraSmall = RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp), small = RoundedCornerShape(0.dp, 0.dp, 25.dp, 0.dp), medium = RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp), large = RoundedCornerShape(4.dp), extraLarge = RoundedCornerShape(16.dp))

fun getShapes(): Shapes{
    return shapes
}

val Shapes.medium2: CornerBasedShape
    @Composable
    get() {
        return RoundedCornerShape(5.dp,5.dp,0.dp,0.dp)
    }
/**
 * Mirrors medium2, rounding only the bottom corners.
 */
val Shapes.medium2Inverse: CornerBasedShape
    @Composable
    get() {
        return RoundedCornerShape(0.dp,0.dp,5.dp,5.dp)
    }

val Shapes.small2: CornerBasedShape
    @Composable
    get() {
        return RoundedCornerShape(2.dp)
    }
val Shapes.large2: CornerBasedShape
    @Composable
    get() {
        return RoundedCornerShape(5.dp)

    }
