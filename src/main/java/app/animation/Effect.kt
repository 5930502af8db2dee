package app.animation

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/**
 * Describes effect, that draws its state on canvas.
 */
interface Effect {
    /**
     * @return animation interpolator that is used for effect animation.
     */
    fun getInterpolator(): TimeInterpolator

    /**
     * @return effect animation duration in milliseconds.
     */
    fun getDuration(): Long

    /**
     * Method is invoked when effect should draw its state on canvas.
     */
    fun draw(canvasWithDisabledClip: Canvas, origin: PointF, radiusScale: Float, rippleAlpha: Paint)

    /**
     * @return effect instances count.
     */
    fun getCount(): Int
}
