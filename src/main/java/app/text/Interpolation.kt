/*
 * Linearly interpolates between two Float or Int endpoints by a fraction.
 */
package app.text

import kotlin.math.roundToInt

object Interpolation {

    fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
        // The fraction is not clamped: 0 gives start, 1 gives stop, and 0.25 between 10 and 20
        // gives 12.5.
        return (1 - fraction) * start + fraction * stop
    }


    //
    // +------------------------------------------+
    // |                   INTEGER                |
    // +------------------------------------------+
    //


    fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
        // Ties round upward: from 0 to 5 at 0.5, 2.5 becomes 3.
        return start + ((stop - start).toDouble() * fraction).roundToInt()
    }
}
