/*
 * Provides an Effect whose drawing does nothing, with zero duration and a linear interpolator
 * unless other values are passed, and reports two instances by default.
 */
package app.animation

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.LinearInterpolator
import java.util.concurrent.TimeUnit

class DefaultEffect(
    private val duration: Long = DEFAULT_DURATION,
    private val interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR,
    private val count: Int = 2
) : Effect {

    override fun getInterpolator(): TimeInterpolator = interpolator

    override fun getDuration(): Long = duration

    /**
     * Callers can run this effect's animation timing without anything appearing on the canvas.
     */
    override fun draw(canvas: Canvas, point: PointF, radiusScale: Float, paint: Paint) {
        // empty implementation
    }

    override fun getCount(): Int = count

    companion object {
        /**
         * Converting zero milliseconds to milliseconds gives zero, so the default animation is
         * instant.
         */
        private val DEFAULT_DURATION = TimeUnit.MILLISECONDS.toMillis(0)
        private val DEFAULT_INTERPOLATOR = LinearInterpolator()
    }

}
