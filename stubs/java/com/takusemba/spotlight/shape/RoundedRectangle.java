// Stand-in for Spotlight's RoundedRectangle shape (com.takusemba.spotlight.shape, not served by
// any registry): a rectangular hole of the given height and width with rounded corners (pixels).
package com.takusemba.spotlight.shape;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

public class RoundedRectangle implements Shape {
    private final float height;
    private final float width;
    private final float radius;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final RectF rect = new RectF();

    public RoundedRectangle(float height, float width, float radius) {
        this(height, width, radius, 500L, new DecelerateInterpolator(2f));
    }

    public RoundedRectangle(float height, float width, float radius, long duration,
                            TimeInterpolator interpolator) {
        this.height = height;
        this.width = width;
        this.radius = radius;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        float halfWidth = width / 2f * value;
        float halfHeight = height / 2f * value;
        rect.set(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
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
