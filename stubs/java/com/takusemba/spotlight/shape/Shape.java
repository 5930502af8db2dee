// Stand-in for Spotlight's Shape (com.takusemba.spotlight.shape, not served by any registry): the
// hole a target cuts into the dimmed overlay.
package com.takusemba.spotlight.shape;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {
    /**
     * Draws the hole centred on {@code point}; {@code value} runs from 0 to 1 while the target
     * appears, so the hole can grow in.
     */
    void draw(Canvas canvas, PointF point, float value, Paint paint);

    /** How long the hole takes to open, in milliseconds. */
    long getDuration();

    TimeInterpolator getInterpolator();
}
