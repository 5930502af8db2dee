// Stand-in for Spotlight's Circle shape (com.takusemba.spotlight.shape, not served by any
// registry): a round hole of the given radius in pixels.
package com.takusemba.spotlight.shape;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

public class Circle implements Shape {
    private final float radius;
    private final long duration;
    private final TimeInterpolator interpolator;

    public Circle(float radius) {
        this(radius, 500L, new DecelerateInterpolator(2f));
    }

    public Circle(float radius, long duration, TimeInterpolator interpolator) {
        this.radius = radius;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        canvas.drawCircle(point.x, point.y, radius * value, paint);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}
